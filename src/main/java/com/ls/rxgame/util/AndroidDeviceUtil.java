package com.ls.rxgame.util;

import android.content.Context;

import com.ls.rxgame.manager.rXmanager;

import java.util.UUID;

/**
 * The device's advertising id (OAID). The vendors' id service is outside this build; in its place
 * the id is a random one made once per install and kept in the preferences.
 */
public class AndroidDeviceUtil {
    private static AndroidDeviceUtil instance;
    private static Context context;

    public static AndroidDeviceUtil getInstance(Context context) {
        AndroidDeviceUtil.context = context.getApplicationContext();
        if (instance == null) {
            instance = new AndroidDeviceUtil();
        }
        return instance;
    }

    /** "" before any context is known. */
    public static String getDevideID() {
        Context current = context != null ? context : rXmanager.application;
        if (current == null) {
            return "";
        }
        PreferenceUtil sp = PreferenceUtil.getInstance(current);
        String id = sp.getStringData("OAID");
        if ("no".equals(id)) {
            id = UUID.randomUUID().toString();
            sp.putStringData("OAID", id);
        }
        return id;
    }
}
