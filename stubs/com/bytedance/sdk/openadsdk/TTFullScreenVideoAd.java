/*
 * Stand-in for the CSJ ad SDK: a full-screen video or interstitial. Shown, it puts the placeholder
 * over the screen until a tap or back closes it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.PlaceholderAd;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        PlaceholderAd.showFullScreen(activity, TTAdNative.COLOR, () -> {
            if (l != null) l.onAdClose();
        });
        if (l != null) PlaceholderAd.post(l::onAdShow);
    }
}
