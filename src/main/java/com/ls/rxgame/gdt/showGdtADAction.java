package com.ls.rxgame.gdt;

import android.app.Activity;

import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;

/**
 * Static entry points of the GDT ads. initADData must run before the banner is used.
 */
public class showGdtADAction {
    public static UnifiedBannerActivity unifiedBannerActivity = null;   //banner广告

    public static void initADData() {
        unifiedBannerActivity = new UnifiedBannerActivity();
    }

    /**
     * 插屏/全屏视频, on the UI thread of rXmanager.activity.
     */
    public static void showInsertAction(final boolean isFull, final rXGameCallBack.rxInsertFinishCallback callback) {
        final Activity activity = rXmanager.activity;
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnifiedInterstitialFullScreen.getInstance().show(activity, isFull, callback);
            }
        });
    }

    /**
     * 激励视频, on the UI thread of rXmanager.activity.
     */
    public static void showReVideoAction(final rXGameCallBack.rxRewardFinishCallback callback) {
        final Activity activity = rXmanager.activity;
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideo.getInstance().show(activity, callback);
            }
        });
    }
}
