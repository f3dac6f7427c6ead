// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.ad;

import android.content.Context;

import com.taurusx.ads.core.api.listener.SimpleRewardedVideoAdListener;
import com.taurusx.ads.core.api.tracker.SimpleTrackerListener;

/** Dismissing the video completes it and rewards. */
public class RewardedVideoAd extends StandInAd {

    private SimpleRewardedVideoAdListener videoListener = new SimpleRewardedVideoAdListener();

    public RewardedVideoAd(Context context) {
        super(context, 4);
    }

    public void setAdListener(SimpleRewardedVideoAdListener listener) {
        this.listener = listener;
        this.videoListener = listener;
    }

    public void show() {
        boolean shown = show(() -> {
            track(SimpleTrackerListener::onVideoCompleted);
            videoListener.onVideoCompleted();
            track(SimpleTrackerListener::onRewarded);
            videoListener.onRewarded(new RewardItem());
        });
        if (shown) {
            track(SimpleTrackerListener::onVideoStarted);
            videoListener.onVideoStarted();
        }
    }

    public static class RewardItem {
    }

}
