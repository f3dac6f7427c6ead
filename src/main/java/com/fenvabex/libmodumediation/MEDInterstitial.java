/*
 * Wraps one TaurusX interstitial. onCreate sends the once-a-day init event, reads the unit id from
 * meta-data and attaches a listener that reloads after each close and, through MEDAdsRetry, after
 * each failure. load, show and isLoaded use the ad without a null check, so onCreate must run
 * first. Show, click and close call onAdListener directly, so setOnAdListener must come before any
 * ad is shown. isLoading keeps loads from overlapping.
 */
package com.fenvabex.libmodumediation;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.ad.InterstitialAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleAdListener;

public class MEDInterstitial {

    private Activity activity;
    private InterstitialAd mInterstitialAd;
    private boolean isLoading;

    private OnAdListener onAdListener;
    private final MEDAdsRetry medAdsRetry;

    public MEDInterstitial(Activity activity) {
        this.activity = activity;
        medAdsRetry = new MEDAdsRetry();
    }

    public void onCreate() {

        // 初始化事件
        LBTTUmeng.onInitEvent(activity, LBTTUmeng.TYPE_INTER);

        String interid = AppInfoUtils.getMetaDataString("modu_mediation_interid");
        // An empty id is only logged; the ad is still created with it.
        if (TextUtils.isEmpty(interid)) {
            LogUtils.E("modu_mediation_inter failed. interid is null.");
        } else {
            LogUtils.I("modu_mediation_inter>" + interid);
        }

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(interid);
        mInterstitialAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.E("inter loaded ");
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("inter load error " + adError);
                isLoading = false;

                medAdsRetry.retry(retryTimeCallback);
            }

            @Override
            public void onAdShown() {
                LogUtils.D("inter onAdShown");

                // 展示事件
                LBTTUmeng.onShowEvent(activity, LBTTUmeng.TYPE_INTER);

            }

            @Override
            public void onAdClicked() {
                LogUtils.D("inter onAdClicked");
                onAdListener.onClick();
            }

            @Override
            public void onAdClosed() {
                // Reloads before telling the listener, so the next ad is already requested when
                // onClose runs.
                LogUtils.D("inter onAdClosed");
                // 加载下一条广告

                load();
                // 事件回调
                onAdListener.onClose();
            }

        });

    }

    public void onDestroy() {


    }

    /**
     * Returns early while a load is in progress or an ad is already ready, so loads never overlap.
     */
    public void load() {

        if (isLoading || mInterstitialAd.isReady()) {
            return;
        }

        isLoading = true;
        mInterstitialAd.loadAd();
    }


    public void show() {
        if (mInterstitialAd.isReady()) {
            // 事件
            onAdListener.onShow();
            mInterstitialAd.show();
        } else {

            // A show request with nothing ready calls medAdsRetry.cancel() and then loads at once.
            medAdsRetry.cancel();
            load();
        }

    }

    public boolean isLoaded() {
        if (mInterstitialAd == null)
            return false;

        // Checking readiness also starts a load when none is ready, so polling this method keeps a
        // load going.
        if (!mInterstitialAd.isReady()) {
            load();
        }
        return mInterstitialAd.isReady();
    }


    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }

}
