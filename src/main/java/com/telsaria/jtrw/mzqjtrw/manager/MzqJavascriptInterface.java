/*
 * Serves page calls made through the mzq bridge. Images are fetched and decoded on a TaskRunner
 * worker and passed to a save callback. Permission requests run on the UI thread. Trial starts
 * bind the monitor service and launch the target app. Results go back as a call to a js function
 * named by the page, with one quoted string argument, run on the UI thread.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.image.BitmapDecoder;
import app.thread.TaskRunner;

import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 任务页面的js接口（名为mzq），结果以callBack2H5回调页面的js函数
 */
public class MzqJavascriptInterface {

    public Activity activity;
    public WebView webView;
    // 申请中的权限回调函数和权限名
    public String permissionFun;
    public String permissionName;

    public MzqJavascriptInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    // 保存图片到相册
    @JavascriptInterface
    public void saveImage(String url, String callbackId) {
        decode(new BitmapDecoder(url, new BitmapSaveCallback(this, callbackId)));
    }

    // 保存二维码并打开微信扫一扫
    @JavascriptInterface
    public void saveQrImage(String url, String callbackId) {
        decode(new BitmapDecoder(url, new QrBitmapCallback(this, callbackId)));
    }

    // 申请权限，多个以逗号分隔，结果为"1"或"0"
    @JavascriptInterface
    public void requestPermission(String permission, String callbackName) {
        permissionFun = callbackName;
        permissionName = permission;
        activity.runOnUiThread(new PermissionRequestTask(this, permission, callbackName));
    }

    // 开始试玩：绑定监听服务并打开目标应用
    @JavascriptInterface
    public void startTryTask(String packageName, String taskId, int time, String title, String finishTitle, long timeOut) {
        // time is an int and timeOut a long, so the reader must use getIntExtra and getLongExtra
        // to match.
        Intent intent = new Intent().putExtra("packagename", packageName).putExtra("taskid", taskId)
                .putExtra("time", time).putExtra("title", title).putExtra("finishTitle", finishTitle)
                .putExtra("timeOut", timeOut);
        // Moves to the UI thread, because bridge methods are called on a WebView background
        // thread. The cast requires the activity to be MzqJtrwWebActivity.
        activity.runOnUiThread(() -> {
            ((MzqJtrwWebActivity) activity).bindMonitor(intent);
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // A package with no launcher activity is not opened, but the monitor stays bound.
            if (launch != null) {
                activity.startActivity(launch);
            }
        });
    }

    // 显示截图助手悬浮窗
    @JavascriptInterface
    public void showScreenShotHelper(String title) {
        activity.startService(new Intent(activity, ScreenShotHelperService.class).putExtra("title", title));
    }

    /**
     * 在工作线程取图（http地址或data:地址）、解码后交给监听；取图失败时交出null，由保存回报失败
     */
    void decode(BitmapDecoder decoder) {
        TaskRunner.execute(() -> {
            Bitmap bitmap = null;
            try {
                String src = decoder.source;
                byte[] data;
                // A data: url is decoded from the Base64 text after its first comma. Any other
                // source is downloaded with a new OkHttpClient, and try-with-resources closes the
                // response.
                if (src.startsWith("data:")) {
                    data = Base64.decode(src.substring(src.indexOf(',') + 1), Base64.DEFAULT);
                } else {
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(src).build()).execute()) {
                        data = response.body().bytes();
                    }
                }
                bitmap = decoder.decode(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            decoder.listener.onBitmapReady(bitmap);
        });
    }

    void callBack2H5(String callbackId, String value) {
        // value passes through JSONObject.quote, so quotes and newlines become escapes, while
        // callbackId is inserted unchanged. Example: callbackId onSave with value ok runs
        // javascript:onSave("ok").
        activity.runOnUiThread(() -> webView.evaluateJavascript(
                "javascript:" + callbackId + "(" + JSONObject.quote(value) + ")", null));
    }

    void dealPermissonStatus(String callbackName, boolean granted) {
        callBack2H5(callbackName, granted ? "1" : "0");
    }

    // 打开微信扫一扫，未安装时忽略
    void openWeiXinEwm() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
