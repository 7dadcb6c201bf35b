/*
 * Loads and shows a rewarded video ad from the ad SDK and reports the outcome through a callback
 * that fires once per request. The constructor picks an ad slot ID from the screen orientation and
 * schedules the first load for 500 ms later on the UI thread. loadAd stores the loaded ad in
 * mttRewardVideoAd, and adShow consumes it. Each close re-reads the ID and requests a new ad, so
 * the next show normally has one ready. The caller gets true when no ad was shown or loading
 * failed, and false only when a shown ad closes.
 */
package com.ls.rxgame.csj;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.AdType;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.YmManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.util.ToastUtil;
import com.ls.rxlog.MyLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 激励视频广告
 */
public class rewardVideo {

    /**
     * Set by the first onDownloadActive and reset by onIdle, so the "downloading" log line is
     * written once per download run.
     */
    private boolean mHasShowDownloadActive;
    private TTAdNative mTTAdNative;
    /**
     * The loaded ad waiting to be shown; null means none is cached. adShow clears it after
     * showing, and close() also clears it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Written only by getRewardID, which runs again before every reload, so a rotation between
     * shows switches to the other orientation's slot.
     */
    String rewardVideoID;
    private final boolean mIsExpress = false;
    /**
     * Reset by every adShow and set by onVideoComplete.
     */
    boolean isComplete = false;
    /**
     * Held from adShow until the first outcome, then nulled, so one request gets at most one
     * answer even if several listener events follow.
     */
    private rXGameCallBack.rxRewardFinishCallback callback;
    TTAdManager ttAdManager;
    /**
     * True from a successful load until the ad closes, a load fails, or adShow finds no cached ad.
     */
    boolean isLoad=false;

