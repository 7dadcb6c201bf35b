// Stand-in for the Duoyou offer wall SDK: keeps its settings and logs the jump; no wall opens.
package com.duoyou.task.openapi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DyAdApi {
    private static DyAdApi instance;
    private String appId;

    public static DyAdApi getDyAdApi() {
        if (instance == null) {
            instance = new DyAdApi();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, String channel) {
        this.appId = appId;
    }

    public void setTitleBarColor(int colorRes) {
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        Log.i("DyAdApi", "offer wall of app " + appId + " for user " + userId + " (stand-in)");
    }
}
