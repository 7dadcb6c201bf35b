// Stand-in for the XianWan offer wall SDK's setup: keeps the app id; nothing is reached.
package com.xianwan.sdklibrary.helper;

import android.app.Application;

public class XWAdSdk {
    static String appId;

    public static void init(Application application, String appId, String appSecret) {
        XWAdSdk.appId = appId;
    }

    public static void showLOG(boolean show) {
    }
}
