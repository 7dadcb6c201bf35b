/*
 * Starts the Kuaishou ad SDK and reports the result through a rXGameCallBack.ksInit callback. It
 * first returns false if KuaishouManager reports Tpye.kappId as empty. Otherwise it reads the
 * stored privacy-consent flag through SpUtil and hands it to UserDataObtainController as the SDK's
 * custom controller. The app id and optional app name come from the AdvertiseModel held by
 * rXmanager. The SDK's init callback then forwards true on success or false on failure.
 */
package com.ls.rxgame.kuaishou.util;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.kuaishou.KuaishouManager;
import com.ls.rxgame.kuaishou.Tpye;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

/**
 * 全局广告初始化管理类
 */
public final class AdSDKInitUtil {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_WB_KEY = "YOUR_APP_WB_KEY";
    private static final String TAG = AdSDKInitUtil.class.getName();

    /**
     * SharedPreferences key read through SpUtil; when it was never stored, consent is taken as
     * false.
     */
    public static final String KEY_USER_AGREE_PRIVACY = "user_agree_privacy";

    /**
     * callback may be null, and every path checks it before calling it, so callers can init
     * without listening.
     */
    public static void initSDK(Context appContext, rXGameCallBack.ksInit callback) {

        if (KuaishouManager.getInstance().isEmpty(Tpye.kappId)) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }
        boolean userAgreePrivacy = SpUtil.getBoolean(appContext, KEY_USER_AGREE_PRIVACY, false);
        // The logged time runs from here to the end of the KsAdSDK.init call; it does not include
        // the privacy read above.
        long start = System.currentTimeMillis();

        AdvertiseModel advertiseModel = rXmanager.newInstance().advertiseModel;
        // A non-empty app name selects the build that sets appName with SDK debug logging off. A
        // null or empty name falls back to a build without appName and with debug logging on.
        if (advertiseModel.getKappName() != null && !advertiseModel.getKappName().isEmpty()) {
            // Both branches wire the same outcome handling: onSuccess passes true, and onFail logs
            // the code and message and passes false; only the log text differs.
            KsAdSDK.init(appContext, new SdkConfig.Builder()
                    .appId(advertiseModel.getKappId())
                    .appName(advertiseModel.getKappName())
                    .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                    .showNotification(false)
                    .customController(UserDataObtainController.getInstance().setUserAgree(userAgreePrivacy))
                    .debug(false)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "init success time");
                            if (callback != null) {
                                Log.i(TAG, "init success222 callback!=null----");
                                callback.callback(true);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            MyLog.d(TAG, "init fail code:" + code + "--msg:" + msg);
                            if (callback != null) {
                                Log.i(TAG, "init onFail callback!=null----");
                                callback.callback(false);
                            }
                        }
                    }).build());
        } else {
            KsAdSDK.init(appContext, new SdkConfig.Builder()
                    .appId(advertiseModel.getKappId())
                    .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                    .showNotification(false)
                    .customController(UserDataObtainController.getInstance().setUserAgree(userAgreePrivacy))
                    .debug(true) // 开启sdk debug日志
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "init success time----" + String.valueOf(callback));
                            if (callback != null) {
                                Log.i(TAG, "init success callback!=null----");
                                callback.callback(true);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            MyLog.d(TAG, "init fail code:" + code + "--msg:" + msg);
                            if (callback != null) {
                                callback.callback(false);
                            }
                        }
                    }).build());

        }

        MyLog.d(TAG, "KSAdSDK init total time:" + (System.currentTimeMillis() - start));
    }
}
