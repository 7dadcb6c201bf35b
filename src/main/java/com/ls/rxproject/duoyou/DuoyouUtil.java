/*
 * Initializes the DyAdApi ad SDK with the app id, secret and channel, and sets its title-bar
 * color. On Android Q and later it then asks MiitHelper for the device OAID and logs the value
 * when the callback fires. getInstance creates one shared instance on its first call.
 */
package com.ls.rxproject.duoyou;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.duoyou.task.openapi.DyAdApi;
import com.ls.rxproject.R;

/**
 * desc  多游广告
 */
public class DuoyouUtil {

    private static DuoyouUtil instance;


    public static DuoyouUtil getInstance() {
        if (instance == null) {
            instance = new DuoyouUtil();
        }
        return instance;
    }


    /**
     * 多游广告
     *
     * @param context
     */
    public void init(Context context, String appId, String appSecret, String channelID) {
        // The application context is passed, so the SDK is not handed the caller's activity.
        DyAdApi.getDyAdApi().init(context.getApplicationContext(), appId, appSecret, channelID);
        DyAdApi.getDyAdApi().setTitleBarColor(R.color.color_blue);

        //获取Android Q设备OAID，结果在回调中返回
        try {
            // Below API 29 no OAID request is made at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String oaid) {
                        // The OAID is only logged here and is not stored.
                        Log.i("json", "oaid = " + oaid);

                    }
                });
                Log.i("json", "oaid = 获取OAID");
                helper.getDeviceIds(context);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so init returns normally after the SDK
            // setup.
            e.printStackTrace();
        }
    }
}
