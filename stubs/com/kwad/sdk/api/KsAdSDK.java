// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no network, no real ads. Init succeeds
// for a non-empty app id; a load for a non-zero position id answers a placeholder ad, a zero id
// answers "no ad". Callbacks are posted to the main thread.
package com.kwad.sdk.api;

import android.content.Context;

import standin.PlaceholderAd;

public class KsAdSDK {

    public static void init(Context context, final SdkConfig config) {
        PlaceholderAd.post(() -> {
            if (config.initCallback == null) return;
            if (PlaceholderAd.hasId(config.appId)) {
                config.initCallback.onSuccess();
            } else {
                config.initCallback.onFail(PlaceholderAd.NO_AD, "no app id");
            }
        });
    }

    public static void loadAd(final long posId, final KsLoadListener listener) {
        PlaceholderAd.post(() -> {
            if (posId == 0) {
                listener.onError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG);
            } else {
                listener.onAdLoaded(new KsAd());
            }
        });
    }
}
