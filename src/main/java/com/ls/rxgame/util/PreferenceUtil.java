package com.ls.rxgame.util;

import android.content.Context;

/** The ad layer's name for the SDK settings: the same file and defaults as rxpersistence's. */
public class PreferenceUtil extends com.ls.rxpersistence.PreferenceUtil {
    private static PreferenceUtil instance;

    private PreferenceUtil(Context context) {
        super(context);
    }

    /** A null context (a fragment not yet attached) gets the current instance. */
    public static PreferenceUtil getInstance(Context context) {
        if (instance == null || context != null && instance.context != context.getApplicationContext()) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }
}
