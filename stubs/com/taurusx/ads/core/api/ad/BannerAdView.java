// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.ad;

import android.content.Context;
import android.widget.TextView;

import com.taurusx.ads.core.api.listener.SimpleAdListener;

/** Shows what it loaded at once; a click opens the ad. */
public class BannerAdView extends TextView {

    private final StandInAd ad;

    public BannerAdView(Context context) {
        super(context);
        ad = new StandInAd(context, 1) {
            @Override
            void onLoaded() {
                setText("Ad");
                shown();
            }
        };
        setOnClickListener(v -> {
            if (ad.ready) {
                ad.clicked();
                ad.open(() -> { });
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(SimpleAdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

}
