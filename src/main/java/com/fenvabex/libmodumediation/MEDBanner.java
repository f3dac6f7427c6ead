/*
 * Puts one 320x50 dp banner ad into a FrameLayout, adds that to the caller's ViewGroup and centres
 * it at the bottom by default. onCreate must run first: it reads the banner unit id from
 * meta-data, and if that is empty or "****" it returns without creating the view. In that case
 * load, show, hide and onDestroy do nothing and getSize reports "{0,0}". A failed load empties the
 * container and retries through MEDAdsRetry, whose callback calls load again; a later successful
 * load puts the ad view back. Show, click and close go to an optional OnAdListener.
 */
package com.fenvabex.libmodumediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.ad.BannerAdView;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleAdListener;

import java.util.Locale;

public class MEDBanner {

    private Activity activity;
    private BannerAdView mBannerAdView;
    private FrameLayout bannerContainer;
    private boolean isLoaded;
    private ViewGroup viewGroup;
    /**
     * Drives reloads after failures through retryTimeCallback.
     */
    private MEDAdsRetry medAdsRetry;

    public MEDBanner(Activity activity, ViewGroup layout) {
        this.activity = activity;
        this.viewGroup = layout;

        medAdsRetry = new MEDAdsRetry();
    }

    public void onCreate() {
        int width = ConvertUtils.dip2px(320);
        int height = ConvertUtils.dip2px(50);
        String bannerid = AppInfoUtils.getMetaDataString("modu_mediation_bannerid");
        if (TextUtils.isEmpty(bannerid) || bannerid.equalsIgnoreCase("****")) {
            LogUtils.E("modu_mediation_banner failed. bannerid is null.");
            return;
        } else {
            LogUtils.I("modu_mediation_banner>" + bannerid);
        }

        mBannerAdView = new BannerAdView(activity);
        mBannerAdView.setAdUnitId(bannerid);

        bannerContainer = new FrameLayout(activity);
        // The rules below take effect only if viewGroup is a RelativeLayout; alignTop also handles
        // the FrameLayout and LinearLayout parameter types.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.setLayoutParams(layoutParams);
        // Stays hidden until show() is called, even after the ad has loaded.
        bannerContainer.setVisibility(View.GONE);

        bannerContainer.addView(mBannerAdView);
        viewGroup.addView(bannerContainer);

        mBannerAdView.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.I("banner onAdLoaded");
                isLoaded = true;
                // A failed load took the ad view out of the container; put it back.
                if (mBannerAdView.getParent() == null) {
                    bannerContainer.addView(mBannerAdView);
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("banner load error " + adError);
                // Emptying the container is what lets the null-parent check in onAdLoaded see that
                // the view must be re-added.
                bannerContainer.removeAllViews();
                isLoaded = false;

                medAdsRetry.retry(retryTimeCallback);

            }

            @Override
            public void onAdShown() {
                LogUtils.I("banner onAdShown");
                if (onAdListener != null)
                    onAdListener.onShow();
            }

            @Override
            public void onAdClicked() {
                LogUtils.I("banner onAdClicked");
                if (onAdListener != null)
                    onAdListener.onClick();
            }

            @Override
            public void onAdClosed() {
                LogUtils.I("banner onAdClosed");
                if (onAdListener != null)
                    onAdListener.onClose();
            }
        });

    }

    public void onDestroy() {

        if (mBannerAdView != null) {
            // Only detaches the container; the fields keep their references.
            viewGroup.removeView(bannerContainer);
        }

    }


    public void load() {

        if (mBannerAdView != null) {
            mBannerAdView.loadAd();
        }

    }

    public void alignTop(boolean top) {

        if (bannerContainer == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();

        if (layoutParams instanceof RelativeLayout.LayoutParams) {

            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) layoutParams);
            // Both vertical anchors are cleared first so that exactly one of top or bottom
            // remains; a rule value of 0 means unset.
            params.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
            params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
            int verb = top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
            params.addRule(verb);

        } else if (layoutParams instanceof FrameLayout.LayoutParams) {

            int gravity = top ? Gravity.TOP : Gravity.BOTTOM;
            ((FrameLayout.LayoutParams) layoutParams).gravity = gravity | Gravity.CENTER_HORIZONTAL;

        } else if (layoutParams instanceof LinearLayout.LayoutParams) {

            int gravity = top ? Gravity.TOP : Gravity.BOTTOM;
            ((LinearLayout.LayoutParams) layoutParams).gravity = gravity | Gravity.CENTER_HORIZONTAL;

        }

        // Changes to the existing params only apply after a new layout pass.
        bannerContainer.requestLayout();

    }

    public void show() {
        if (mBannerAdView != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mBannerAdView != null) {
            // INVISIBLE keeps the banner's space in the layout, unlike the GONE state it starts
            // in.
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    public String getSize() {
        if (mBannerAdView != null) {
            // Reports the container's laid-out size in pixels, which reads 0 until a layout pass
            // has run.
            return String.format(Locale.CHINA, "{%d,%d}", bannerContainer.getWidth(), bannerContainer.getHeight());
        } else {
            return String.format(Locale.CHINA, "{%d,%d}", 0, 0);
        }

    }

    /**
     * @return banner是否展示中
     */
    public boolean isShow() {
        // isShown also needs every ancestor to be visible, so a hidden parent makes this false
        // even after show().
        return mBannerAdView != null && isLoaded && bannerContainer.isShown();
    }

    public boolean isLoaded() {
        return mBannerAdView != null && isLoaded;
    }

    private OnAdListener onAdListener;

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }

    /**
     * Run by medAdsRetry after a failed load; the reload goes through load's null check.
     */
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };

}
