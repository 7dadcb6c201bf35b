// Stand-in for the TopOn ad SDK (com.anythink): a splash ad. A load for a non-empty placement id
// answers the placeholder box with the word AD, shown in the given container and dismissed right
// after; an empty id answers "no ad". Events are posted to the main thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAd;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.PlaceholderAd;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchTimeout, String settings) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            ready = PlaceholderAd.hasId(placementId);
            if (ready) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(new AdError(PlaceholderAd.NO_AD_MSG + " for placement '" + placementId + "'"));
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        final View view = PlaceholderAd.view(activity, ATAd.COLOR, 0, 0);
        if (container != null) container.addView(view);
        PlaceholderAd.post(() -> listener.onAdShow(info));
        PlaceholderAd.post(() -> {
            if (container != null) container.removeView(view);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
