/*
 * Shows a full-window dialog built from a layout id, used for game progress, and reveals close
 * buttons on timers. showDialog inflates and sizes the dialog, then schedules ib_close_button2.
 * That button appears only if the static isShowIcon2Delay flag is true when the timer fires, and
 * tapping it calls dismiss. iconcloseShow and iconcloseShow2 show a close button passed in by the
 * caller, at once or after ConstData.delayShowIconTime. Only iconcloseShow routes taps to onClick,
 * and from there to closeDialog and the stored callback. The dialog, the callback and both timers
 * are instance state, which getInstance shares among its callers.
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

//获取游戏进度用的弹框
public class DialogGameUtil implements View.OnClickListener {
    public DialogGameUtil() {

    }

    private static DialogGameUtil instance;

    /**
     * Kept from the last non-null callback given to iconcloseShow or iconcloseShow2. Only
     * closeDialog uses it.
     */
    RxManagerCallback callback;

    public static DialogGameUtil getInstance() {
        if (instance == null) {
            instance = new DialogGameUtil();
        }
        return instance;
    }

    private AlertDialog dialog;
    private View dialogView;

    /**
     * 显示弹框，并延迟显示第二个关闭按钮
     */
    public View showDialog(final Activity activity, int dialogID) {
        // Returns null without building anything once the activity is destroyed.
        if (activity.isDestroyed()) {
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the window params set below decide the dialog's size.
        dialogView = inflater.inflate(dialogID, null);
        if (dialogView != null) {
            AlertDialog.Builder dialogBuild = new AlertDialog.Builder(activity, R.style.RxTheme_Transparent);
            dialogBuild.setView(dialogView);
            dialog = dialogBuild.create();
            // The dialog cannot be cancelled by back presses or outside touches. It closes only
            // through closeDialog or dismiss.
            dialog.setCancelable(false);


            Display display = activity.getWindowManager().getDefaultDisplay();
            MyLog.d(TestDialog.class.getName(), "" + display.getWidth());
            MyLog.d(TestDialog.class.getName(), "" + display.getHeight());
            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            boolean isPortrait = com.ls.rxgame.util.Util.isScreenOriatationPortrait(activity);
            if (isPortrait) { // 竖屏模式

                MyLog.d(DialogGameUtil.class.getName(), "----portrait----" + isPortrait);
                // In portrait, 30 pixels of spacing go above and below the view and nothing at the
                // sides. The decor padding below matches this.
                dialog.setView(dialogView, 0, 30, 0, 30);
                dialogWindow.getDecorView().setPadding(0, 30, 0, 30); //设置内边距

                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;

            } else {//横屏的时候
                // In landscape the spacing is 30 pixels on all sides, with 30 pixels of side
                // padding on the decor view.
                dialog.setView(dialogView, 30, 30, 30, 30);
                dialogWindow.getDecorView().setPadding(30, 0, 30, 0); //设置内边距

                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // Example: a margin of 60 on a display 1280 wide gives horizontalMargin = 60 /
                // 1280 = 0.046875.
                int margin = DisplayUtil.dip2px(activity, 30);
                // A fraction of the screen width, as horizontalMargin takes it.
                lp.horizontalMargin = (float) margin / display.getWidth();
            }

            // Width, height and margin take effect only after the params are written back to the
            // window.
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);

            dialog.show();

            showDelayIcon2(dialogView);

        }
        return dialogView;
    }


    /**
     * This flag is static and shared by every instance. showDelayIcon2's task reads it only at
     * firing time, so setting it before the delay ends is enough.
     */
    public static boolean isShowIcon2Delay = false;


    /**
     * 延迟显示第二个关闭按钮，点击后直接关闭弹框
     */
    Timer closeIcontimer2;

    private void showDelayIcon2(final View dialogView) {
        // Created again after dismiss has cancelled and cleared it, because a cancelled Timer
        // cannot accept new tasks.
        if (closeIcontimer2 == null) {
            closeIcontimer2 = new Timer();
        }
        closeIcontimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(DialogGameUtil.class.getName(), "----isShowIcon2Delay---" + isShowIcon2Delay);
                if (isShowIcon2Delay) {
                    showCloseButtonIcon(dialogView);
                }
            }
        }, ConstData.delayShowIconTime);

    }

    /**
     * 显示关闭按钮 点击关闭界面
     */
    private void showCloseButtonIcon(final View dialogView) {
        if (dialogView == null) {
            return;
        }
        // Timer tasks run off the UI thread, so the button change is posted to the view's thread.
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                final ImageButton ib_close_button2 = dialogView.findViewById(R.id.ib_close_button2);
                // If the layout has no ib_close_button2, nothing is shown.
                if (ib_close_button2 == null) {
                    return;
                }
                ib_close_button2.setVisibility(View.VISIBLE);
                ib_close_button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog without the callback report that closeDialog sends.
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

        // If deLayShowClose is false, the button shows at once; otherwise it is revealed after
        // delayShowIconTime.
        if (!ConstData.deLayShowClose) {//不延迟展示
            showCloseIcon(activity, ib_close, isWhiteICon);
        } else {
            // One timer serves both iconcloseShow and iconcloseShow2, and closeDialog cancels it.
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
                    // A white icon uses R.mipmap.close; otherwise the button gets close_button.
                    ib_close.setImageResource(R.mipmap.close_button);
                }
                ib_close.setVisibility(View.VISIBLE);
                // Taps reach onClick, which acts only for the id ib_close_button.
                ib_close.setOnClickListener(DialogGameUtil.this);
            }
        });
    }

    /**
     * Same as showCloseIcon but sets no click listener, so the button keeps whatever handler it
     * already had.
     */
    private void showCloseIcon2(Activity activity, final ImageButton ib_close, final boolean isWhiteICon) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWhiteICon) {
                    ib_close.setImageResource(R.mipmap.close);
                } else {
                    ib_close.setImageResource(R.mipmap.close_button);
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
            // Reports true before the dialog is hidden and dismissed.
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
        // Does not report to the callback, and the dialog field still holds the dismissed dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (closeIcontimer2 != null) {
            // Cancelling here stops a pending second-button reveal from showing after the close.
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
