/*
 * Checks MEDBanner's container in its parent layout: its size, placement and visibility, and its
 * removal on destroy. Also covers the retry 30 s after a failed load, and top or bottom alignment
 * in both a RelativeLayout and a FrameLayout. Finally, an empty or masked banner id must turn
 * every call into a no-op that sends nothing to Unity.
 */
package com.fenvabex.libmodumediation;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.TRUE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MEDBannerTest extends AdsTestBase {

    @Test
    public void hiddenAtBottomCentreThenLoadShowClickClose() {
        MEDBanner banner = new MEDBanner(activity, layout);
        banner.setOnAdListener(listener());
        banner.onCreate();
        // onCreate alone adds the container as the layout's first child, before any load.
        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        // The container is 320 by 50 dp at the display density, so at density 2.0 it is 640 by 100
        // px.
        assertEquals(Math.round(320 * density), params.width);
        assertEquals(Math.round(50 * density), params.height);
        // A rule that is set holds a nonzero value, so these confirm bottom alignment and
        // horizontal centring.
        assertNotEquals(0, params.getRules()[ALIGN_PARENT_BOTTOM]);
        assertNotEquals(0, params.getRules()[CENTER_HORIZONTAL]);
        // The container starts GONE, so nothing is visible until show.
        assertEquals(View.GONE, container.getVisibility());

        banner.load();
        idle(0);
        assertTrue(banner.isLoaded());
        // Loaded is not shown: the banner stays hidden until show is called.
        assertFalse(banner.isShow());
        banner.show();
        idle(100);
        assertTrue(banner.isShow());
        // getSize gives the container's pixel width and height as {width,height}, e.g. {320,50} at
        // density 1.0.
        assertEquals("{" + params.width + "," + params.height + "}", banner.getSize());
        banner.hide();
        // hide clears isShow, but the ad view stays in the container, so the click below still
        // reaches it.
        assertFalse(banner.isShow());

        container.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        // The listener hears show, click and close once each, in that order.
        assertEquals(Arrays.asList("show", "click", "close"), heard);
        banner.onDestroy();
        // onDestroy takes the container out of the layout.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void failedLoadIsRetriedAfterIntervalAndShown() {
        MEDBanner banner = new MEDBanner(activity, layout);
        banner.onCreate();
        // The load fails offline, and the network is back before the retry is due.
        network(false);
        banner.load();
        idle(0);
        network(true);
        // At 29999 ms the retry has not run; one more millisecond runs it, and the load succeeds.
        idle(29999);
        assertFalse(banner.isLoaded());
        idle(1);
        assertTrue(banner.isLoaded());
        // The retry leaves exactly one ad view in the container, not one per attempt.
        assertEquals(1, ((ViewGroup) layout.getChildAt(0)).getChildCount());
    }

    @Test
    public void alignTopInRelativeAndFrameLayout() {
        MEDBanner banner = new MEDBanner(activity, layout);
        banner.onCreate();
        // getRules returns the live array of the params, so alignTop's changes appear in it
        // without reading it again.
        int[] rules = ((RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).getRules();
        banner.alignTop(true);
        // true sets ALIGN_PARENT_TOP and clears ALIGN_PARENT_BOTTOM while keeping the centring;
        // false reverses the two.
        assertArrayEquals(new int[]{TRUE, 0, TRUE}, new int[]{rules[ALIGN_PARENT_TOP], rules[ALIGN_PARENT_BOTTOM], rules[CENTER_HORIZONTAL]});
        banner.alignTop(false);
        assertArrayEquals(new int[]{0, TRUE, TRUE}, new int[]{rules[ALIGN_PARENT_TOP], rules[ALIGN_PARENT_BOTTOM], rules[CENTER_HORIZONTAL]});

        FrameLayout frame = new FrameLayout(activity);
        MEDBanner framed = new MEDBanner(activity, frame);
        framed.onCreate();
        // In a FrameLayout the same call sets gravity instead, TOP or BOTTOM combined with
        // CENTER_HORIZONTAL.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams();
        framed.alignTop(true);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        framed.alignTop(false);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void missingOrMaskedIdMakesEveryCallANoOp() {
        // Both an empty id and "****" count as no banner: no container is added, nothing loads or
        // shows, getSize gives {0,0}, and onDestroy does no harm.
        for (String id : new String[]{"", "****"}) {
            metaData("modu_mediation_bannerid", id);
            MEDBanner banner = new MEDBanner(activity, layout);
            banner.onCreate();
            banner.load();
            banner.show();
            banner.alignTop(true);
            banner.hide();
            idle(0);
            assertEquals(0, layout.getChildCount());
            assertFalse(banner.isLoaded() || banner.isShow());
            assertEquals("{0,0}", banner.getSize());
            banner.onDestroy();
        }
        // Neither id sends any event to Unity, not even a request.
        assertEquals(0, unity.size());
    }

}
