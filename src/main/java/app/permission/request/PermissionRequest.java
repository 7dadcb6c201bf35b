/*
 * Holds a one-element permission array whose entry is chosen by the Android version when the
 * object is created.
 */
package app.permission.request;

import android.os.Build;

/**
 * SDK登录所需的设备权限：Android 10起为存储权限，之前为设备信息权限
 */
public class PermissionRequest {

    public final String[] permissions = {Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? "android.permission.WRITE_EXTERNAL_STORAGE" : "android.permission.READ_PHONE_STATE"};
}
