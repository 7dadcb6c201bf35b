/*
 * Shows a web page in a WebView under the RxToolBar title bar; the title and URL arrive as Intent
 * extras written by the static startActivity launcher.
 */
package com.ls.rxgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.rxgame.R;

public class WebViewActivity extends RxToolBar {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the webview view exists by the time
        // onPostCreate calls initViews.
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("WEBVIEWTITLE");
        String url = getIntent().getStringExtra("WEBVIEWURLKEY");
        // A missing title falls back to a fixed default.
        if(title!=null){
            setTitle(title);
        }else{
            setTitle("隐私协议");
        }
        if(url==null){finish();}
        changeStatusColor();
        webview = findViewById(R.id.webview);
        webview.loadUrl(url);
    }

    public static void startActivity(Activity activity,String title,String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEBVIEWTITLE",title);
        intent.putExtra("WEBVIEWURLKEY",url);
        activity.startActivity(intent);
    }
}
