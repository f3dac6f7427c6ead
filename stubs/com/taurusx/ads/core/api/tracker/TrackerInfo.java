// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.tracker;

public class TrackerInfo {

    private final int adType;
    private final int networkId;
    private final double eCPM;
    private final String lineitemAdUnitId;

    public TrackerInfo(int adType, int networkId, double eCPM, String lineitemAdUnitId) {
        this.adType = adType;
        this.networkId = networkId;
        this.eCPM = eCPM;
        this.lineitemAdUnitId = lineitemAdUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public int getNetworkId() {
        return networkId;
    }

    public double geteCPM() {
        return eCPM;
    }

    public String getLineitemAdUnitId() {
        return lineitemAdUnitId;
    }

}
