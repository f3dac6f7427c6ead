/*
 * Checks MEDAds directly. It covers: init stores the install time only once; an empty app id is
 * logged while init still runs; every tracker event of a rewarded video cycle reaches Unity in
 * order; tracker and IPU events are formatted as ###-joined text; and every event is dropped when
 * no receiver is registered. Everything Unity received is read back from the list that AdsTestBase
 * fills.
 */
package com.fenvabex.libmodumediation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;

import com.taurusx.ads.core.api.tracker.TrackerInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class MEDAdsTest extends AdsTestBase {

    private long installTime() {
        return activity.getSharedPreferences("umeng", Context.MODE_PRIVATE).getLong("install_time", -1);
    }

    @Test
    public void initStoresInstallTimeOnceAndStartsTheSdk() {
        long first = installTime();
        assertNotEquals(-1, first);
        // A second init keeps the first install time, the point from which the IPU day counts are
        // measured.
        MEDAds.init(activity);
        assertEquals(first, installTime());

        MEDInterstitial interstitial = new MEDInterstitial(activity);
        interstitial.onCreate();
        interstitial.load();
        // idle(0) runs only what is already due, so the load completes without moving the clock.
        idle(0);
        assertEquals(Arrays.asList(
                "TrackModooAdEvent w_ad_request###1###0.0###1###example-inter-id",
                "TrackModooAdEvent w_ad_fill###1###0.0###1###example-inter-id"), unity);
    }

    @Test
    public void emptyAppIdIsLoggedAndInitStillRuns() {
        // An empty app id is put in the manifest before init runs again.
        metaData("modu_mediation_appid", "");
        MEDAds.init(activity);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("modu_mediation_sdk init error. appid is null.")));

        MEDInterstitial interstitial = new MEDInterstitial(activity);
        interstitial.onCreate();
        interstitial.load();
        idle(0);
        // Only the request event arrives; with no app id nothing fills, so the ad never becomes
        // loaded.
        assertEquals(1, unity.size());
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void eachTrackerEventReachesUnity() {
        MEDRewardedVideo video = new MEDRewardedVideo(activity);
        video.onCreate();
        video.load();
        idle(0);
        video.show();
        clickAndDismiss();
        // Drops the IPU events and keeps only each tracker event's name, the text before the first
        // ###.
        unity.removeIf(s -> !s.startsWith("TrackModooAdEvent"));
        unity.replaceAll(s -> s.split("###")[0].substring("TrackModooAdEvent ".length()));
        // After close the video loads again, so the list ends with a second request and fill.
        assertEquals(Arrays.asList("w_ad_request", "w_ad_fill", "w_ad_show", "w_ad_imp", "w_ad_click",
                "w_ad_reward", "w_ad_close", "w_ad_request", "w_ad_fill"), unity);
    }

    @Test
    public void eventParamFormatNetworkShiftAndUnlistedType() {
        // The first number maps 1 to 0 and an unlisted 7 to −1. The second is raised by one, so 2
        // gives 3 and 0 gives 1. The double prints as 1.5 or 0.0.
        assertTrue(MEDAds.trackModooEvent("e", new TrackerInfo(1, 2, 1.5, "u")));
        MEDAds.trackModooEvent("e", new TrackerInfo(7, 0, 0, "u"));
        assertEquals(Arrays.asList("TrackModooAdEvent e###0###1.5###3###u", "TrackModooAdEvent e###-1###0.0###1###u"), unity);
    }

    @Test
    public void eventsAreDroppedWithNoInterface() {
        // Registering null removes the receiver: both track calls return false and nothing is
        // recorded.
        MEDAds.registerModooUnityInterface(null);
        assertFalse(MEDAds.trackModooEvent("e", new TrackerInfo(1, 0, 0, "u")));
        assertFalse(MEDAds.trackModooIPUEvent("IPU_Interstitial", "IPU{0}"));
        assertTrue(unity.isEmpty());
    }

    @Test
    public void ipuEventReachesUnity() {
        assertTrue(MEDAds.trackModooIPUEvent("IPU_Interstitial", "IPU{2}"));
        assertEquals(Arrays.asList("TrackModooAdIPUEvent IPU_Interstitial###IPU{2}"), unity);
    }

    @Test
    public void permissions() {
        // Coarse location is expected to be the only permission returned.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MEDAds.getPermission());
    }

}
