package com.ls.rxgame.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.httpservice.api.model.DeviceDetailModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

import java.util.List;
import java.util.Locale;

/**
 * Device, network and region checks of the ad layer, and the backend's address.
 */
public class Util {

    /** Set while the device upload runs; rXmanager clears it when the upload succeeds. */
    public static boolean is_connecting = false;
    /** Province of the device's last known location, "" until known. */
    static String province = "";
    /** The SIM's network operator, "" until known. */
    static String operator = "";
    private static boolean locating = false;

    /** The replacement backend's base URL (ends with '/'): the setting rx.backend.url. */
    public static String getBaseUrl() {
        return System.getProperty("rx.backend.url", "http://127.0.0.1:8085/");
    }

    public static boolean isConnect() {
        Application application = rXmanager.application;
        if (application == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the device's province is in the config's provinces (comma-separated): no ads there. */
    public static boolean isProvienceNotshow() {
        AdvertiseModel model = rXmanager.newInstance().advertiseModel;
        if (model == null || model.getProvinces() == null || province.length() == 0) {
            return false;
        }
        for (String name : model.getProvinces().split(",")) {
            if (name.trim().length() > 0 && province.contains(name.trim())) {
                return true;
            }
        }
        return false;
    }

    /** True on a development channel (develop_area "0"): no ads, straight to the game. */
    public static boolean isDevelopArea() {
        AdvertiseModel model = rXmanager.newInstance().advertiseModel;
        return model != null && "0".equals(model.getDevelop_area());
    }

    /**
     * Uploads the device's details once per install (pref ISAPPDETAILCONNECT "yes" after a
     * successful upload), not while an upload runs.
     */
    public static void getLocation() {
        Application application = rXmanager.application;
        if (application == null || is_connecting) {
            return;
        }
        if ("yes".equals(PreferenceUtil.getInstance(application).getStringData("ISAPPDETAILCONNECT"))) {
            return;
        }
        is_connecting = true;
        rXmanager manager = rXmanager.newInstance();
        String channelId = manager.advertiseModel == null ? null : manager.advertiseModel.getChannelId();
        manager.uploadDevicesToServe(new DeviceDetailModel(channelId, CommonUtils.getAndroidID(),
                AndroidDeviceUtil.getDevideID(), Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, province, operator));
    }

    /**
     * Notes the SIM operator and, with a location permission, looks up the province of the last
     * known location (off the UI thread, as Geocoder blocks); both go with the device upload and
     * the province decides isProvienceNotshow.
     */
    public static void getLocalAndTelephonyManager(Activity activity) {
        if (activity == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && telephonyManager.getNetworkOperatorName() != null) {
            operator = telephonyManager.getNetworkOperatorName();
        }
        if (province.length() > 0 || locating || !Geocoder.isPresent()
                || (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (locationManager != null) {
            for (String provider : locationManager.getProviders(true)) {
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) break;
            }
        }
        if (location == null) {
            return;
        }
        locating = true;
        final Geocoder geocoder = new Geocoder(activity.getApplicationContext(), Locale.CHINA);
        final Location found = location;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAdminArea() != null) {
                        province = addresses.get(0).getAdminArea();
                    }
                } catch (Exception e) {
                    MyLog.d("Util", "getLocalAndTelephonyManager: " + e.getMessage());
                }
                locating = false;
            }
        }).start();
    }

    /** Umeng analytics is an outside service that this build does not rebuild: nothing to start. */
    public static void ymstart() {
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** A short toast, from any thread. */
    public static void showToast(final String msg) {
        final Application application = rXmanager.application;
        if (application == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
