/*
 * Static entry points that hold one instance each of the reward, full-screen and banner ad
 * wrappers. initADData builds all three. The show methods post to the UI thread of
 * rXmanager.activity before calling the wrapper's adShow.
 */
package com.ls.rxgame.csj;

import android.app.Activity;

import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

public class showADAction {
    public  static rewardVideo rewardvideo = null;              //激励视频广告
    public  static newFullVideo newfullVideo = null;            //全屏视频广告
    public  static bannerExpress bannerexpress = null;          //banner广告
    public  static final int BANNEREXPRESSTOP=401;
    static rXGameCallBack.rxRewardCallback callback;


    /**
     * Must run before showAdRewardAction, which calls rewardvideo without creating it.
     * Constructing rewardVideo here also schedules its first ad load.
     */
    public static void initADData()
    {
        newfullVideo=new newFullVideo();
        rewardvideo = new rewardVideo();
        bannerexpress = new bannerExpress();
        MyLog.d("sdk版本号"+TTAdManagerHolder.get().getSDKVersion());
    }
    /**
     * 全屏视频+插屏
     */
    public static void showADFulleAndInsert(boolean show,rXGameCallBack.rxInsertFinishCallback callback) {
        // With no activity it returns silently, so the callback is never answered.
        if (rXmanager.activity==null)
            return;
        showADFulleAndInsert(rXmanager.activity,show,callback);
    }

    /**
     * 全屏视频+插屏
     * @param activity
     */
    public static void showADFulleAndInsert(final Activity activity, final boolean show, final rXGameCallBack.rxInsertFinishCallback insertCallback) {
        // The full-screen wrapper is created lazily, and the check is repeated inside the UI
        // runnable.
        if (newfullVideo==null){
            newfullVideo=new newFullVideo();
        }
        rXmanager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newfullVideo==null)
                newfullVideo= new newFullVideo();
                newfullVideo.adShow(activity,show,insertCallback);
            }
        });
    }


    /**
     * 视频广告
     *
     * @param sureCallback
     */
    public static void showAdRewardAction(final rXGameCallBack.rxRewardFinishCallback sureCallback) {
        // Unlike the full-screen path, this neither checks for a null activity nor creates
        // rewardvideo.
        rXmanager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardvideo.adShow(sureCallback);
            }
        });
    }
}
