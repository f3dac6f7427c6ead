/*
 * Sends debug, info and error lines to android.util.Log, all under the single tag modu_mediation
 * so they can be filtered together.
 */
package com.fenvabex.utils;

import android.util.Log;

/**
 * android.util.Log under one tag.
 */
public final class LogUtils {

    private static final String TAG = "modu_mediation";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }

}
