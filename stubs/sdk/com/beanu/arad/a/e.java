package com.beanu.arad.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.beanu.arad.core.AradCore;

/**
 * Stand-in for the arad framework's preferences facade: reads go to the saved preferences, writes
 * gather in one editor until {@link #a()} commits them. A missing string reads as "".
 */
public class e {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(AradCore.config.preferencesName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static String a(String key) {
        return preferences.getString(key, "");
    }

    public static boolean b(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void a(String key, String value) {
        editor.putString(key, value);
    }

    public static void a(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static void a() {
        editor.commit();
    }
}
