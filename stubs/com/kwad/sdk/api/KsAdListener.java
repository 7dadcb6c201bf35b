// Stand-in for the Kuaishou ad SDK: what a shown ad reports, on the main thread.
package com.kwad.sdk.api;

public interface KsAdListener {
    void onAdShow();

    void onRewardVerify();

    void onAdClose();
}
