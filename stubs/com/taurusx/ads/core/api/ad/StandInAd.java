// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.taurusx.ads.core.api.TaurusXAds;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleAdListener;
import com.taurusx.ads.core.api.tracker.SimpleTrackerListener;
import com.taurusx.ads.core.api.tracker.TaurusXAdsTracker;
import com.taurusx.ads.core.api.tracker.TrackerInfo;

import java.util.function.BiConsumer;

/** What the three ad kinds share. */
class StandInAd {

    final Context context;
    private final int adType;
    private String adUnitId;
    SimpleAdListener listener = new SimpleAdListener();
    boolean ready;

    StandInAd(Context context, int adType) {
        this.context = context;
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers on the main thread: loaded, or failed with the reason. */
    public void loadAd() {
        track(SimpleTrackerListener::onAdRequest);
        String error = TaurusXAds.getDefault().checkReady();
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (error == null && (adUnitId == null || adUnitId.isEmpty())) {
            error = "the ad unit id is empty";
        } else if (error == null && (network == null || !network.isConnected())) {
            error = "no network is connected";
        }
        String reason = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reason != null) {
                track(SimpleTrackerListener::onAdFailedToLoad);
                listener.onAdFailedToLoad(new AdError(reason));
            } else {
                ready = true;
                track(SimpleTrackerListener::onAdLoaded);
                listener.onAdLoaded();
                onLoaded();
            }
        });
    }

    void onLoaded() {
    }

    void track(BiConsumer<SimpleTrackerListener, TrackerInfo> step) {
        // This stub always sends network id 0 and eCPM 0, whereas the TaurusX SDK fills
        // TrackerInfo with the network and eCPM of the line item that served the ad.
        TaurusXAdsTracker.getInstance().send(step, new TrackerInfo(adType, 0, 0, adUnitId));
    }

    void shown() {
        track(SimpleTrackerListener::onAdShown);
        listener.onAdShown();
    }

    /** Shows a ready ad once: opens it and reports it shown; false when none is ready. */
    boolean show(Runnable beforeClose) {
        if (!ready) {
            return false;
        }
        ready = false;
        track(SimpleTrackerListener::onAdCallShow);
        open(beforeClose);
        shown();
        return true;
    }

    void clicked() {
        track(SimpleTrackerListener::onAdClicked);
        listener.onAdClicked();
    }

    /** Opens the ad in a plain Dialog: a click on it is reported; dismissing it runs beforeClose, then reports closed. */
    void open(Runnable beforeClose) {
        // This stub shows only a Dialog with a TextView naming the ad unit id, whereas the TaurusX
        // SDK shows the ad creative loaded from its mediated networks.
        TextView view = new TextView(context);
        view.setText("Ad " + adUnitId);
        view.setOnClickListener(v -> clicked());
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            beforeClose.run();
            track(SimpleTrackerListener::onAdClosed);
            listener.onAdClosed();
        });
        dialog.show();
    }

}
