// Stand-in for the TopOn ad SDK (com.anythink): a splash ad. A load for a non-empty placement id
// answers a plain box with the word AD, shown in the given container until its time runs out; an
// empty id answers "no ad". Events arrive on the main thread.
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
        ATAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                ready = placementId != null && !placementId.isEmpty();
                if (ready) {
                    listener.onAdLoaded(false);
                } else {
                    listener.onNoAdError(new AdError("no ad for placement '" + placementId + "'"));
                }
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        final View view = ATAd.box(activity);
        if (container != null) container.addView(view);
        listener.onAdShow(info);
        ATAd.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container != null) container.removeView(view);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        }, ATAd.PLAY_MS);
    }
}
