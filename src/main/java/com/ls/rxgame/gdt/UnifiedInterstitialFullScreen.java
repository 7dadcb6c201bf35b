/*
 * Loads a GDT interstitial on each show, using the full-screen id when isFull, and shows it as
 * soon as it is received. The ad sits in a static field so close() can end one still on screen;
 * show calls close() first, so only the latest ad is tracked. No ad answers true and a close
 * answers false, at most once per show.
 */
package com.ls.rxgame.gdt;

import android.app.Activity;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.interstitial.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

/**
 * 广点通插屏/全屏视频: each show loads a GDT interstitial (the full-screen id when isFull) and shows
 * it as soon as it arrives.
 */
public class UnifiedInterstitialFullScreen {

    private static UnifiedInterstitialFullScreen instance;
    /**
     * Static so the static close() reaches the ad of the last show.
     */
    private static UnifiedInterstitialAD interstitialAD;

    public static UnifiedInterstitialFullScreen getInstance() {
        if (instance == null) {
            instance = new UnifiedInterstitialFullScreen();
        }
        return instance;
    }

    /**
     * callback is answered once per show: true = no ad, try the next network; false = shown and
     * closed. An ad still on screen is closed first.
     */
    public void show(Activity activity, boolean isFull, final rXGameCallBack.rxInsertFinishCallback callback) {
        close();
        AdvertiseModel model = rXmanager.newInstance().advertiseModel;
        // With gdt_i "0" the answer is true without any load; the previous ad was already closed
        // above.
        if (model.getGdt_i().equals("0")) {
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }
        // For example isFull=true uses getGfullVideoId; no orientation choice is made here.
        String posId = isFull ? model.getGfullVideoId() : model.getGinsertID();
        interstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialAD.ADListener() {
            // Kept per listener, so each show's callback is guarded on its own.
            boolean answered;

            private void answer(boolean isNext) {
                if (!answered && callback != null) {
                    answered = true;
                    callback.callback(isNext);
                }
            }

            @Override
            public void onADReceive() {
                // Shows whatever ad the field holds; it is null when close() or onNoAD cleared it
                // after this load began.
                if (interstitialAD != null) {
                    interstitialAD.show();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                MyLog.d("gdt insert onNoAD: " + error.getErrorCode() + ", " + error.getErrorMsg());
                interstitialAD = null;
                answer(true);
            }

            @Override
            public void onADExposure() {
                ConstantData.showTime = System.currentTimeMillis() / 1000;
                ConstantData.isFrist = false;
            }

            @Override
            public void onADClosed() {
                // The field is not cleared here, so it keeps pointing at the closed ad until the
                // next show or close().
                ConstantData.showTime = System.currentTimeMillis() / 1000;
                answer(false);
            }
        });
        interstitialAD.loadAD();
    }

    /**
     * Closes the ad on screen, if any.
     */
    public static void close() {
        // The field is cleared before ad.close(), so re-entering close() during that call does
        // nothing.
        if (interstitialAD != null) {
            UnifiedInterstitialAD ad = interstitialAD;
            interstitialAD = null;
            ad.close();
        }
    }
}
