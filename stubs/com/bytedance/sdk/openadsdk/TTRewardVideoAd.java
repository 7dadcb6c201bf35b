/*
 * Stand-in for the CSJ ad SDK: a reward video. Shown, it puts the placeholder over the screen,
 * then rewards and closes right after, posted to the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import standin.PlaceholderAd;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so no download progress is ever reported, unlike the CSJ SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        final RewardAdInteractionListener l = listener;
        final Dialog dialog = PlaceholderAd.showFullScreen(activity, TTAdNative.COLOR, null);
        if (l == null) return;
        PlaceholderAd.post(l::onAdShow);
        PlaceholderAd.post(() -> {
            l.onVideoComplete();
            // The reward amount and name are fixed here, not the ones set for the ad.
            l.onRewardVerify(true, 1, "reward", 0, "");
            l.onRewardArrived(true, 0, new Bundle());
            dialog.dismiss();
            l.onAdClose();
        });
    }
}
