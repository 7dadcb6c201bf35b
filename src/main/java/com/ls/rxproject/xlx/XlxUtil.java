/*
 * Runs the XLX voice-reading reward ad inside an Activity and reports the result to an
 * RxManagerCallback. init configures the SDK from the first XLX entry in advertiseModel.
 * loadAndShowAd stores the callback, loads an ad for the current user and, once loading succeeds,
 * shows it. During the show, the isGet flag records whether a reward was verified, and on close
 * that flag decides whether the callback gets true or false.
 */
package com.ls.rxproject.xlx;

import android.app.Activity;

import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ToastUtil;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

public class XlxUtil {
    private static XlxUtil instance;

    private final Activity activity;
    private AdvertiseModel advertiseModel;
    RxManagerCallback callback;
    private boolean isGet = false;

    public XlxUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call creates the instance, so the Activity passed then is kept and later
     * arguments are ignored.
     */
    public static XlxUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new XlxUtil(activity);
        }
        return instance;
    }

    /**
     * Must run before loadAndShowAd, because loadAd reads the advertiseModel field set here;
     * get(0) needs at least one XLX entry.
     */
    public void init() {
        advertiseModel = RxModelManager.getInstance().advertiseModel;
        SpeechVoiceSdk.init(activity, new VoiceConfig.Builder()
                .appId(advertiseModel.getXlxads().get(0).getXlx_appid())
                .appSecret(advertiseModel.getXlxads().get(0).getXlx_appsecret())
                .showToast(true)
                .debug(false)
                .build());
    }

    public void loadAndShowAd(RxManagerCallback callback) {
        // Replaces any callback stored by an earlier call.
        this.callback = callback;
        loadAd();
    }

    private void loadAd() {
        RxModelManager modelManager = RxModelManager.getInstance();
        // Without a user model it shows a toast and reports failure to the callback.
        if (modelManager.userModel == null) {
            ToastUtil.getInstance(activity).successCenterShortToast("数据加载失败,请稍后重试");
            if (callback != null)
                callback.xlxCallback(false);
            return;
        }
        // The user's numeric id is passed to the ad slot as a string.
        int userId = modelManager.userModel.getUser().getId();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, new AdSlot.Builder()
                .resourceId(advertiseModel.getXlxads().get(0).getXlx_postid())
                .setUserId(String.valueOf(userId))
                .build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float eCPM, int maxReadNum, int surplusReadNum) {
                // A successful load leads straight to showing the ad; the eCPM and read counts are
                // not used.
                showAd();
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                // A load failure reports false but leaves the callback stored.
                if (callback != null)
                    callback.xlxCallback(false);
            }
        });
    }

    private void showAd() {
        // Reset before each show so a reward from an earlier ad does not count for this one.
        isGet = false;
        SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new SimpleVoiceAdListener() {

            @Override
            public void onAdClose() {
                MyLog.d(XlxUtil.class.getName(), "onAdClose");
                // For example, if a reward was verified and the ad is then closed, the callback
                // gets true; if the ad is closed without a reward, it gets false. Either way the
                // callback is cleared so it fires once.
                if (callback != null && isGet) {
                    callback.xlxCallback(true);
                    callback = null;
                } else if (callback != null && !isGet) {
                    callback.xlxCallback(false);
                    callback = null;
                }
                super.onAdClose();
            }

            @Override
            public void onAdError(int errorCode) {
                MyLog.d(XlxUtil.class.getName(), "onAdError");
                super.onAdError(errorCode);
                // The retry keeps the stored callback, so the original caller gets the retried
                // ad's result.
                if (errorCode == 8009) {
                    // For error code 8009 the whole load and show starts again with the same
                    // callback.
                    loadAndShowAd(callback);
                } else {
                    if (callback != null) {
                        callback.xlxCallback(false);
                        callback = null;
                    }
                }
            }

            /**
             * 领奖回调
             */
            @Override
            public void onRewardVerify(String pageId, float price, int times, boolean isMulti) {

                MyLog.d(XlxUtil.class.getName(), "onRewardVerify");
                // This is the only place isGet becomes true, which lets onAdClose report success.
                isGet = true;
                ToastUtil.getInstance(activity).successCenterShortToast("红包奖励已发放,请返回余额可进行查看");

                super.onRewardVerify(pageId, price, times, isMulti);
            }

            /**
             * 提供奖励信息
             */
            @Override
            public AdReward getRewardInfo(float price, AdReward reward, int times, boolean isMulti) {
                MyLog.d(XlxUtil.class.getName(), "getRewardInfo");
                // The SDK's reward object is returned with a fixed name and fixed count values.
                reward.setRewardName("元");
                reward.setRewardCount(1f, 0.6f);
                return reward;
            }
        });
    }
}
