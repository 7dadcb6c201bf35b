// Stand-in for the XianWan offer wall page: logs the jump; no wall opens.
package com.xianwan.sdklibrary.helper;

import android.util.Log;

public class XWADPage {
    public static void jumpToAD(XWADPageConfig config) {
        Log.i("XWADPage", "offer wall of app " + XWAdSdk.appId + " for user " + config.userId + " (stand-in)");
    }
}
