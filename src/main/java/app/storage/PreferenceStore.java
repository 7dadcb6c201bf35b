/*
 * Opens the SDK's private preference file through the application context, so no short-lived
 * activity is held, and writes strings with apply, which saves in the background.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK偏好设置
 */
public class PreferenceStore {

    // 偏好设置文件名，SpUtils读同一文件
    public static final String NAME = "mzq_task_sdk";

    public static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
