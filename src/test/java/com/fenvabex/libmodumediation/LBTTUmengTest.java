/*
 * Checks the INIT and IPU events sent to Unity for interstitials and rewarded videos, and the day
 * count they carry. The count comes from install_time in the prefs file named umeng. The
 * once-a-day INIT is tracked by per-type times in that same file. The tests rewrite those values
 * and the default time zone to place an install across midnight or across a daylight-saving
 * change. Each zone change is undone in finally so that later tests keep their zone.
 */
package com.fenvabex.libmodumediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class LBTTUmengTest extends AdsTestBase {

    private static final long HOUR = 60 * 60 * 1000;

    private SharedPreferences umeng() {
        return activity.getSharedPreferences("umeng", Context.MODE_PRIVATE);
    }

    @Test
    public void initAfterDelayAndShowAtOnce() {
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_INTER);
        LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_VIDEO);
        // The show event goes out at once, while the INIT event asked for earlier is still
        // waiting.
        assertEquals(Arrays.asList("TrackModooAdIPUEvent IPU_RewardVideo###IPU{0}"), unity);
        idle(7499);
        assertEquals(1, unity.size());
        // INIT is held back exactly 7500 ms: nothing has arrived at 7499 ms, and the event is
        // there at 7500 ms.
        idle(1);
        assertEquals("TrackModooAdIPUEvent IPU_Interstitial###INIT{0}", unity.get(1));
    }

    @Test
    public void initOncePerCalendarDayPerType() {
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_INTER);
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_INTER);
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_VIDEO);
        idle(7500);
        // A second INIT for the same type on the same day is dropped, so two events remain: one
        // interstitial and one video.
        assertEquals(2, unity.size());

        // Setting the stored interstitial time two days back makes today a new day for it, so INIT
        // is sent again.
        umeng().edit().putLong("inter_event_time", System.currentTimeMillis() - 48 * HOUR).apply();
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_INTER);
        idle(7500);
        assertEquals("TrackModooAdIPUEvent IPU_Interstitial###INIT{0}", unity.get(2));
    }

    @Test
    public void dayCountRunsByCalendarDay() {
        // A zone where it is now 01:00; installed two hours ago, at 23:00 the day before.
        long now = System.currentTimeMillis();
        // Picks the offset at which the current instant reads 01:00. At 22:30 UTC, (1 h − 22.5 h)
        // mod 24 h is 2.5 h, so the zone is UTC+2:30.
        long offset = Math.floorMod(HOUR - now, 24 * HOUR);
        TimeZone saved = TimeZone.getDefault();
        // Offsets above 12 h are taken as negative to stay within −12 h to +12 h: 2.5 h stays as
        // it is, while 20 h becomes −4 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * HOUR ? offset - 24 * HOUR : offset), "T"));
        try {
            umeng().edit().putLong("install_time", now - 2 * HOUR).apply();
            LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_INTER);
        } finally {
            TimeZone.setDefault(saved);
        }
        // Only two hours have passed, but the install fell on the previous calendar day, so the
        // count is 1 and not 0.
        assertEquals(Arrays.asList("TrackModooAdIPUEvent IPU_Interstitial###IPU{1}"), unity);
    }

    @Test
    public void dayCountKeepsTheHourLostToSpringForward() {
        // A zone whose last change was a spring-forward, installed two days before it.
        ZoneId zone = ZoneId.of("America/New_York");
        // In the months when New York's last change was a fall-back, Sydney's last was a
        // spring-forward, so either way the chosen zone's last change skipped an hour.
        if (!zone.getRules().previousTransition(Instant.now()).isGap()) {
            zone = ZoneId.of("Australia/Sydney");
        }
        // Installing two days before the change puts the 23-hour day inside the span, where
        // counting in elapsed 24-hour blocks can come out one lower.
        Instant install = zone.getRules().previousTransition(Instant.now()).getInstant().minus(2, ChronoUnit.DAYS);
        // The expected count is the difference of calendar dates in that zone.
        long days = ChronoUnit.DAYS.between(LocalDate.ofInstant(install, zone), LocalDate.now(zone));
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            umeng().edit().putLong("install_time", install.toEpochMilli()).apply();
            LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_INTER);
        } finally {
            TimeZone.setDefault(saved);
        }
        assertEquals(Arrays.asList("TrackModooAdIPUEvent IPU_Interstitial###IPU{" + days + "}"), unity);
    }

    @Test
    public void otherAdTypeThrows() {
        // An ad type other than the two named constants, here 3, is expected to throw.
        assertThrows(IllegalArgumentException.class, () -> LBTTUmeng.onInitEvent(activity, 3));
    }

    @Test
    public void umengEventsDroppedBeforeInit() {
        // With the switch off, the show event is only logged as disabled under the umeng-lbtt tag.
        // The log is then cleared so the next check sees only new lines.
        LBTTUmeng.setIsEnableUmengEvent(false);
        LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_VIDEO);
        assertTrue(ShadowLog.getLogsForTag("umeng-lbtt").stream().anyMatch(l -> l.msg.equals("umeng event is disable.")));
        ShadowLog.clear();
        // The switch is static; init is expected to turn it back on, so the second show logs no
        // disabled line and later tests are not left with it off.
        MEDAds.init(activity);
        LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_VIDEO);
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("umeng-lbtt").stream()
                .filter(l -> l.msg.equals("umeng event is disable.")).toList());
    }

}
