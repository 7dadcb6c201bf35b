/*
 * Hosts the task pages in a WebView with JavaScript, DOM storage, downloads and the mzq bridge.
 * With a url extra it loads that page at once. Otherwise it starts SdkInitializer and, on success,
 * picks one of four stored UserInfo urls from the taskType and isMyTask extras. It also owns the
 * binding to AppMonitorService: the bridge makes it when a trial starts, and it is dropped on a
 * MzqMsgReceiver broadcast or on destroy.
 */
package com.telsaria.jtrw.mzqjtrw.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.InitCallback;
import app.common.Utils;
import app.download.DownloadHandler;
import app.monitor.SdkInitializer;

import com.telsaria.jtrw.manager.MzqTaskManager;
import com.telsaria.jtrw.mzqjtrw.manager.MzqJavascriptInterface;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.user.UserInfo;

/**
 * 任务页面：先登录SDK，再打开登录返回的做任务/发布任务页面；url参数直接打开任务详情
 */
public class MzqJtrwWebActivity extends Activity implements InitCallback {

    public WebView webView;
    public MzqJavascriptInterface javascriptInterface;
    private MzqMsgReceiver msgReceiver;
    private ServiceConnection monitorConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadHandler(this));
        // startTryTask casts the bridge's activity to MzqJtrwWebActivity to call bindMonitor, so
        // the bridge must be given this activity.
        javascriptInterface = new MzqJavascriptInterface(this, webView);
        webView.addJavascriptInterface(javascriptInterface, "mzq");
        // 试玩超时后TaskTimer发来解绑广播
        msgReceiver = new MzqMsgReceiver(this);
        // The action is MzqMsgReceiver's class name, so any sender must use that same string.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver,
                new IntentFilter(MzqMsgReceiver.class.getName()));
        String url = getIntent().getStringExtra("url");
        if (Utils.isNotEmpty(url)) {
            webView.loadUrl(url);
        } else {
            new SdkInitializer(this).init(this, "openTask", 1);
        }
    }

    /**
     * 登录成功，按任务类型打开页面
     */
    @Override
    public void onInitSuccess(String encrypt) {
        runOnUiThread(() -> {
            boolean isMyTask = getIntent().getBooleanExtra("isMyTask", false);
            UserInfo info = UserInfo.getInstance();
            String url;
            // Example: TASK_TYPE_RELEASE with isMyTask true loads myOrderUrl, while any other
            // taskType with isMyTask false loads doTaskUrl. A missing taskType counts as
            // TASK_TYPE_TASK.
            if (getIntent().getIntExtra("taskType", MzqTaskManager.TASK_TYPE_TASK) == MzqTaskManager.TASK_TYPE_RELEASE) {
                url = isMyTask ? info.getMyOrderUrl(this) : info.getPublicTaskUrl(this);
            } else {
                url = isMyTask ? info.getMyMissionUrl(this) : info.getDoTaskUrl(this);
            }
            // If the stored url is empty, or the activity is already finishing, nothing is loaded
            // and the WebView stays blank.
            if (Utils.isNotEmpty(url) && !isFinishing()) {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void onInitError(int code, String msg, String detail) {
        Utils.showToast(this, code + "-" + detail);
    }

    @Override
    public void onInitFail(Exception e, String msg) {
        Utils.showToast(this, msg);
    }

    /**
     * 绑定试玩监听服务，参数见AppMonitorService.onBind
     */
    public void bindMonitor(Intent intent) {
        // Unbinding first keeps at most one binding, so a second trial replaces the binding of the
        // first.
        unbindMonitor();
        monitorConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(intent.setClass(this, AppMonitorService.class), monitorConnection, BIND_AUTO_CREATE);
    }

    public void unbindMonitor() {
        if (monitorConnection != null) {
            // Nulling the connection makes a repeated unbind do nothing, because unbindService
            // throws for a connection that is not bound.
            unbindService(monitorConnection);
            monitorConnection = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the activity is destroyed, since a binding left on a destroyed activity
        // is reported as leaked.
        unbindMonitor();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        super.onDestroy();
    }
}
