// Stand-in for the Alipay sign-in (the Alipay SDK's auth flow): no sign-in service is reached;
// it hands back a fixed test user id.
package com.ls.rxproject.common.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ls.rxproject.RxManagerCallback;

public class AliPay {
    public static final String TEST_USER_ID = "2088000000000001";

    /** Signs in and hands the Alipay user id to callback.aliUserId on the main thread. */
    public static void aliPayAuth(Activity activity, final RxManagerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.aliUserId(TEST_USER_ID);
            }
        });
    }
}
