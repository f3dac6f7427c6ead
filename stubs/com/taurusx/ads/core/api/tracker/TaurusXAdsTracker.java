// Stand-in for the TaurusX ad SDK, which no registry here serves: not its code, a plain replacement.
package com.taurusx.ads.core.api.tracker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiConsumer;

public class TaurusXAdsTracker {

    private static final TaurusXAdsTracker INSTANCE = new TaurusXAdsTracker();

    private final Set<SimpleTrackerListener> listeners = new LinkedHashSet<>();

    public static TaurusXAdsTracker getInstance() {
        return INSTANCE;
    }

    /** A listener registered twice is called once. */
    public void registerListener(SimpleTrackerListener listener) {
        listeners.add(listener);
    }

    /** Hands one step of an ad to every registered listener. */
    public void send(BiConsumer<SimpleTrackerListener, TrackerInfo> step, TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            step.accept(listener, info);
        }
    }

}
