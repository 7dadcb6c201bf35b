package com.ls.rxgame.util;

import android.content.Context;

import com.ls.rxhttp.util.ToastUtil;
import com.ls.rxlog.MyLog;

/** How a failed backend call is reported; e may be null. */
public class RxHttpUtil {

    private static final String TAG = "RxHttpUtil";

    public static void HttpErrorFail(Throwable e) {
        MyLog.d(TAG, "HttpErrorFail: " + (e == null ? null : e.getMessage()));
    }

    /** Also tells the user that the network is unsteady. */
    public static void HttpErrorFail(Throwable e, Context context) {
        HttpErrorFail(e);
        warningShortToast("网络不稳定,请稍后重试...", context);
    }

    public static void warningShortToast(String msg, Context context) {
        ToastUtil.getInstance(context).warningShortToast(msg);
    }
}
