// Stand-in for the TopOn ad SDK (com.anythink): what ATAd reports, on the main thread.
package com.anythink.core.api;

public abstract class ATAdListener {
    public abstract void onAdLoaded();

    /** No ad for this placement id. */
    public abstract void onNoAd(AdError error);

    public void onAdShow(ATAdInfo info) {
    }

    public void onReward(ATAdInfo info) {
    }

    public void onAdClose(ATAdInfo info) {
    }
}
