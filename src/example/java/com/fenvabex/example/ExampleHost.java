// Starts the example host under Robolectric, the Android host here: mvn -B -q test -Dtest=ExampleHost
package com.fenvabex.example;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the Activity, lets the loads and the INIT delay pass, then shows, clicks and closes each ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() {
        // setup() takes the Activity through onCreate to resumed, so the three ads exist and have
        // started loading.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();

        // The loads finish and the INIT events reach Unity after 7.5 s.
        ShadowLooper.idleMainLooper(7500, MILLISECONDS);

        activity.banner.show();
        // Lets the show settle for 100 ms before the banner's size and state are read.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        System.out.println("banner size " + activity.banner.getSize() + ", shown " + activity.banner.isShow());
        ((ViewGroup) activity.layout.getChildAt(0)).getChildAt(0).performClick();
        dismiss();

        activity.interstitial.show();
        click();
        dismiss();
        activity.video.show();
        click();
        // Asked for again while it plays, with no other video ready: a toast, and a load.
        activity.video.show();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        dismiss();

        // Takes the Activity down to destroyed, which calls onDestroy on each ad.
        controller.pause().stop().destroy();
        System.out.println("ended");
    }

    /**
     * Clicks the ad view, the first child of the open Dialog's content view.
     */
    private static void click() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static void dismiss() {
        ShadowDialog.getLatestDialog().dismiss();
        // Runs what the dismissal queued on the main looper, such as the close callbacks and the
        // reload, before the next step.
        ShadowLooper.idleMainLooper();
    }

}
