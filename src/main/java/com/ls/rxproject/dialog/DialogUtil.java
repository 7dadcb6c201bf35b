/*
 * Shows a dialog built from a layout id and reveals a close button for it, at once or after a
 * delay. showDialog closes any dialog still open, inflates the new layout, sets its minimum width
 * from the display and shows it on a transparent window background. iconcloseShow and
 * iconcloseShow2 make a button passed in by the caller visible. Only iconcloseShow routes taps to
 * onClick, which runs closeDialog and reports to the stored callback. Both closing paths cancel
 * the same closeIcontimer.
 */
package com.ls.rxproject.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil implements View.OnClickListener {
    public DialogUtil() {

    }

    private static DialogUtil instance;

    /**
     * Replaced only by a non-null callback from iconcloseShow or iconcloseShow2. closeDialog
     * reports through it.
     */
    RxManagerCallback callback;

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    private AlertDialog dialog;
    private View dialogView;

    /**
     * 显示弹框，最小宽度为屏幕宽度的0.7
     */
    public View showDialog(final Activity activity, int dialogID) {
        // A destroyed activity gets no dialog, and the method returns null.
        if (activity.isDestroyed()) {
            return null;
        }
        // The inflater comes from the application context, while the dialog itself is built on the
        // activity.
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(dialogID, null);
        if (dialogView != null) {
            // One dialog at a time: one still shown closes, with its close-icon timer, before the
            // field takes the new one.
            dismiss();
            AlertDialog.Builder dialogBuild = new AlertDialog.Builder(activity);
            dialogBuild.setView(dialogView);
            dialog = dialogBuild.create();
            // Back presses and outside taps do not close the dialog.
            dialog.setCancelable(false);

            Display display = activity.getWindowManager().getDefaultDisplay();
            // Example: a display 1080 wide gives minW = (int) (1080 * 0.7) = 756 pixels.
            int minW = (int) (display.getWidth() * 0.7);
            //设置View控件大小
            dialogView.setMinimumWidth(minW);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialog.show();

            MyLog.d(DialogUtil.class.getName(), "---showDialog---");

        }
        return dialogView;
    }



    /**
     * 关闭按钮icon展示
     */
    private Timer closeIcontimer;

    /**
     * 点击后后台请求，向后台请求
     */
    public void iconcloseShow(final Activity activity, final ImageButton ib_close, final boolean isWhiteICon, RxManagerCallback callback) {
        //ib_close 关闭按钮
        if (callback != null) {
            this.callback = callback;
        }

        // When deLayShowClose is false, the button appears at once. Otherwise closeIcontimer
        // reveals it after delayShowIconTime.
        if (!ConstData.deLayShowClose) {//不延迟展示
            showCloseIcon(activity, ib_close,isWhiteICon);
        } else {
            if (closeIcontimer == null) {
                closeIcontimer = new Timer();
            }
            // The task runs on the timer thread; showCloseIcon moves the work onto the UI thread.
            closeIcontimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showCloseIcon(activity, ib_close,isWhiteICon);
                }
            }, ConstData.delayShowIconTime);
        }

    }

    /**
     * 只显示关闭按钮，不设置点击事件
     */
    public void iconcloseShow2(final Activity activity, final ImageButton ib_close, final boolean isWhiteICon, RxManagerCallback callback) {
        //ib_close 关闭按钮
        if (callback != null) {
            this.callback = callback;
        }

        if (!ConstData.deLayShowClose) {//不延迟展示
            showCloseIcon2(activity, ib_close,isWhiteICon);
        } else {
            if (closeIcontimer == null) {
                closeIcontimer = new Timer();
            }
            closeIcontimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showCloseIcon2(activity, ib_close,isWhiteICon);
                }
            }, ConstData.delayShowIconTime);
        }

    }


    private void showCloseIcon(Activity activity, final ImageButton ib_close, final boolean isWhiteICon) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a white icon replaces the image; otherwise the button keeps the image it
                // already had.
                if (isWhiteICon) {
                    ib_close.setImageResource(R.mipmap.close);
                }
                ib_close.setVisibility(View.VISIBLE);
                // Taps reach onClick, which acts only for the id ib_close_button.
                ib_close.setOnClickListener(DialogUtil.this);
            }
        });
    }

    private void showCloseIcon2(Activity activity, final ImageButton ib_close, final boolean isWhiteICon) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWhiteICon) {
                    ib_close.setImageResource(R.mipmap.close);
                }
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 关闭弹框页面
     */
    public void closeDialog() {
        //更新后台
        if (callback != null) {
            // Reports true to the callback before the dialog is hidden and dismissed.
            callback.httpStatus(true);
        }
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
            dialog = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    /**
     * 关闭弹框页面，不更新后台
     */
    public void dismiss() {
        // Unlike closeDialog, this sends no callback report. It clears the dialog field so a later
        // showDialog starts fresh.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Cancels any pending close-button reveal, the same timer that closeDialog cancels.
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }

    }
}
