/*
 * Checks MEDRewardedVideo through the full cycle with reward and reload. It also checks that a
 * second load while one is pending sends no new request, and which toast a show gives when no
 * video is ready.
 */
package com.fenvabex.libmodumediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MEDRewardedVideoTest extends AdsTestBase {

    private MEDRewardedVideo created() {
        MEDRewardedVideo video = new MEDRewardedVideo(activity);
        video.setOnAdListener(listener());
        video.onCreate();
        return video;
    }

    @Test
    public void initLoadShowClickRewardCloseReload() {
        MEDRewardedVideo video = created();
        video.load();
        idle(7500);
        assertTrue(unity.contains("TrackModooAdIPUEvent IPU_RewardVideo###INIT{0}"));
        video.show();
        assertTrue(unity.contains("TrackModooAdIPUEvent IPU_RewardVideo###IPU{0}"));
        clickAndDismiss();
        // The reward comes after the click and before the close.
        assertEquals(Arrays.asList("show", "click", "reward", "close"), heard);
        assertEquals(2, requests());
        assertTrue(video.isLoaded());
    }

    @Test
    public void noOverlappingLoads() {
        MEDRewardedVideo video = created();
        video.load();
        // A load while the first is pending sends nothing. Once idle(0) completes the first, the
        // next load requests again.
        video.load();
        assertEquals(1, requests());
        idle(0);
        video.load();
        assertEquals(2, requests());
    }

    @Test
    public void toastWithAndWithoutNetwork() {
        MEDRewardedVideo video = created();
        // Showing before any load gives one toast text while online and a different one while
        // offline.
        video.show();
        assertEquals("正在获取...", ShadowToast.getTextOfLatestToast());
        network(false);
        video.show();
        assertEquals("网络错误，请连接网络后重试。", ShadowToast.getTextOfLatestToast());
    }

}
