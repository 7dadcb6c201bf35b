/* Stand-in for the CSJ ad SDK: its entry point; init accepts any non-empty app id, offline. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.PlaceholderAd;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static boolean init(Context context, String appId) {
        return PlaceholderAd.hasId(appId);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
