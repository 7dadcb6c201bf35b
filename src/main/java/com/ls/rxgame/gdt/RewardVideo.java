/*
 * Loads a GDT reward video on each show, plays it when it loads, and reports through a single
 * stored callback. A gdt_v value of "0" skips the load and answers true at once. An error answers
 * true so the caller tries the next network; a close stamps showRewardTime, calls BannerManager
 * with false and answers false. Showing clears ConstantData.ISAUDIOINSERT and stamps showTime.
 */
package com.ls.rxgame.gdt;

import android.app.Activity;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频: each show loads a GDT reward video and plays it as soon as it arrives.
 */
public class RewardVideo {

    private static RewardVideo instance;
    /**
     * Cleared on close or error; onADLoad shows the ad only while this is still set.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Answered once: true = no ad, try the next network; false = played and closed.
     */
    private rXGameCallBack.rxRewardFinishCallback callback;

    public static RewardVideo getInstance() {
        if (instance == null) {
            instance = new RewardVideo();
        }
        return instance;
    }

    public void show(final Activity activity, rXGameCallBack.rxRewardFinishCallback callback) {
        // A new show replaces any callback still waiting from an earlier show, which then never
        // gets an answer.
        this.callback = callback;
        // Compared with equals, so advertiseModel and its gdt_v value must be non-null here.
        if (rXmanager.newInstance().advertiseModel.getGdt_v().equals("0")) {
            answer(true);
            return;
        }
        rewardVideoAD = new RewardVideoAD(activity, rXmanager.newInstance().advertiseModel.getGrewardVideoID(), new RewardVideoAD.ADListener() {
            @Override
            public void onADLoad() {
                if (rewardVideoAD != null) {
                    rewardVideoAD.showAD(activity);
                }
            }

            @Override
            public void onADShow() {
                ConstantData.ISAUDIOINSERT = false;
                ConstantData.showTime = System.currentTimeMillis() / 1000;
                ConstantData.isFrist = false;
            }

            @Override
            public void onReward() {
                MyLog.d("gdt rewardVideo onReward");
            }

            @Override
            public void onADClose() {
                rewardVideoAD = null;
                ConstantData.showRewardTime = System.currentTimeMillis() / 1000;
                BannerManager.newInstance().show(false);
                answer(false);
            }

            @Override
            public void onError(AdError error) {
                MyLog.d("gdt rewardVideo onError: " + error.getErrorCode() + ", " + error.getErrorMsg());
                rewardVideoAD = null;
                answer(true);
            }
        });
        // Nothing plays until loadAD; the listener's onADLoad then shows the ad.
        rewardVideoAD.loadAD();
    }

    /**
     * The field is cleared before calling out, so a callback that starts a new show keeps its own
     * stored callback, and a second answer for the same show is dropped.
     */
    private void answer(boolean isNext) {
        if (callback != null) {
            rXGameCallBack.rxRewardFinishCallback finish = callback;
            callback = null;
            finish.callback(isNext);
        }
    }
}
