package com.ls.rxgame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxlog.MyLog;

/**
 * Value checks and navigation of the ad layer. The reward center sits above this package, so its
 * classes are named by string: the home screen, and ConstUtil, which holds the nickname, Android
 * id and app name helpers that this class hands on to.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String COIN_HOME_ACTIVITY = "com.ls.rxproject.activity.CoinHomeActivity";
    private static final String CONST_UTIL = "com.ls.rxproject.util.ConstUtil";
    private static CommonUtils instance;

    public static CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    /** True when the text holds something (callers copy a backend value only then). */
    public boolean isStringEmpty(String data) {
        return data != null && data.length() > 0;
    }

    /** True when the number is set (non-zero). */
    public boolean isInterEmpty(int data) {
        return data != 0;
    }

    /** True when the number is set (non-zero). */
    public boolean isLongEmpty(long data) {
        return data != 0;
    }

    /**
     * Starts the host game's activity named className. From the reward center (inGame) it returns
     * to the running game, closing the screens above it.
     */
    public void startGameActivity(Activity activity, boolean inGame, String className) {
        if (className == null) {
            MyLog.d(TAG, "startGameActivity: no game activity configured");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        if (inGame) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    public void startCoinHomeActivity(Activity activity) {
        startCoinHomeActivity(activity, 0, null);
    }

    /**
     * Opens the reward center's home on the tab index (ACTIVITYINTDATA). launchActivityStr, the
     * game's activity, is kept for the way back when none is set yet.
     */
    public void startCoinHomeActivity(Activity activity, int index, String launchActivityStr) {
        if ((ConstantData.LaunchActivityStr == null || ConstantData.LaunchActivityStr.length() == 0)
                && launchActivityStr != null) {
            ConstantData.LaunchActivityStr = launchActivityStr;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, COIN_HOME_ACTIVITY);
        intent.putExtra("ACTIVITYINTDATA", index);
        activity.startActivity(intent);
    }

    /** Whether the game's activity (ConstantData.LaunchActivityStr) is one of this app's. */
    public static boolean isExsitMianActivity(Context context) {
        if (ConstantData.LaunchActivityStr == null || ConstantData.LaunchActivityStr.length() == 0) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, ConstantData.LaunchActivityStr);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String randomNickname(int length) {
        return (String) callConstUtil("randomNickname", new Class<?>[]{int.class}, length);
    }

    public static String getAndroidID() {
        return (String) callConstUtil("getAndroidID", new Class<?>[0]);
    }

    public static String getAppName() {
        return (String) callConstUtil("getAppName", new Class<?>[0]);
    }

    private static Object callConstUtil(String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName(CONST_UTIL).getMethod(method, types).invoke(null, args);
        } catch (Exception e) {
            MyLog.d(TAG, method + ": " + e);
            return null;
        }
    }
}
