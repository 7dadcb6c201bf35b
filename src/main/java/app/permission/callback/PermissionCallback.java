/*
 * Receives the outcome of a permission request: the granted list or the refused list.
 */
package app.permission.callback;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}
