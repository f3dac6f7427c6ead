/*
 * Starts the TaurusX ad SDK from the app's meta-data and forwards its tracker callbacks, plus
 * LBTTUmeng's IPU events, to a registered ModooUnityInterface as "###"-joined strings. init first
 * enables Umeng events and stores the install time, then sets GDPR consent, builds the SDK
 * configuration, initialises and registers the tracker listener. Until registerModooUnityInterface
 * has been called, trackModooEvent and trackModooIPUEvent drop each event and return false;
 * nothing is queued.
 */
package com.fenvabex.libmodumediation;

import android.Manifest;
import android.content.Context;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.TaurusXAds;
import com.taurusx.ads.core.api.TaurusXAdsConfiguration;
import com.taurusx.ads.core.api.tracker.SimpleTrackerListener;
import com.taurusx.ads.core.api.tracker.TaurusXAdsTracker;
import com.taurusx.ads.core.api.tracker.TrackerInfo;

public final class MEDAds {

    /**
     * The one static receiver for every event string; a later registration replaces the earlier
     * one.
     */
    private static ModooUnityInterface modooUnityInterface;

    /**
     * 注册接口，用于回调上报广告事件
     *
     * @param modooUnityInterface 继承ModooUnityInterface，实现modooUnityCallback方法
     */
    public static void registerModooUnityInterface(ModooUnityInterface modooUnityInterface) {
        MEDAds.modooUnityInterface = modooUnityInterface;
    }

    public static void init(Context context) {

        // 开启友盟事件
        LBTTUmeng.setIsEnableUmengEvent(true);

        // 保存安装时间
        LBTTUmeng.recordInstallTime();

        TaurusXAds.getDefault().setGdprConsent(true);

        String appid = AppInfoUtils.getMetaDataString("modu_mediation_appid");
        // An empty app id is only logged; initialisation still goes ahead with it.
        if (appid.isEmpty()) {
            LogUtils.E("modu_mediation_sdk init error. appid is null.");
        } else {
            LogUtils.I("modu_mediation_sdk appid>" + appid);
        }

        TaurusXAdsConfiguration configuration = new TaurusXAdsConfiguration.Builder(context)
                .appId(appid)
                .debug(false)
                .build();

        TaurusXAds.getDefault().initialize(context, configuration);

        // Registered after initialize; from then on each tracker callback below reaches
        // trackModooEvent.
        TaurusXAdsTracker.getInstance().registerListener(trackerListener);

    }


    private static final String AdDelimiter = "###";

    /**
     * Maps tracker callbacks to event names; video start and completion, reward failure and load
     * failure send nothing. The names are compile-time constants, so they can be used here though
     * declared further down.
     */
    private static SimpleTrackerListener trackerListener = new SimpleTrackerListener() {
        @Override
        public void onAdRequest(TrackerInfo trackerInfo) {

            trackModooEvent(AdRequestEvent, trackerInfo);

        }

        @Override
        public void onAdLoaded(TrackerInfo trackerInfo) {

            trackModooEvent(AdFillEvent, trackerInfo);

        }

        @Override
        public void onAdCallShow(TrackerInfo trackerInfo) {

            trackModooEvent(AdShowEvent, trackerInfo);

        }

        @Override
        public void onAdShown(TrackerInfo trackerInfo) {

            trackModooEvent(AdImpressionEvent, trackerInfo);

        }

        @Override
        public void onAdClicked(TrackerInfo trackerInfo) {

            trackModooEvent(AdClickEvent, trackerInfo);

        }

        @Override
        public void onAdClosed(TrackerInfo trackerInfo) {

            trackModooEvent(AdCloseEvent, trackerInfo);

        }

        @Override
        public void onVideoStarted(TrackerInfo trackerInfo) {

        }

        @Override
        public void onVideoCompleted(TrackerInfo trackerInfo) {

        }

        @Override
        public void onRewarded(TrackerInfo trackerInfo) {

            trackModooEvent(AdRewardEvent, trackerInfo);

        }

        @Override
        public void onRewardFailed(TrackerInfo trackerInfo) {

        }

        @Override
        public void onAdFailedToLoad(TrackerInfo trackerInfo) {

        }
    };

    private static final String AdRequestEvent = "w_ad_request";
    private static final String AdFillEvent = "w_ad_fill";
    private static final String AdShowEvent = "w_ad_show";
    private static final String AdImpressionEvent = "w_ad_imp";
    private static final String AdClickEvent = "w_ad_click";
    private static final String AdCloseEvent = "w_ad_close";
    private static final String AdRewardEvent = "w_ad_reward";


    /**
     * Fields are joined in a fixed order: event, mapped ad format, eCPM, network id plus one,
     * line-item ad unit id. For example a fill on TaurusX ad type 1 from network id 2 gives
     * "w_ad_fill###0###<eCPM>###3###<unit id>".
     */
    private static String getTrackerInfoParam(String event, TrackerInfo info) {

        int adFormat = adTypeMapping(info.getAdType());
        int network = info.getNetworkId() + 1;
        return event
                + AdDelimiter + adFormat
                + AdDelimiter + info.geteCPM()
                + AdDelimiter + network
                + AdDelimiter + info.getLineitemAdUnitId();

    }


    public static boolean trackModooEvent(String event, TrackerInfo trackerInfo) {

        if (MEDAds.modooUnityInterface != null) {

            String param = getTrackerInfoParam(event, trackerInfo);
            modooUnityInterface.modooUnityCallback("TrackModooAdEvent", param);

            return true;
        }

        return false;

    }

    /**
     * 上报广告 IPU 事件
     *
     * @return true: 上报数据成功，false: 上报数据失败
     */
    public static boolean trackModooIPUEvent(String adstyle, String label) {

        if (MEDAds.modooUnityInterface != null) {

            // Produces, for instance, "IPU_RewardVideo###IPU{3}".
            String param = adstyle + MEDAds.AdDelimiter + label;

            // 调用回调
            modooUnityInterface.modooUnityCallback("TrackModooAdIPUEvent", param);

            return true;
        }

        return false;

    }


    // TaurusX 广告类型转换为上报用的广告格式
    private static int adTypeMapping(int adType) {

        // Ad types not listed here map to -1.
        switch (adType) {
            case 0:
                return 5;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            case 8:
                return 6;
            default:
                return -1;
        }

    }


    /**
     * 获取 SDK 使用的权限
     */
    public static String[] getPermission() {

        // The list holds only coarse location.
        return new String[]{

                Manifest.permission.ACCESS_COARSE_LOCATION,

        };

    }


}
