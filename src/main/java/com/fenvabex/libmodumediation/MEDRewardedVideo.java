/*
 * Wraps one TaurusX rewarded video with the same lifecycle as MEDInterstitial. onCreate sends the
 * daily init event and builds the ad; failures reload through MEDAdsRetry, and each close reloads.
 * Listener calls are null-checked here, so setOnAdListener is optional, but load, show and
 * isLoaded need onCreate to have run. When show finds nothing ready it starts a load and shows a
 * toast saying either that it is fetching or that the network is down.
 */
package com.fenvabex.libmodumediation;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ToastUtils;
import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleRewardedVideoAdListener;

public class MEDRewardedVideo {

    private RewardedVideoAd mRewardedVideoAd;
    private Activity activity;
    /**
     * Set by load and cleared by either load result; the only guard against overlapping requests.
     */
    private boolean isLoading;
    private OnAdListener adListener;
    private MEDAdsRetry medAdsRetry;

    public MEDRewardedVideo(Activity activity) {
        this.activity = activity;

        medAdsRetry = new MEDAdsRetry();
    }

    public void setOnAdListener(OnAdListener adListener) {
        this.adListener = adListener;
    }

    public void onCreate() {
        // 初始化事件
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_VIDEO);

        String videoid = AppInfoUtils.getMetaDataString("modu_mediation_videoid");
        // An empty id is only logged; the ad is still created with it.
        if (TextUtils.isEmpty(videoid)) {
            LogUtils.E("modu_mediation_video failed. videoid is null.");
        } else {
            LogUtils.I("modu_mediation_video>" + videoid);
        }


        mRewardedVideoAd = new RewardedVideoAd(activity);
        mRewardedVideoAd.setAdUnitId(videoid);
        mRewardedVideoAd.setAdListener(new SimpleRewardedVideoAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.D("rewarded video loaded ");
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("rewarded video load error " + adError);
                isLoading = false;

                medAdsRetry.retry(retryTimeCallback);
            }

            @Override
            public void onAdShown() {
                LogUtils.D("rewarded video shown ");

                // The listener hears onShow from the SDK's shown callback here, whereas
                // MEDInterstitial raises it before calling show().
                if (adListener != null) {
                    adListener.onShow();
                }

                // 展示事件
                LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_VIDEO);
            }

            @Override
            public void onAdClicked() {
                LogUtils.D("rewarded video clicked ");
                if (adListener != null) {
                    adListener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                // Reloads before onClose, so a new ad is requested as soon as one is dismissed.
                LogUtils.D("rewarded video closed ");
                // 加载下一条广告
                load();

                if (adListener != null) {
                    adListener.onClose();
                }
            }

            @Override
            public void onVideoStarted() {
                LogUtils.D("rewarded video started ");

            }

            @Override
            public void onVideoCompleted() {
                LogUtils.D("rewarded video completed ");
            }

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                LogUtils.D("rewarded video rewarded ");
                // onRewarded arrives separately from onClose; onRewardFailed below notifies no
                // one.
                if (adListener != null) {
                    adListener.onRewarded();
                }
            }

            @Override
            public void onRewardFailed() {
                LogUtils.D("rewarded video rewarded failed. ");
            }

        });

    }

    public void load() {
        LogUtils.D("load video.");
        // Unlike MEDInterstitial.load, a ready ad does not block a new load; only one still in
        // flight does.
        if (isLoading) {
            // 已经在加载
            LogUtils.D("is loading.");
            return;
        }

        isLoading = true;
        mRewardedVideoAd.loadAd();

    }

    public void show() {

        if (mRewardedVideoAd.isReady()) {
            mRewardedVideoAd.show();
        } else {

            // Calls medAdsRetry.cancel() and loads at once instead of waiting for a retry.
            medAdsRetry.cancel();
            load();

            // The first toast tells the user the ad is being fetched; the second asks them to
            // connect to the network and try again.
            if (DeviceUtils.isNetworkConnected()) {
                ToastUtils.show("正在获取...");
            } else {
                ToastUtils.show("网络错误，请连接网络后重试。");
            }

        }

    }

    public boolean isLoaded() {

        if (mRewardedVideoAd == null)
            return false;

        // As in MEDInterstitial, checking readiness starts a load when no ad is ready.
        if (!mRewardedVideoAd.isReady()) {
            load();
        }

        return mRewardedVideoAd.isReady();
    }


    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };

    public void onDestroy() {

    }
}
