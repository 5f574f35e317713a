package io.rong.imkit;

import android.content.Context;

/**
 * Stand-in for the RongCloud IM kit's resource lookup: the app's resources by name (0 if missing).
 */
public class Res {
    private final Context context;

    private Res(Context context) {
        this.context = context;
    }

    public static Res getInstance(Context context) {
        return new Res(context);
    }

    public int style(String name) {
        return find(name, "style");
    }

    public int layout(String name) {
        return find(name, "layout");
    }

    public int id(String name) {
        return find(name, "id");
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
