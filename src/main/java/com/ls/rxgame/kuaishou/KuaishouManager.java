/*
 * Loads Kuaishou ads for reward, full-screen video, interstitial and native slots, reading each
 * slot id from the AdvertiseModel in rXmanager at call time. Reward, full video and insert all
 * route through showFullScreen, which loads by id and then plays a reward video or an
 * interstitial. Its listener writes the static ConstantData show timestamps. initAppliaction
 * copies the app id into Tpye before starting AdSDKInitUtil.
 */
package com.ls.rxgame.kuaishou;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAd;
import com.kwad.sdk.api.KsAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadListener;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.kuaishou.util.AdSDKInitUtil;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.DialogInsertDoubleFullNativeManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

/**
 * Kuaishou ads. Every show answers its callback once: true = no ad here, try the next network;
 * false = the ad was shown and closed.
 */
public class KuaishouManager {
    private static final String TAG = KuaishouManager.class.getName();
    /**
     * getInstance is not synchronized, so two threads calling it first at once could each build an
     * instance.
     */
    private static KuaishouManager instance;

    public static KuaishouManager getInstance() {
        if (instance == null) {
            instance = new KuaishouManager();
        }
        return instance;
    }

    public void initAppliaction(Application application, rXGameCallBack.ksInit callback) {
        // Must precede initSDK, which reads Tpye.kappId; if the two lines were swapped, the init
        // would see the previous or null id.
        Tpye.kappId = model().getKappId();
        AdSDKInitUtil.initSDK(application, callback);
    }

    /**
     * True for null or zero-length text; whitespace-only text counts as set.
     */
    public boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private AdvertiseModel model() {
        return rXmanager.newInstance().advertiseModel;
    }

    public void showReward(Activity activity, final rXGameCallBack.rxRewardFinishCallback callback) {
        // A portrait activity uses krewardVideo, a landscape one khorRewardVideo.
        long id = Util.isScreenOriatationPortrait(activity) ? model().getKrewardVideo() : model().getKhorRewardVideo();
        // isReward true makes showFullScreen play a reward video and stamp showRewardTime on
        // close; the flag is relayed to the caller unchanged.
        showFullScreen(activity, id, true, new rXGameCallBack.rxInsertFinishCallback() {
            @Override
            public void callback(boolean isNext) {
                if (callback != null) callback.callback(isNext);
            }
        });
    }

    public void showFullVideo(Activity activity, rXGameCallBack.rxInsertFinishCallback callback) {
        long id = Util.isScreenOriatationPortrait(activity) ? model().getKfullVideo() : model().getKhorfullVideo();
        showFullScreen(activity, id, false, callback);
    }

    public void showInsert(Activity activity, rXGameCallBack.rxInsertFinishCallback callback) {
        // Unlike reward and full video, the insert uses one id for both orientations.
        showFullScreen(activity, model().getKinsert(), false, callback);
    }

    private void showFullScreen(final Activity activity, long id, final boolean isReward, final rXGameCallBack.rxInsertFinishCallback callback) {
        // Each call starts a fresh load; nothing caches or merges requests, so two quick calls
        // start two loads.
        KsAdSDK.loadAd(id, new KsLoadListener() {
            @Override
            public void onAdLoaded(KsAd ad) {
                KsAdListener listener = new KsAdListener() {
                    @Override
                    public void onAdShow() {
                        // Epoch seconds (millis / 1000); both fields are static ConstantData
                        // state, written here on every shown ad.
                        ConstantData.showTime = System.currentTimeMillis() / 1000;
                        ConstantData.isFrist = false;
                    }

                    @Override
                    public void onRewardVerify() {
                        // Verification is only logged; the result still comes from onAdClose.
                        MyLog.d(TAG, "reward verified");
                    }

                    @Override
                    public void onAdClose() {
                        // Only reward closes update showRewardTime, so an interstitial close
                        // leaves the reward timer as it was.
                        if (isReward) ConstantData.showRewardTime = System.currentTimeMillis() / 1000;
                        if (callback != null) callback.callback(false);
                    }
                };
                if (isReward) {
                    ad.showRewardVideo(activity, listener);
                } else {
                    ad.showInterstitial(activity, listener);
                }
            }

            @Override
            public void onError(int code, String msg) {
                MyLog.d(TAG, "no ad " + code + " " + msg);
                if (callback != null) callback.callback(true);
            }
        });
    }

    /**
     * A native ad in container. A failed load sets nativeFullKsLoadFail and reports (NATIVEKS,
     * false, false); a shown ad brings up the double native dialog that may hold it; a closed one
     * reports (NATIVEKS, true, true).
     */
    public void showNav(final Activity activity, final FrameLayout container, final rXGameCallBack.rXNativeFullCallback callback) {
        KsAdSDK.loadAd(model().getKnavtive(), new KsLoadListener() {
            @Override
            public void onAdLoaded(KsAd ad) {
                // Empties the container first so a repeated call replaces the native view rather
                // than stacking a second one.
                container.removeAllViews();
                container.addView(ad.getAdView(activity, new KsAdListener() {
                    @Override
                    public void onAdShow() {
                        // Opened on show, not on load, so a failed load never brings up the
                        // dialog.
                        DialogInsertDoubleFullNativeManager.getInstance().showNavtiveDialog(true);
                    }

                    @Override
                    public void onRewardVerify() {
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) callback.callback(ConstantData.NATIVEKS, true, true);
                    }
                }));
            }

            @Override
            public void onError(int code, String msg) {
                MyLog.d(TAG, "no native ad " + code + " " + msg);
                // Set before the callback, so code run from the callback already sees the failure
                // flag.
                DialogInsertDoubleFullNativeManager.nativeFullKsLoadFail = true;
                if (callback != null) callback.callback(ConstantData.NATIVEKS, false, false);
            }
        });
    }
}
