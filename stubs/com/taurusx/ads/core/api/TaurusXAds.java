// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api;

import android.content.Context;

public class TaurusXAds {

    private static final TaurusXAds DEFAULT = new TaurusXAds();

    private TaurusXAdsConfiguration configuration;

    public static TaurusXAds getDefault() {
        return DEFAULT;
    }

    public void setGdprConsent(boolean consent) {
    }

    public void initialize(Context context, TaurusXAdsConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Why an ad can't load now, or null when it can. */
    public String checkReady() {
        if (configuration == null) {
            return "the SDK is not initialized";
        }
        return configuration.appId == null || configuration.appId.isEmpty() ? "the app id is empty" : null;
    }

}
