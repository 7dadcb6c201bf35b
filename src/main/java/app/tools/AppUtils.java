/*
 * Returns the app's user-visible label as a string, read from the package manager.
 */
package app.tools;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }
}
