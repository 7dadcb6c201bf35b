/*
 * Loads TopOn ads by placement ids read from rXmanager's AdvertiseModel at each call:
 * orientation-specific ids for reward, full video and insert, and one id each for native and
 * banner. The full-screen kinds share showFullScreen, whose listener plays the ad as soon as it
 * loads, records ConstantData show times and reports the result. showReward also hands a played
 * reward to rXmanager's request callback. Banners go into a single bottom FrameLayout, kept per
 * activity in bannerLayout.
 */
package com.ls.rxgame.topon;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAd;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdListener;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

/**
 * TopOn ads, with the T* ids of the ad config. An insert, full video or reward with no ad
 * answers true (run the rx chain) and false once shown and closed; a native ad answers true when
 * closed and false when there is none; a banner calls back only when there is none. Callbacks
 * may be null.
 */
public class ToponManager {
    private static final String TAG = ToponManager.class.getName();
    private static ToponManager instance;
    /**
     * Host of the banner in the last activity that loaded one; rebuilt when a banner loads in a
     * different activity.
     */
    private FrameLayout bannerLayout;

    public static ToponManager getInstance() {
        if (instance == null) {
            instance = new ToponManager();
        }
        return instance;
    }

    private AdvertiseModel model() {
        return rXmanager.newInstance().advertiseModel;
    }

    public void init(Activity activity) {
        // Only logs the app id; no SDK setup happens here.
        MyLog.d(TAG, "init appId:" + model().getTappId());
    }

    public void showReward(Activity activity, final rXGameCallBack.topOnReward callback) {
        String id = Util.isScreenOriatationPortrait(activity) ? model().getTreward() : model().getThorReward();
        showFullScreen(activity, id, true, new rXGameCallBack.topOnInsert() {
            @Override
            public void callback(boolean isNext) {
                // A played reward reaches the game through the callback of the reward request.
                if (!isNext && rXmanager.newInstance().callback != null) {
                    // Passes the static msgData and andIDData as they are at close time, so a
                    // newer request that overwrote them changes what the game receives.
                    rXmanager.newInstance().callback.getProps("success", rXmanager.msgData, rXmanager.andIDData, true);
                }
                // Runs after getProps, so the caller's callback sees the reward already delivered.
                if (callback != null) callback.callback(isNext);
            }
        });
    }

    public void showFullVideo(Activity activity, rXGameCallBack.topOnInsert callback) {
        String id = Util.isScreenOriatationPortrait(activity) ? model().getTfullvideo() : model().getThorFullVideo();
        showFullScreen(activity, id, false, callback);
    }

    public void showinsert(Activity activity, rXGameCallBack.topOnInsert callback) {
        // Landscape uses thorinsert; unlike Kuaishou, TopOn inserts have per-orientation ids.
        String id = Util.isScreenOriatationPortrait(activity) ? model().getTinsert() : model().getThorinsert();
        showFullScreen(activity, id, false, callback);
    }

    private void showFullScreen(final Activity activity, String id, final boolean isReward, final rXGameCallBack.topOnInsert callback) {
        // A new ATAd per call, held only by the listener, so each call loads afresh with no
        // preload.
        final ATAd ad = new ATAd(activity, id);
        ad.load(new ATAdListener() {
            @Override
            public void onAdLoaded() {
                // Shown the moment it loads; there is no separate preload-then-show step.
                if (isReward) {
                    ad.showReward(activity);
                } else {
                    ad.showInterstitial(activity);
                }
            }

            @Override
            public void onNoAd(AdError error) {
                MyLog.d(TAG, "no ad " + error.getFullErrorInfo());
                if (callback != null) callback.callback(true);
            }

            @Override
            public void onAdShow(ATAdInfo info) {
                // Same shared state as the Kuaishou path: epoch seconds (millis / 1000), and
                // isFrist cleared by any shown ad.
                ConstantData.showTime = System.currentTimeMillis() / 1000;
                ConstantData.isFrist = false;
            }

            @Override
            public void onAdClose(ATAdInfo info) {
                // Only reward closes stamp showRewardTime; insert and full-video closes leave it
                // alone.
                if (isReward) ConstantData.showRewardTime = System.currentTimeMillis() / 1000;
                if (callback != null) callback.callback(false);
            }
        });
    }

    public void showNavited(Activity activity, final ATNativeAdView adView, float width, float height, final rXGameCallBack.topOnNative callback) {
        final ATAd ad = new ATAd(activity, model().getTnative());
        ad.load(new ATAdListener() {
            @Override
            public void onAdLoaded() {
                // Renders into the caller's ATNativeAdView; the caller decides where that view
                // sits.
                ad.show(adView);
            }

            @Override
            public void onNoAd(AdError error) {
                MyLog.d(TAG, "no native ad " + error.getFullErrorInfo());
                // Here false means no ad, the reverse of the full-screen kinds, where true means
                // none.
                if (callback != null) callback.callback(false);
            }

            @Override
            public void onAdClose(ATAdInfo info) {
                // A shown native ad reports nothing until it closes.
                if (callback != null) callback.callback(true);
            }
        });
    }

    /** A banner along the bottom of the activity's content. */
    public void showBanner(final Activity activity, final rXGameCallBack.topOnBanner callback) {
        final ATAd ad = new ATAd(activity, model().getTbanner());
        ad.load(new ATAdListener() {
            @Override
            public void onAdLoaded() {
                // Builds the host only on first use or after the activity changed; otherwise each
                // new banner reuses the same bottom FrameLayout.
                if (bannerLayout == null || bannerLayout.getContext() != activity) {
                    bannerLayout = new FrameLayout(activity);
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    // Full width, content height, pinned by Gravity.BOTTOM in the content
                    // FrameLayout.
                    content.addView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
                ad.show(bannerLayout);
            }

            @Override
            public void onNoAd(AdError error) {
                MyLog.d(TAG, "no banner ad " + error.getFullErrorInfo());
                // Only a missing banner calls back; a shown banner never reports.
                if (callback != null) callback.callback(false);
            }
        });
    }
}
