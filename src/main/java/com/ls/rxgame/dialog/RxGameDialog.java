/*
 * Builds two AlertDialogs: a no-network notice and a real-name notice whose link opens a web page.
 * The no-network path checks Util.isConnect on the calling thread, then moves to the UI thread and
 * keeps the dialog in noNetDialog, so a second call while it is showing does nothing.
 */
package com.ls.rxgame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ls.rxgame.activity.WebViewActivity;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;

/**
 * The no-network dialog and the real-name (anti-addiction) dialog.
 */
public class RxGameDialog {
    private static RxGameDialog instance;
    /**
     * The last no-network dialog shown; used only to skip a duplicate while it is still on screen.
     */
    private AlertDialog noNetDialog;

    public static RxGameDialog newInstance() {
        if (instance == null) {
            instance = new RxGameDialog();
        }
        return instance;
    }

    /**
     * Shows the no-network dialog over the current ad activity when offline. Callable from any
     * thread.
     */
    public void showNoNetDialog() {
        // Does nothing when no activity is registered in rXmanager.
        if (rXmanager.activity != null) showNoNetDialog(rXmanager.activity);
    }

    public void showNoNetDialog(final Activity activity) {
        // When connected, no dialog is shown.
        if (Util.isConnect()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity cannot host a dialog, and an open one is not stacked.
                if (activity.isFinishing() || (noNetDialog != null && noNetDialog.isShowing())) return;
                noNetDialog = new AlertDialog.Builder(activity)
                        .setTitle("网络未连接")
                        .setMessage("请检查网络设置后重试。")
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * The real-name notice; its link opens the real-name rules page of the backend.
     */
    public void realNameShowDialog(final Activity activity) {
        final String link = "《实名认证说明》";
        SpannableString text = new SpannableString("根据国家防沉迷规定，游戏用户需进行实名认证，详见" + link);
        // The span covers only the trailing link text: start is the total length minus the link's
        // length, so exactly the 8 characters of 《实名认证说明》 at the end are clickable.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(activity, "实名认证", Util.getBaseUrl() + "realname.html");
            }
        }, text.length() - link.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView message = new TextView(activity);
        // 20 dp converted to pixels; for example density 3.0 gives 60 px.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setView(message)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
