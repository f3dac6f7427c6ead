// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api;

import android.content.Context;

public class TaurusXAdsConfiguration {

    final String appId;

    private TaurusXAdsConfiguration(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {

        private String appId;

        public Builder(Context context) {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TaurusXAdsConfiguration build() {
            return new TaurusXAdsConfiguration(this);
        }
    }

}
