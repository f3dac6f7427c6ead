/*
 * Shows a short toast on the Application context, so the caller needs no Activity.
 */
package com.fenvabex.utils;

import android.widget.Toast;

public final class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppInfoUtils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

}
