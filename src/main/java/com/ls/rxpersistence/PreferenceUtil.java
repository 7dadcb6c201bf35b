package com.ls.rxpersistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the SDK in one SharedPreferences file. An absent string reads as the
 * literal "no" (callers compare with == "no"), an absent boolean as false, numbers as 0.
 */
public class PreferenceUtil {
    public static final String PREFERENCE_NAME = "rxgame_preference";
    private static PreferenceUtil instance;

    protected final Context context;
    protected final SharedPreferences preferences;

    protected PreferenceUtil(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application (a new application, as in each test, gets a new one). */
    public static PreferenceUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public String getStringData(String key) {
        return preferences.getString(key, "no");
    }

    public void putStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public Boolean getBooleanData(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIntData(String key) {
        return preferences.getInt(key, 0);
    }

    public void putIntData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLongData(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLongData(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
