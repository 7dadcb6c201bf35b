package com.ls.rxgame.kuaishou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
* sp存储工具类
 *
*/
public class SpUtil {
    /**
     * Every getter and setter uses this one private preference file, so keys from all callers
     * share one namespace.
     */
    private static String PREFERENCE_NAME = "kssdk_demo";

    /**
     * 设置boolean数据
     * @param context
     * @param key
     * @param value
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the method returns, at the
        // cost of blocking the caller.
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取boolean数据
     * @param context
     * @param key
     * @param defualtValue
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defualtValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns defualtValue when the key was never stored. A key stored with another type
        // throws ClassCastException.
        return preferences.getBoolean(key, defualtValue);
    }

    /**
     * 设置int数据
     * @param context
     * @param key
     * @param value
     */
    public static void setInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * 获取int数据
     * @param context
     * @param key
     * @param defualtValue
     * @return
     */
    public static int getInt(Context context, String key, int defualtValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defualtValue);
    }
}
