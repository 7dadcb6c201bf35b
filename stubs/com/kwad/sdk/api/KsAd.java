// Stand-in for the Kuaishou ad SDK: a loaded ad, drawn as the placeholder box with the word AD.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.PlaceholderAd;

public class KsAd {
    static final int COLOR = 0xFFE65100;

    KsAd() {
    }

    /** An ad view for a container: shown at once; a tap removes it and closes the ad. */
    public View getAdView(Context context, final KsAdListener listener) {
        View view = PlaceholderAd.view(context, COLOR, 0, 0);
        view.setOnClickListener(v -> {
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            listener.onAdClose();
        });
        PlaceholderAd.post(listener::onAdShow);
        return view;
    }

    /** A splash ad view: shown, then its time runs out and it closes. */
    public View getSplashView(Context context, final KsAdListener listener) {
        final View view = getAdView(context, listener);
        PlaceholderAd.post(view::performClick);
        return view;
    }

    /** A reward video: covers the screen, then rewards and closes right after. */
    public void showRewardVideo(Activity activity, final KsAdListener listener) {
        final Dialog dialog = PlaceholderAd.showFullScreen(activity, COLOR, null);
        PlaceholderAd.post(listener::onAdShow);
        PlaceholderAd.post(() -> {
            listener.onRewardVerify();
            dialog.dismiss();
            listener.onAdClose();
        });
    }

    /** An interstitial or full-screen video: covers the screen until a tap or back closes it. */
    public void showInterstitial(Activity activity, final KsAdListener listener) {
        PlaceholderAd.showFullScreen(activity, COLOR, listener::onAdClose);
        PlaceholderAd.post(listener::onAdShow);
    }
}
