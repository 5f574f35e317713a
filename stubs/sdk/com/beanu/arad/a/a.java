package com.beanu.arad.a;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the arad framework's application-context facade.
 */
public class a {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    /** The installed app's package information. */
    public static class a_3 {
        /** The version name. */
        public static String c() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
