package com.ls.rxgame.csj.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;

/**
 * 穿山甲SDK初始化: the SDK is set up once, with the app id of the ad config.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    /**
     * Usable before init, since the manager only makes ad loaders.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, rXGameCallBack.csjAdInit callback) {
        if (!sInit) {
            AdvertiseModel model = rXmanager.newInstance().advertiseModel;
            sInit = TTAdSdk.init(context, model == null ? null : model.getCappID());
        }
        if (callback != null) {
            callback.callback(sInit);
        }
    }
}
