// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.ad;

import android.content.Context;

import com.taurusx.ads.core.api.listener.SimpleAdListener;

public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context) {
        super(context, 2);
    }

    public void setAdListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        show(() -> { });
    }

}