    public rewardVideo() {
        boolean isPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
        MyLog.d(rewardVideo.class.getName(), "竖屏====" + isPortrait);
        MyLog.d(rewardVideo.class.getName(), "isPortrait====" + ConstantData.isPortrait);
        getRewardID(isPortrait);
        // The initial load runs once, 500 ms after construction, and is posted to the activity's
        // UI thread; this path needs rXmanager.activity to be non-null when the timer fires.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d("展示csjbanner====" + (rXmanager.activity == null));
                rXmanager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(rewardVideoID);
                    }
                });
                // Cancelling after the single run lets the Timer's background thread end.
                timer.cancel();
            }
        }, 500);
    }

    /**
     * 激励视频
     *
     * @param callback
     */
    public void adShow(rXGameCallBack.rxRewardFinishCallback callback) {
        MyLog.d("csj rewardVideo  adShow");
        this.callback = callback;
        isComplete = false;
        // The show time is stamped before any outcome, so it updates even when the show is skipped
        // or no ad is ready.
        ConstantData.showTime = System.currentTimeMillis() / 1000;
        // When ManagerUtil says reward ads should not appear, the caller is answered true at once
        // and no load is started.
        if(ManagerUtil.checkIsNotShowReward()){
            if(callback!=null) {
                this.callback.callback(true);
                this.callback=null;
            }
            return;
        }
        if (mttRewardVideoAd != null) {
            //step6:在获取到广告后展示
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(rXmanager.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Dropping the reference prevents the same ad from being shown twice; the next ad
            // comes from the reload in onAdClose.
            mttRewardVideoAd = null;
        } else {
            // With nothing cached, a new load starts, but this request is still answered true
            // right away; the ad loaded here serves the next adShow.
            boolean isPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
            getRewardID(isPortrait);
            loadAd(rewardVideoID);
            MyLog.d("请先加载广告");
            isLoad=false;
            if(ConstantData.isShowToast) {
                rXmanager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance(rXmanager.activity).successShortToastGrovity("暂无广告,请稍后重试...");
                    }
                });
            }
            if(callback!=null) {
                this.callback.callback(true);
                this.callback=null;
            }
        }

    }

    /**
     * Re-runs SDK init, the permission request and the creation of the native loader on every
     * call, then requests the ad asynchronously; all results arrive in the listener below.
     */
    private void loadAd(String codeId) {
        //step1:初始化sdk
        TTAdManagerHolder.init(rXmanager.activity, new rXGameCallBack.csjAdInit() {
            @Override
            public void callback(boolean isOK) {
            }
        });
        ttAdManager = TTAdManagerHolder.get();
        //step2:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(rXmanager.activity);
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(rXmanager.activity.getApplicationContext());
        //step4:创建激励视频广告请求参数AdSlot
        MyLog.d(rewardVideo.class.getName(), "-----codeId-----" + codeId);
        //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(500, 500)
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.d("csj rewardVideo  onError: " + code + ", " + message);
                // A failed load answers any pending request with true and does not retry; the next
                // adShow with nothing cached starts a new load.
                isLoad=false;
                if(callback!=null) {
                    callback.callback(true);
                    callback=null;
                }
            }

            @Override
            public void onRewardVideoCached() {
                MyLog.d("onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                MyLog.d("csj rewardVideo  onRewardVideoAdLoad");

                isLoad=true;
                // The ad is cached and its listeners are attached here, before adShow can use it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onAdShow");
                        // On display, the shared audio, first-show and analytics flags in
                        // ConstantData are updated, and the show time is stamped again.
                        ConstantData.ISAUDIOINSERT = false;
                        if (ConstantData.isYmAutoCount) {
                            YmManager.newInstance().startPage("csjreward");
                        }
                        ConstantData.showTime = System.currentTimeMillis() / 1000;
                        if (ConstantData.isFrist) {
                            ConstantData.isFrist = false;
                        }
                        if (ConstantData.isRewordFrist && ConstantData.isShowToast) {
                            ConstantData.isRewordFrist = false;
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onAdVideoBarClick");
                        // close() only clears the cached reference; since adShow already nulled
                        // it, this matters only if a reload has finished meanwhile.
                        close();
                    }


                    @Override
                    public void onAdClose() {
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onAdClose");
                        isLoad=false;
                        // Records when the last reward ad closed, which other code in ConstantData
                        // users can compare against.
                        ConstantData.showRewardTime = System.currentTimeMillis() / 1000;
                        if (ConstantData.isYmAutoCount) {
                            YmManager.newInstance().onPageEnd("csjreward");
                        }
                        BannerManager.newInstance().show(false);
                        // Answering false only here means a caller sees false exactly when an ad
                        // was actually shown and closed.
                        if (callback != null) {
                            callback.callback(false);
                            callback=null;
                        }
                        // Reloading on close keeps one ad ready for the next show, using the
                        // orientation current at close time.
                        boolean isPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
                        getRewardID(isPortrait);
                        loadAd(rewardVideoID);
                    }

                    @Override
                    public void onVideoComplete() {
                        isComplete=true;
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onVideoError");
                        if (ConstantData.isShowToast) {
                            // A playback error shows a toast but does not answer the callback; the
                            // answer comes later from onAdClose.
                            Util.showToast("获取奖励失败");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onRewardVerify");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        MyLog.d("csj rewardVideo  onRewardArrived   b="+isRewardValid+"----i---"+rewardType);
                    }

                    @Override
                    public void onSkippedVideo() {
                        MyLog.d("csj rewardVideo  onRewardVideoAdLoad   onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("csj rewardVideo  onDownloadActive==" + "totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            MyLog.d("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("csj rewardVideo  onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("csj rewardVideo  onDownloadFailed==" + "totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        MyLog.d("csj rewardVideo  onDownloadFinished==" + "totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        MyLog.d("csj rewardVideo  onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }

    /**
     * Portrait uses getCrewardVideoID and landscape uses getChorRewardVideoID; the stored ID is
     * whatever setTestStringData returns for AdType.csjreward.
     */
    private void getRewardID(boolean isPortrait){
        if (isPortrait) {
            rewardVideoID = rXmanager.newInstance().advertiseModel.getCrewardVideoID();
        } else {
            rewardVideoID = rXmanager.newInstance().advertiseModel.getChorRewardVideoID();
        }
        rewardVideoID = ManagerUtil.setTestStringData(AdType.csjreward, rewardVideoID);
    }

    /**
     * Clears only the cached ad reference; it does not stop an ad that is already playing.
     */
    public void close() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }
}
