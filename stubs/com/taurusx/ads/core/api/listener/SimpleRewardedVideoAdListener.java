// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.listener;

import com.taurusx.ads.core.api.ad.RewardedVideoAd;

public class SimpleRewardedVideoAdListener extends SimpleAdListener {

    public void onVideoStarted() {
    }

    public void onVideoCompleted() {
    }

    public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
    }

    public void onRewardFailed() {
    }

}
