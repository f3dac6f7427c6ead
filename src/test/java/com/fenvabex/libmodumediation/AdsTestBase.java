/*
 * Gives every ad test a fresh Robolectric Activity holding a RelativeLayout, with the library
 * started and every Unity callback captured as text. Subclasses drive the ads, move the main
 * looper with idle, switch the network off and on, and change manifest meta-data. They then
 * compare what reached Unity and which listener callbacks ran. The receiver is registered before
 * init, and the connected network is saved at start so that network(true) can put it back.
 */
package com.fenvabex.libmodumediation;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** An Activity with a RelativeLayout, the library started, and what reaches Unity and the listener. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {

    /**
     * Each entry is the method and its parameter joined by one space, e.g. "TrackModooAdIPUEvent
     * IPU_Interstitial###IPU{0}". heard takes the listener's callbacks in order.
     */
    final List<String> unity = new ArrayList<>();
    final List<String> heard = new ArrayList<>();
    Activity activity;
    RelativeLayout layout;
    private NetworkInfo connected;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        connected = connectivity().getActiveNetworkInfo();
        MEDAds.registerModooUnityInterface((method, param) -> unity.add(method + " " + param));
        MEDAds.init(activity);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    void network(boolean on) {
        // Clearing the active network makes the library's connectivity check report offline until
        // the saved info is restored.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? connected : null);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void metaData(String name, String value) {
        // Edits Robolectric's package record for this app, so any manifest read made after this
        // call sees the new value.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString(name, value);
    }

    long requests() {
        // Counts ad requests by the w_ad_request events that reached Unity, across all ad types.
        return unity.stream().filter(s -> s.contains("w_ad_request")).count();
    }

    OnAdListener listener() {
        return new OnAdListener() {
            public void onShow() {
                heard.add("show");
            }

            public void onClick() {
                heard.add("click");
            }

            public void onClose() {
                heard.add("close");
            }

            public void onRewarded() {
                heard.add("reward");
            }
        };
    }

    /** Clicks the ad in the open Dialog, then dismisses it. */
    static void clickAndDismiss() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Runs what the dismissal queued on the main looper, such as the close callback and the
        // reload, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

}
