package com.ls.rxgame.manager;

import com.ls.rxlog.MyLog;

/**
 * Umeng analytics hooks. No analytics SDK is part of this build, so the page and lifecycle
 * events are only logged.
 */
public class YmManager {
    private static final String TAG = YmManager.class.getName();
    private static YmManager instance;

    public static YmManager newInstance() {
        if (instance == null) {
            instance = new YmManager();
        }
        return instance;
    }

    public void startPage(String page) {
        MyLog.d(TAG, "startPage " + page);
    }

    public void onPageEnd(String page) {
        MyLog.d(TAG, "onPageEnd " + page);
    }

    public void onPause() {
        MyLog.d(TAG, "onPause");
    }

    public void onDestroy() {
        MyLog.d(TAG, "onDestroy");
    }
}
