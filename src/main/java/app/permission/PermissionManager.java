/*
 * Singleton that asks for Android runtime permissions. requestPermission finds the permissions not
 * yet granted; if there are none, or the device predates runtime permissions, it reports every
 * requested permission as granted at once, otherwise it attaches a headless RequestFragment that
 * asks only for the missing ones, removes itself when the answer comes and reports to the
 * callback. It also splits comma-separated permission strings and checks the overlay permission.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import app.permission.callback.PermissionCallback;
import app.permission.check.OverlayChecker;
import app.permission.request.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：经一个无界面的Fragment申请并收取结果
 */
public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void request(Activity activity, PermissionRequest request, PermissionCallback callback) {
        requestPermission(activity, request.permissions, callback);
    }

    public void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        // Below Android M permissions are granted at install time, so no dialog is needed.
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted(toList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the fragment be added even after the activity saved its
        // state; the fragment's onCreate then starts the request.
        activity.getFragmentManager().beginTransaction().add(fragment, "mzq_permission").commitAllowingStateLoss();
    }

    /**
     * 权限字符串以逗号分隔
     */
    public String[] toPermissionArray(String permission) {
        List<String> list = new ArrayList<>();
        if (permission != null) {
            // For " a, ,b " the parts are " a", " " and "b ", giving {"a","b"}; null or blank
            // input gives an empty array.
            for (String p : permission.split(",")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public boolean checkOverlay(Context context, OverlayChecker checker) {
        // Below Android M drawing overlays needs no runtime grant, so the answer is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private static List<String> toList(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            list.add(p);
        }
        return list;
    }

    public static class RequestFragment extends Fragment {
        /**
         * Set by requestPermission before the fragment is added; if the system recreates the
         * fragment they are null and it removes itself without asking.
         */
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is the only one this fragment sends, so the result's requestCode is
            // not checked.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // names and results are parallel arrays; each name is sorted into granted or denied by
            // its result.
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The callback gets onGranted with every name or onDenied with only the refused ones,
            // never both; an empty result, as when the request is interrupted, ends in onGranted
            // with an empty list.
            if (denied.isEmpty()) {
                callback.onGranted(granted);
            } else {
                callback.onDenied(denied);
            }
        }
    }
}

