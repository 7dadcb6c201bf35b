// Stand-in for the TopOn ad SDK (com.anythink): one ad of any kind (reward, insert, full video,
// native, banner). No network, no real ads: a load for a non-empty placement id answers the
// placeholder box with the word AD, an empty id answers "no ad". Events are posted to the main
// thread.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import standin.PlaceholderAd;

public class ATAd {
    public static final int COLOR = 0xFF00897B;

    private final String placementId;
    private ATAdListener listener;
    private boolean ready;

    public ATAd(android.content.Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(final ATAdListener listener) {
        this.listener = listener;
        PlaceholderAd.post(() -> {
            ready = PlaceholderAd.hasId(placementId);
            if (ready) {
                listener.onAdLoaded();
            } else {
                listener.onNoAd(new AdError(PlaceholderAd.NO_AD_MSG + " for placement '" + placementId + "'"));
            }
        });
    }

    /** A reward video: covers the screen, then rewards and closes right after. */
    public void showReward(Activity activity) {
        if (!ready) return;
        final ATAdInfo info = new ATAdInfo(placementId);
        final Dialog dialog = PlaceholderAd.showFullScreen(activity, COLOR, null);
        PlaceholderAd.post(() -> listener.onAdShow(info));
        PlaceholderAd.post(() -> {
            listener.onReward(info);
            dialog.dismiss();
            listener.onAdClose(info);
        });
    }

    /** An interstitial or full-screen video: covers the screen until a tap or back closes it. */
    public void showInterstitial(Activity activity) {
        if (!ready) return;
        final ATAdInfo info = new ATAdInfo(placementId);
        PlaceholderAd.showFullScreen(activity, COLOR, () -> listener.onAdClose(info));
        PlaceholderAd.post(() -> listener.onAdShow(info));
    }

    /** In a container (native, banner): shown at once; a tap removes it and closes the ad. */
    public void show(ViewGroup container) {
        if (!ready) return;
        final ATAdInfo info = new ATAdInfo(placementId);
        View view = PlaceholderAd.view(container.getContext(), COLOR, 0, 0);
        view.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            listener.onAdClose(info);
        });
        container.removeAllViews();
        container.addView(view);
        PlaceholderAd.post(() -> listener.onAdShow(info));
    }
}
