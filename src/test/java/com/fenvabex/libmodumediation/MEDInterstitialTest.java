/*
 * Checks MEDInterstitial from load through show, click and close, and its reload after closing. A
 * failed load is retried 30 s later. A show with nothing ready drops that pending retry and
 * requests a new load at once.
 */
package com.fenvabex.libmodumediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class MEDInterstitialTest extends AdsTestBase {

    private MEDInterstitial created() {
        MEDInterstitial interstitial = new MEDInterstitial(activity);
        interstitial.setOnAdListener(listener());
        interstitial.onCreate();
        return interstitial;
    }

    /** A load that failed while offline; the network is back. */
    private MEDInterstitial failedLoad() {
        MEDInterstitial interstitial = created();
        network(false);
        interstitial.load();
        idle(0);
        network(true);
        return interstitial;
    }

    @Test
    public void initLoadShowClickCloseReload() {
        MEDInterstitial interstitial = created();
        interstitial.load();
        // 7500 ms lets both the load and the delayed INIT event through.
        idle(7500);
        assertTrue(unity.contains("TrackModooAdIPUEvent IPU_Interstitial###INIT{0}"));
        assertTrue(interstitial.isLoaded());

        interstitial.show();
        assertTrue(unity.contains("TrackModooAdIPUEvent IPU_Interstitial###IPU{0}"));
        clickAndDismiss();
        assertEquals(Arrays.asList("show", "click", "close"), heard);
        // Two requests: the first load and the reload after close.
        assertEquals(2, requests());
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void failedLoadIsRetriedAfterInterval() {
        MEDInterstitial interstitial = failedLoad();
        idle(29999);
        assertEquals(1, requests());
        // The second request appears only when the retry fires at 30000 ms.
        idle(1);
        assertEquals(2, requests());
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void showWithNothingReadyCancelsRetryAndLoadsAtOnce() {
        MEDInterstitial interstitial = failedLoad();
        interstitial.show();
        assertEquals(2, requests());
        // The dropped retry adds no third request once 30 s pass. No show is heard, since nothing
        // was loaded when show was called.
        idle(30000);
        assertEquals(2, requests());
        assertFalse(heard.contains("show"));
    }

}
