// Stand-in for the Kuaishou ad SDK: the answer to KsAdSDK.loadAd, on the main thread.
package com.kwad.sdk.api;

public interface KsLoadListener {
    void onAdLoaded(KsAd ad);

    /** No ad for this position id. */
    void onError(int code, String msg);
}
