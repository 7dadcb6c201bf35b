/*
 * Adds two helpers to the shared ones: a permission check that stops at the first permission not
 * granted, and an error reporter that only logs code and message.
 */
package app.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * SDK工具，通用部分见app.common.Utils
 */
public class Utils extends app.common.Utils {

    /**
     * An empty array has nothing to fail on, so it returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 错误上报：写入日志
     */
    public static void reportError(Context context, String code, String msg) {
        Log.e("MzqTaskSdk", code + ":" + msg);
    }
}
