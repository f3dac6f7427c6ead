/*
 * Sends once-a-day "init" and per-show "IPU" ad events to Umeng and to the Unity callback in
 * MEDAds, each labelled with the number of calendar days since install. Install time and the last
 * init-event time for each ad type live in the "umeng" SPUtils store, and a stored -1 is read as
 * no value. recordInstallTime must run first, which MEDAds.init does, or the day count stays 0.
 * onInitEvent checks and then stamps the time for its type, so it fires once per local calendar
 * day. onShowEvent fires on every call.
 */
package com.fenvabex.libmodumediation;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fenvabex.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Umeng SDK
 */
class LBTTUmeng {

    private static final String TAG = "umeng-lbtt";

    private static final String SP_TAG = "umeng";
    /**
     * Event names passed both to Umeng and to MEDAds.trackModooIPUEvent, chosen by ad type.
     */
    private static final String IPU_VIDEO = "IPU_RewardVideo";
    private static final String IPU_INTER = "IPU_Interstitial";

    private static final String SP_INSTALL_TIME = "install_time";

    /**
     * Time of the last onInitEvent for each type; isAlreadySend reads it to limit init events to
     * one per day.
     */
    private static final String SP_VIDEO_EVENT_TIME = "video_event_time";
    private static final String SP_INTER_EVENT_TIME = "inter_event_time";

    static final int TYPE_VIDEO = 1;
    static final int TYPE_INTER = 2;

    /**
     * Starts false, so Umeng events are dropped until MEDAds.init enables them; the Unity
     * callbacks in onInitEvent and onShowEvent do not depend on it.
     */
    private static boolean isEnableUmengEvent;

    public static void setIsEnableUmengEvent(boolean isEnableUmengEvent) {
        LBTTUmeng.isEnableUmengEvent = isEnableUmengEvent;
    }

    /**
     * 记录安装时间
     */
    public static void recordInstallTime() {

        long installTime = SPUtils.getInstance(SP_TAG).getLong(SP_INSTALL_TIME);
        // Only the first recorded install time is kept; later calls leave it unchanged.
        if (installTime == -1) {
            SPUtils.getInstance(SP_TAG).put(SP_INSTALL_TIME, System.currentTimeMillis());
        }

    }


    /**
     * 记录发送事件的时间
     *
     * @param adType TYPE_VIDEO or TYPE_INTER
     */
    private static void recordEventTime(int adType) {

        String spEventTime = null;
        if (adType == TYPE_VIDEO) {
            spEventTime = SP_VIDEO_EVENT_TIME;
        } else if (adType == TYPE_INTER) {
            spEventTime = SP_INTER_EVENT_TIME;
        }

        // Any type other than TYPE_VIDEO or TYPE_INTER throws rather than writing under a null
        // key.
        if (spEventTime == null) {
            throw new IllegalArgumentException("ad type is invalid.");
        }

        SPUtils.getInstance(SP_TAG).put(spEventTime, System.currentTimeMillis());

    }


    /**
     * 该事件是否今日已发送
     *
     * @param adType TYPE_VIDEO or TYPE_INTER
     * @return true: 已发送，false: 还未发送
     */
    private static boolean isAlreadySend(int adType) {

        String spEventTime = null;
        if (adType == TYPE_VIDEO) {
            spEventTime = SP_VIDEO_EVENT_TIME;
        } else if (adType == TYPE_INTER) {
            spEventTime = SP_INTER_EVENT_TIME;
        }

        if (spEventTime == null) {
            throw new IllegalArgumentException("ad type is invalid.");
        }

        long timeSave = SPUtils.getInstance(SP_TAG).getLong(spEventTime);
        if (timeSave == -1) {
            return false;
        }

        Calendar calendarSave = Calendar.getInstance(TimeZone.getDefault());
        calendarSave.setTimeInMillis(timeSave);

        Calendar calendarNow = Calendar.getInstance(TimeZone.getDefault());
        calendarNow.setTimeInMillis(System.currentTimeMillis());

        // "Today" means the same year and day-of-year in the default time zone, so a save on 31
        // December and a check on 1 January differ in year and return false.
        return calendarSave.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                && calendarSave.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * 获取激活天数，当天为 0 天
     *
     * @return 激活天数，最小值 0
     */
    private static int getDayNum() {

        long installTime = SPUtils.getInstance(SP_TAG).getLong(SP_INSTALL_TIME);
        Log.i(TAG, "install time: " + installTime);

        // Without a recorded install time the count falls back to 0, so labels read as install
        // day.
        if (installTime == -1) {
            Log.w(TAG, "install time is -1.");
            return 0;
        }

        // Both times are cut to local midnight so the count is in calendar days: installed at
        // 23:00 yesterday and checked at 01:00 today gives 1, not 0.
        Calendar calendarInstall = Calendar.getInstance();
        calendarInstall.setTimeInMillis(installTime);
        calendarInstall.set(Calendar.HOUR_OF_DAY, 0);
        calendarInstall.set(Calendar.MINUTE, 0);
        calendarInstall.set(Calendar.SECOND, 0);
        calendarInstall.set(Calendar.MILLISECOND, 0);
        long timeInstall = calendarInstall.getTimeInMillis();

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        calendarNow.set(Calendar.MILLISECOND, 0);
        long timeNow = calendarNow.getTimeInMillis();

        final long MILLISECONDS_EACH_DAY = 24 * 60 * 60 * 1000;

        // A daylight-saving change between the two midnights leaves the gap an hour off whole days,
        // so round; the result is 0 on the install day.
        return (int) Math.round((timeNow - timeInstall) / (double) MILLISECONDS_EACH_DAY);

    }


    private static void onEvent(Context context, String eventName, String parameter) {

        if (!isEnableUmengEvent) {
            Log.w(TAG, "umeng event is disable.");
            return;
        }

        MobclickAgent.onEvent(context, eventName, parameter);
    }


    static void onInitEvent(Context context, int adType) {

        // 如果事件已发送，则不再发送
        if (isAlreadySend(adType)) {
            Log.i(TAG, "onInitEvent event is already send");
            return;
        }

        // 事件类型
        String eventName = IPU_VIDEO;
        if (adType == TYPE_VIDEO) {
            eventName = IPU_VIDEO;
        } else if (adType == TYPE_INTER) {
            eventName = IPU_INTER;
        }

        // 激活天数
        int dayNum = getDayNum();
        // For example, an install two calendar days ago gives "INIT{2}".
        String parameter = String.format(Locale.getDefault(), "INIT{%d}", dayNum);

        // default channel
        onEvent(context, eventName, parameter);

        // 延迟上报到 Unity 回调
        final String delayedEventName = eventName;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the Unity callback goes out 7.5 s later and is dropped
        // if no interface is registered by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MEDAds.trackModooIPUEvent(delayedEventName, parameter);
            }
        }, 7500);

        // 记录事件时间
        recordEventTime(adType);

    }


    /**
     * No once-a-day check here: every call sends both events at once, and a type other than
     * TYPE_INTER falls back to IPU_VIDEO.
     */
    static void onShowEvent(Context context, int adType) {

        // 事件类型
        String eventId = IPU_VIDEO;
        if (adType == TYPE_VIDEO) {
            eventId = IPU_VIDEO;
        } else if (adType == TYPE_INTER) {
            eventId = IPU_INTER;
        }

        // 激活天数
        int dayNum = getDayNum();
        String label = String.format(Locale.getDefault(), "IPU{%d}", dayNum);

        // default channel
        onEvent(context, eventId, label);

        // 上报到 Unity 回调
        MEDAds.trackModooIPUEvent(eventId, label);

    }


}
