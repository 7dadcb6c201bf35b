/* Stand-in for the GDT ad SDK: its entry point; offline, it only keeps the app id. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    /** Colour of the GDT placeholder box. */
    public static final int STAND_IN_COLOR = 0xFF2E7D32;
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
