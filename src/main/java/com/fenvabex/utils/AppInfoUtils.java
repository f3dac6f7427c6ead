/*
 * Reaches the current Application by reflection and reads string meta-data from the manifest's
 * application entry. A missing bundle, a missing key or an unknown package all give an empty
 * string rather than an error.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's manifest; also where the helpers here reach the Application.
 */
public final class AppInfoUtils {

    static Context getApp() {
        try {
            // currentApplication is hidden API, so it is reached by reflection. Any reflection
            // failure becomes an IllegalStateException, which every helper built on getApp then
            // throws too.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /**
     * @return the meta-data of that name in the manifest's application, or "" when there is none
     */
    public static String getMetaDataString(String name) {
        Context app = getApp();
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A null bundle and an absent key both end as "". A non-string value goes through
            // String.valueOf, so an integer 5 comes back as "5".
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.E("meta-data " + name + " " + e);
            return "";
        }
    }

}
