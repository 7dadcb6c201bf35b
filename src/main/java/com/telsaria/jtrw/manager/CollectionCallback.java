/*
 * Carries the outcome of the request sent by MzqTaskManager.loadTaskTypes to the manager's
 * listener, and reports event "10004" when a response is empty or fails. Every entry point does
 * nothing without a listener. Otherwise it either queues delivery on the main looper or calls the
 * listener directly, following runInUiThread.
 */
package com.telsaria.jtrw.manager;

import task.sdk.core.base.util.Utils;
import task.sdk.core.net.callback.RequestCallback;

import android.os.Handler;
import android.os.Looper;

public class CollectionCallback implements RequestCallback {
    /**
     * Its listener, flag and context are read when each response arrives, not captured at
     * construction.
     */
    private final MzqTaskManager taskManager;

    public CollectionCallback(MzqTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public void onSuccess(int code, String body) {
        if (taskManager.mIApiDataCallBack == null) {
            return;
        }
        if (taskManager.runInUiThread) {
            // The queued call runs after this method returns, so the report below can be sent
            // before the listener is called.
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccessPosted(code, body));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(code, body);
        }
        // A report is sent only when body is empty, carrying just the code.
        if (!Utils.isNotEmpty(body)) {
            Utils.reportEvent(taskManager.context,
                    "10004", "" + code);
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
        // Each error past the listener check is reported; errCode 404, msg "x" and errMsg "y"
        // become "404-x-y", while the listener receives only e and an empty message.
        Utils.reportEvent(taskManager.context, "10004",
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
        // Delivered as a success with errCode and errMsg; msg is not passed on.
        if (taskManager.runInUiThread) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccess(errCode, errMsg));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
        }
        if (!Utils.isNotEmpty(errMsg)) {
            Utils.reportEvent(taskManager.context,
                    "10004", "" + errCode);
        }
    }

    private void deliverSuccess(int errCode, String errMsg) {
        taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
    }
}
