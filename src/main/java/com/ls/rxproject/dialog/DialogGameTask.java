/*
 * Builds and shows a full-window task dialog from a layout id, and shows its close buttons on
 * timers. showDialog inflates the layout, sizes the window for the current orientation and
 * schedules a second close button, ib_close_button2. That button closes the dialog through
 * dismiss. Separately, iconcloseShow and iconcloseShow2 reveal a close button passed in by the
 * caller, either at once or after ConstData.delayShowIconTime. Only iconcloseShow wires that
 * button to onClick, which runs closeDialog and reports to the stored callback. Timer tasks run on
 * the Timer's own thread, so each view change is posted back to the UI thread.
 */
package com.ls.rxproject.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.test.TestDialog;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.util.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

//手机游戏任务弹框，任务列表
public class DialogGameTask implements View.OnClickListener {
    public DialogGameTask() {

    }

    private static DialogGameTask instance;

    /**
     * Stored only when a non-null callback is passed in, so a later null argument keeps the
     * earlier callback. closeDialog reports through it.
     */
    RxManagerCallback callback;

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The
     * constructor is public, so separately built instances keep their own dialog, callback and
     * timers.
     */
    public static DialogGameTask getInstance() {
        if (instance == null) {
            instance = new DialogGameTask();
        }
        return instance;
    }

    private AlertDialog dialog;
    private View dialogView;

    /**
     * 显示任务弹框，并延迟显示第二个关闭按钮
     */
    public View showDialog(final Activity activity, int dialogID) {
        // isDestroyed exists only from API 17, so older devices skip this check. For a destroyed
        // activity, nothing is built and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//安卓4.2
            if (activity.isDestroyed()) {
                return null;
            }
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(dialogID, null);
        if (dialogView != null) {
            AlertDialog.Builder dialogBuild = new AlertDialog.Builder(activity, R.style.RxTheme_Transparent);
            dialog = dialogBuild.create();
            // Back presses and outside touches do not close this dialog; only closeDialog or
            // dismiss can.
            dialog.setCancelable(false);
            dialogBuild.setView(dialogView);


            Display display = activity.getWindowManager().getDefaultDisplay();
            MyLog.d(TestDialog.class.getName(), "" + display.getWidth());
            MyLog.d(TestDialog.class.getName(), "" + display.getHeight());
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            boolean isPortrait = com.ls.rxgame.util.Util.isScreenOriatationPortrait(activity);
            if (isPortrait) { // 竖屏模式

                MyLog.d(DialogGameTask.class.getName(), "----portrait----" + isPortrait);
                dialog.setView(dialogView, 0, 0, 0, 0);
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;

            } else {//横屏的时候
                // Landscape gets 30 pixels of spacing on every side of the view, plus 30 pixels of
                // left and right padding on the window's decor view. Portrait uses no spacing.
                dialog.setView(dialogView, 30, 30, 30, 30);
                dialogWindow.getDecorView().setPadding(30, 0, 30, 0); //设置内边距

                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // Example: with a margin of 60 and a display 1920 wide, horizontalMargin = 60 /
                // 1920 = 0.03125.
                int margin = DisplayUtil.dip2px(activity, 30);
                // A fraction of the screen width, as horizontalMargin takes it.
                lp.horizontalMargin = (float) margin / display.getWidth();

            }

            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);

            dialog.show();

            // Scheduled after show, so the delay is counted from the moment the dialog appears.
            showDelayIcon2(dialogView);

        }
        return dialogView;
    }

    /**
     * This flag is static, so one setting covers every instance. It is read when the timer fires,
     * not when the task is scheduled.
     */
    public static boolean isShowIcon2Delay = false;


    /**
     * 延迟显示第二个关闭按钮，点击后直接关闭弹框
     */
    Timer closeIcontimer2;

    private void showDelayIcon2(final View dialogView) {
        // A cancelled Timer cannot schedule again, and dismiss cancels this one and clears it, so
        // a new Timer is made here when needed.
        if (closeIcontimer2 == null) {
            closeIcontimer2 = new Timer();
        }
        closeIcontimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(DialogGameTask.class.getName(), "----isShowIcon2Delay---" + isShowIcon2Delay);
                if (isShowIcon2Delay) {
                    showCloseButtonIcon(dialogView);
                }
            }
        }, ConstData.delayShowIconTime);

    }

    /**
     * 对话框（1，任务弹框）显示关闭按钮 点击关闭界面
     */
    private void showCloseButtonIcon(final View dialogView) {
        if (dialogView == null) {
            return;
        }
        // This runs on the timer thread, so the view lookup and visibility change are posted to
        // the view's UI thread.
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                final ImageButton ib_close_button2 = dialogView.findViewById(R.id.ib_close_button2);
                // Layouts without this id never get a second close button.
                if (ib_close_button2 == null) {
                    return;
                }
                ib_close_button2.setVisibility(View.VISIBLE);
                ib_close_button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog without reporting to the callback, unlike closeDialog.
                        dismiss();
                    }
                });
            }
        });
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

        // When deLayShowClose is false, the button is shown at once. Otherwise it appears after
        // delayShowIconTime on closeIcontimer, which iconcloseShow2 also uses.
        if (!ConstData.deLayShowClose) {//不延迟展示
            showCloseIcon(activity, ib_close, isWhiteICon);
        } else {
            if (closeIcontimer == null) {
                closeIcontimer = new Timer();
            }
            closeIcontimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showCloseIcon(activity, ib_close, isWhiteICon);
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
            showCloseIcon2(activity, ib_close, isWhiteICon);
        } else {
            if (closeIcontimer == null) {
                closeIcontimer = new Timer();
            }
            closeIcontimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showCloseIcon2(activity, ib_close, isWhiteICon);
                }
            }, ConstData.delayShowIconTime);
        }

    }

    private void showCloseIcon(Activity activity, final ImageButton ib_close, final boolean isWhiteICon) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWhiteICon) {
                    ib_close.setImageResource(R.mipmap.close);
                } else {
                    ib_close.setImageResource(R.mipmap.rx_icon_close);
                }
                ib_close.setVisibility(View.VISIBLE);
                // onClick acts only when this button's id is ib_close_button; a button with any
                // other id does nothing when clicked.
                ib_close.setOnClickListener(DialogGameTask.this);
            }
        });
    }

    private void showCloseIcon2(Activity activity, final ImageButton ib_close, final boolean isWhiteICon) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWhiteICon) {
                    ib_close.setImageResource(R.mipmap.close);
                } else {
                    ib_close.setImageResource(R.mipmap.rx_icon_close);
                }
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 关闭任务列表页面
     */
    public void closeDialog() {
        //更新后台
        if (callback != null) {
            // The callback is told true before the dialog is torn down.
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
     * 关闭任务列表页面，不更新后台
     */
    public void dismiss() {
        // Does not report to the callback. The dialog field keeps its reference after this call.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (closeIcontimer2 != null) {
            closeIcontimer2.cancel();
            closeIcontimer2 = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }

    }
}
