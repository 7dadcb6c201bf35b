/*
 * Hands the result of the request from MzqTaskManager.loadOrderList to the manager's listener, and
 * reports event "10005" for empty or failed responses. When no listener is set, each entry point
 * returns at once. Otherwise delivery runs either on the main looper or directly, chosen by
 * runInUiThread.
 */
package com.telsaria.jtrw.manager;

import task.sdk.core.base.util.Utils;
import task.sdk.core.net.callback.RequestCallback;

import android.os.Handler;
import android.os.Looper;

public class OrderListCallback implements RequestCallback {
    /**
     * Each method reads this manager's listener, flag and context afresh, so the manager's current
     * settings govern every response.
     */
    private final MzqTaskManager taskManager;

    public OrderListCallback(MzqTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public void onSuccess(int code, String body) {
        if (taskManager.mIApiDataCallBack == null) {
            return;
        }
        if (taskManager.runInUiThread) {
            // The post returns straight away, so the report below may happen before the listener
            // is called.
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccessPosted(code, body));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(code, body);
        }
        // Reported only when body is empty, with the code alone.
        if (!Utils.isNotEmpty(body)) {
            Utils.reportEvent(taskManager.context, "10005", "" + code);
        }
    }

    private void deliverSuccessPosted(int code, String body) {
        taskManager.mIApiDataCallBack.onSuccess(code, body);
    }

    @Override
    public void onError(int errCode, String msg, String errMsg,
                        Exception e) {
        if (taskManager.mIApiDataCallBack == null) {
            return;
        }
        if (taskManager.runInUiThread) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverFailure(e));
        } else {
            taskManager.mIApiDataCallBack.onFailure(e, "");
        }
        // Every error past the listener check is reported; errCode 500, msg "a" and errMsg "b"
        // give "500-a-b".
        Utils.reportEvent(taskManager.context, "10005",
                errCode + "-" + msg + "-" + errMsg);
    }

    private void deliverFailure(Exception e) {
        taskManager.mIApiDataCallBack.onFailure(e, "");
    }

    @Override
    public void onResponse(int errCode, String msg, String errMsg) {
        if (taskManager.mIApiDataCallBack == null) {
            return;
        }
        // errCode and errMsg are delivered as a success; msg is discarded.
        if (taskManager.runInUiThread) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccess(errCode, errMsg));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
        }
        if (!Utils.isNotEmpty(errMsg)) {
            Utils.reportEvent(taskManager.context, "10005", "" + errCode);
        }
    }

    private void deliverSuccess(int errCode, String errMsg) {
        taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
    }
}
