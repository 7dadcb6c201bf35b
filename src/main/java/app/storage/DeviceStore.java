/*
 * Builds a JSON string of the device brand, model, manufacturer, OS release, SDK level and the
 * app's package name.
 */
package app.storage;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceStore {

    public static String getDeviceInfo(Context context) {
        JSONObject object = new JSONObject();
        // JSONObject.put declares JSONException; if one is thrown, the fields added before it are
        // still returned.
        try {
            object.put("brand", Build.BRAND);
            object.put("model", Build.MODEL);
            object.put("manufacturer", Build.MANUFACTURER);
            object.put("osVersion", Build.VERSION.RELEASE);
            object.put("sdkInt", Build.VERSION.SDK_INT);
            object.put("packageName", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
