/*
 * Stand-in for the GDT ad SDK: an interstitial or full-screen ad. A non-empty ad id loads the
 * placeholder, an empty one reports "no ad"; shown, it covers the screen until a tap or back.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class UnifiedInterstitialAD {
    public interface ADListener {
        void onADReceive();

        void onNoAD(AdError error);

        void onADExposure();

        void onADClosed();
    }

    private final Activity activity;
    private final String posId;
    private final ADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, ADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasId(posId)) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG));
            }
        });
    }

    public void show() {
        dialog = PlaceholderAd.showFullScreen(activity, GDTAdSdk.STAND_IN_COLOR, listener::onADClosed);
        PlaceholderAd.post(listener::onADExposure);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
