/*
 * Relays responses to the request made by MzqTaskManager.loadApplyingOrder to the manager's
 * listener, and reports event "10006" for responses that are empty or fail. Each entry point
 * returns early when no listener is set. Otherwise it delivers on the main looper or on the
 * current thread, as the manager's runInUiThread flag says.
 */
package com.telsaria.jtrw.manager;

import task.sdk.core.base.util.Utils;
import task.sdk.core.net.callback.RequestCallback;

import android.os.Handler;
import android.os.Looper;

public class ApplyingOrderCallback implements RequestCallback {
    /**
     * Read at call time, so the manager's listener, flag and context as they stand when a response
     * arrives decide what happens.
     */
    private final MzqTaskManager taskManager;

    public ApplyingOrderCallback(MzqTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public void onSuccess(int code, String body) {
        if (taskManager.mIApiDataCallBack == null) {
            return;
        }
        if (taskManager.runInUiThread) {
            // Posting returns at once, so the event report below may run before the listener sees
            // the result.
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccessPosted(code, body));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(code, body);
        }
        // Only an empty body leads to a report, which holds just the code.
        if (!Utils.isNotEmpty(body)) {
            Utils.reportEvent(taskManager.context,
                    "10006", "" + code);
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
        // Sent for each error that gets past the listener check; errCode 500, msg "a" and errMsg
        // "b" give "500-a-b", while the listener receives only e and an empty message.
        Utils.reportEvent(taskManager.context,
                "10006",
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
        // errCode goes out as the code and errMsg as the body; msg is dropped.
        if (taskManager.runInUiThread) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccess(errCode, errMsg));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
        }
        if (!Utils.isNotEmpty(errMsg)) {
            Utils.reportEvent(taskManager.context,
                    "10006", "" + errCode);
        }
    }

    private void deliverSuccess(int errCode, String errMsg) {
        taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
    }
}
