/*
 * Loads a CSJ full-screen video or interstitial on each adShow, plays it the moment it loads, and
 * answers the caller's callback once. The code id comes from the shared advertiseModel, chosen by
 * the isFull flag and the current screen orientation, and is passed through
 * ManagerUtil.setTestStringData before the load. A load error answers true so the caller can try
 * the next network; closing the shown ad answers false. Showing and closing also write
 * ConstantData.showTime and isFrist, state shared with the rest of the ad layer.
 */
package com.ls.rxgame.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.AdType;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

/**
 * 全屏视频+插屏广告: each show loads a CSJ full-screen video (isFull) or interstitial and plays it
 * as soon as it arrives.
 */
public class newFullVideo {

    private static newFullVideo instance;
    /**
     * Holds the latest loaded ad until it is closed or close() clears it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * The last one made, which is the one showADAction holds.
     */
    public static newFullVideo getInstance() {
        if (instance == null) {
            instance = new newFullVideo();
        }
        return instance;
    }

    public newFullVideo() {
        instance = this;
    }

    /**
     * callback is answered once per show: true = no ad, try the next network; false = shown and
     * closed.
     */
    public void adShow(final Activity activity, boolean isFull, final rXGameCallBack.rxInsertFinishCallback callback) {
        MyLog.d("csj newFullVideo adShow isFull=" + isFull);
        // A true result ends the show at once with callback(true), so the caller moves on without
        // any load.
        if (ManagerUtil.checkCsjIsNotShowInsert()) {
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }
        // The model is used without a null check, so advertiseModel must be set before any show.
        AdvertiseModel model = rXmanager.newInstance().advertiseModel;
        // Orientation picks between the portrait ids and the landscape "hor" ids; for example
        // isFull=false in landscape uses getChorInsertID.
        boolean isPortrait = Util.isScreenOriatationPortrait(activity.getApplicationContext());
        String codeId;
        if (isFull) {
            codeId = isPortrait ? model.getCvideoID() : model.getChorvideoID();
        } else {
            codeId = isPortrait ? model.getCinsertID() : model.getChorInsertID();
        }
        // Both kinds pass through setTestStringData under AdType.csjInsert before the id reaches
        // the slot.
        codeId = ManagerUtil.setTestStringData(AdType.csjInsert, codeId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The listener is new for each show, so its answered flag guards only this show.
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            boolean answered;

            // answered lets the callback fire at most once per show, even if both an error and a
            // close arrive.
            private void answer(boolean isNext) {
                if (!answered && callback != null) {
                    answered = true;
                    callback.callback(isNext);
                }
            }

            @Override
            public void onError(int code, String message) {
                MyLog.d("csj newFullVideo onError: " + code + ", " + message);
                answer(true);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Exposure time in seconds since the epoch; isFrist is cleared once an ad
                        // has actually appeared.
                        ConstantData.showTime = System.currentTimeMillis() / 1000;
                        ConstantData.isFrist = false;
                    }

                    @Override
                    public void onAdClose() {
                        // Closing drops the held ad and stamps showTime again at close time, then
                        // answers false.
                        mttFullVideoAd = null;
                        ConstantData.showTime = System.currentTimeMillis() / 1000;
                        answer(false);
                    }
                });
                // Shown right away on the activity given to adShow; nothing caches the ad between
                // load and show.
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * Only forgets the loaded ad; one on screen stays until it is closed.
     */
    public void close() {
        mttFullVideoAd = null;
    }
}
