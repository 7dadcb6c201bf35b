// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no network, no real ads. Init succeeds
// for a non-empty app id; a load for a non-zero position id answers a placeholder ad, a zero id
// answers "no ad". Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context, final SdkConfig config) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (config.initCallback == null) return;
                if (config.appId == null || config.appId.isEmpty()) {
                    config.initCallback.onFail(-1, "no app id");
                } else {
                    config.initCallback.onSuccess();
                }
            }
        });
    }

    public static void loadAd(final long posId, final KsLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (posId == 0) {
                    listener.onError(40003, "no ad");
                } else {
                    listener.onAdLoaded(new KsAd());
                }
            }
        });
    }
}
