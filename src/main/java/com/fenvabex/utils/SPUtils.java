/*
 * Wraps one private SharedPreferences file of the Application, read and written only as longs.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the app.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(AppInfoUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * @return the stored value, or -1 for a key never stored
     */
    public long getLong(String key) {
        // A key that was stored as -1 also gives -1, so callers can't tell it from one never
        // stored.
        return sp.getLong(key, -1);
    }

    public void put(String key, long value) {
        // apply() writes to disk in the background, but a getLong on the same file sees the new
        // value at once.
        sp.edit().putLong(key, value).apply();
    }

}
