package com.ls.rxlog;

import android.util.Log;

/** Debug log of the SDK; DEBUG follows the backend's show_log switch. */
public class MyLog {

    private static final String TAG = "rxlog";

    public static boolean DEBUG = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
