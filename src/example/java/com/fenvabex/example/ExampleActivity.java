// Example host: does the Unity game's part, which is not here; not part of the library.
package com.fenvabex.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenvabex.libmodumediation.MEDAds;
import com.fenvabex.libmodumediation.MEDBanner;
import com.fenvabex.libmodumediation.MEDInterstitial;
import com.fenvabex.libmodumediation.MEDRewardedVideo;
import com.fenvabex.libmodumediation.OnAdListener;

import java.util.Arrays;

/**
 * Does Unity's part: registers the callback, starts the library and creates the three ads.
 */
public class ExampleActivity extends Activity {

    /**
     * Package-private so ExampleHost can reach the layout and the three ads directly to show and
     * click them.
     */
    RelativeLayout layout;
    MEDBanner banner;
    MEDInterstitial interstitial;
    MEDRewardedVideo video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);

        // Every callback meant for Unity is printed as its method name and parameter, in the order
        // it arrives.
        MEDAds.registerModooUnityInterface((method, param) -> System.out.println("Unity <- " + method + " " + param));
        MEDAds.init(this);
        System.out.println("permissions: " + Arrays.toString(MEDAds.getPermission()));

        // The banner puts its container into this layout, where ExampleHost finds it as the
        // layout's first child; the other two ads need only the Activity.
        banner = new MEDBanner(this, layout);
        banner.setOnAdListener(printer("banner"));
        interstitial = new MEDInterstitial(this);
        interstitial.setOnAdListener(printer("interstitial"));
        video = new MEDRewardedVideo(this);
        video.setOnAdListener(printer("video"));

        // Each ad gets onCreate before load, the same order the tests keep; showing is left to
        // ExampleHost.
        banner.onCreate();
        interstitial.onCreate();
        video.onCreate();
        banner.load();
        interstitial.load();
        video.load();
    }

    @Override
    protected void onDestroy() {
        // The ads are destroyed before super.onDestroy, while the Activity and the banner's layout
        // still exist.
        banner.onDestroy();
        interstitial.onDestroy();
        video.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds one listener per ad that prints each callback tagged with the ad's name, e.g. "video
     * listener: onRewarded".
     */
    private static OnAdListener printer(String ad) {
        return new OnAdListener() {
            @Override
            public void onShow() {
                System.out.println(ad + " listener: onShow");
            }

            @Override
            public void onClick() {
                System.out.println(ad + " listener: onClick");
            }

            @Override
            public void onClose() {
                System.out.println(ad + " listener: onClose");
            }

            @Override
            public void onRewarded() {
                System.out.println(ad + " listener: onRewarded");
            }
        };
    }

}
