package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service, which cannot be reached here: it keeps whether it was
 * initialised and whether push was stopped.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only records the call, unlike JPush, which starts its push service here.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
