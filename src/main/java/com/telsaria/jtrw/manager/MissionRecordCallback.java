/*
 * Passes the response to the request built in MzqTaskManager.loadMyTaskMission on to the manager's
 * listener, and reports event "10007" when the response is empty or an error. With no listener
 * set, every entry point returns at once. Otherwise delivery is either posted to the main looper
 * or made in place, according to runInUiThread.
 */
package com.telsaria.jtrw.manager;

import task.sdk.core.base.util.Utils;
import task.sdk.core.net.callback.RequestCallback;

import android.os.Handler;
import android.os.Looper;

public class MissionRecordCallback implements RequestCallback {
    /**
     * The manager's listener, runInUiThread flag and context are looked up on each call, so
     * changes made on the manager after construction apply here.
     */
    private final MzqTaskManager taskManager;

    public MissionRecordCallback(MzqTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public void onSuccess(int code, String body) {
        if (taskManager.mIApiDataCallBack == null) {
            return;
        }
        if (taskManager.runInUiThread) {
            // Posting hands the call to the main thread and returns, so the report below can be
            // sent first.
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccessPosted(code, body));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(code, body);
        }

        // Only an empty body is reported, with the code alone.
        if (!Utils.isNotEmpty(body)) {
            Utils.reportEvent(taskManager.context,
                    "10007", "" + code);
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
        // Reported for every error that passes the listener check; errCode 500, msg "a" and errMsg
        // "b" become "500-a-b".
        Utils.reportEvent(taskManager.context, "10007",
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
        // Routed through onSuccess with errCode as the code and errMsg as the body; msg goes
        // nowhere.
        if (taskManager.runInUiThread) {
            new Handler(Looper.getMainLooper())
                    .post(() -> deliverSuccess(errCode, errMsg));
        } else {
            taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
        }
        if (!Utils.isNotEmpty(errMsg)) {
            Utils.reportEvent(taskManager.context,
                    "10007", "" + errCode);
        }
    }

    private void deliverSuccess(int errCode, String errMsg) {
        taskManager.mIApiDataCallBack.onSuccess(errCode, errMsg);
    }
}
