/*
 * Stand-in for the GDT ad SDK: a reward video. A non-empty ad id loads the placeholder, an empty
 * one reports "no ad"; shown, it covers the screen, then rewards and closes right after, posted
 * to the main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class RewardVideoAD {
    public interface ADListener {
        void onADLoad();

        void onADShow();

        void onReward();

        void onADClose();

        void onError(AdError error);
    }

    private final String posId;
    private final ADListener listener;

    public RewardVideoAD(Context context, String posId, ADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasId(posId)) {
                listener.onADLoad();
            } else {
                listener.onError(new AdError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG));
            }
        });
    }

    public void showAD(Activity activity) {
        final Dialog dialog = PlaceholderAd.showFullScreen(activity, GDTAdSdk.STAND_IN_COLOR, null);
        PlaceholderAd.post(listener::onADShow);
        PlaceholderAd.post(() -> {
            listener.onReward();
            dialog.dismiss();
            listener.onADClose();
        });
    }
}
