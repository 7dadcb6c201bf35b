/*
 * Builds and shows a dialog from a layout resource, sized by screen orientation, and manages two
 * close buttons that can appear after a delay. getInstance hands out one shared object, so the
 * dialog, view and both timers are fields that each showDialog call overwrites. showDialog
 * inflates the layout, sizes the window, shows it and schedules a reveal of the layout's second
 * close button. iconcloseShow and iconcloseShow2 reveal a close button the caller supplies, either
 * at once or after ConstantData.delayShowIconTime. Timer callbacks run on a background thread, so
 * every view change is posted back with View.post or runOnUiThread.
 */
package com.ls.rxgame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

import java.util.Timer;
import java.util.TimerTask;

public class DialogGetGift implements View.OnClickListener {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DialogGetGift instance = null;
    private View dialogView;
    private AlertDialog dialog;
    /**
     * Shared by iconcloseShow and iconcloseShow2; closeDialog cancels it and drops every reveal
     * still pending.
     */
    private Timer closeIcontimer;
    /**
     * Used only for the delayed second close button; dismiss cancels it and clears it.
     */
    Timer closeIcontimer2;
    /**
     * Read when the timer fires, not when it is scheduled, so setting it true before the delay
     * ends still reveals the button.
     */
    public static boolean isShowIcon2Delay = false;

    public static DialogGetGift getInstance() {

        if (instance == null) {
            instance = new DialogGetGift();
        }
        return instance;
    }

    //Show Dialog
    public View showDialog(Activity activity, int dialogID) {

        // Returns before inflating, so no dialog window is attached to a finished activity.
        if (activity.isDestroyed()) {
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) activity
                .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout attributes on the layout's root view are ignored until
        // the view is placed in the dialog.
        dialogView = inflater.inflate(dialogID, null);


        if (dialogView != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RxTheme_Transparent);
            builder.setView(dialogView);

            dialog = builder.create();
            // Back presses and outside touches do not close it; only the close buttons,
            // closeDialog or dismiss do.
            dialog.setCancelable(false);

            Display display = activity.getWindowManager()
                    .getDefaultDisplay();
            MyLog.d(DialogGetGift.class.getName(), String.valueOf(display.getWidth()));
            MyLog.d(DialogGetGift.class.getName(), String.valueOf(display.getHeight()));
            // The minimum width is 90% of the display width, for example 1080 gives 972.
            int width = (int) (display.getWidth() * 0.9);

            dialogView.setMinimumWidth(width);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Orientation is read from rXmanager.activity, not from the activity passed in.
            boolean isPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
            if (isPortrait) {
                MyLog.d(DialogGetGift.class.getName(), "----portrait----" + isPortrait);
                // Adds 30 px of spacing above and below the view, while the window itself fills
                // the screen.
                dialog.setView(dialogView, 0, 30, 0, 30);

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                dialog.setView(dialogView, 0, 30, 0, 30);
                // In landscape the window wraps its content, with 30 px of horizontal decor
                // padding.
                window.getDecorView().setPadding(30, 0, 30, 0);

                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // Writes back the edited width and height so the window picks them up.
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            dialog.show();

            // Scheduled after show(), so the delay is counted from when the dialog is visible.
            showDelayIcon2(dialogView);
            return dialogView;
        }
        // Reached only when inflation gave null, so this returns null.
        return dialogView;
    }


    //Show close button 2 after a delay
    private void showDelayIcon2(View dialogView) {
        if (closeIcontimer2 == null) {
            // A new Timer is made when the field is null, for example after dismiss has cancelled
            // and cleared the old one.
            closeIcontimer2 = new Timer();
        }
        closeIcontimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(DialogGetGift.class.getName(), "----isShowIcon2Delay---" + isShowIcon2Delay);
                if (isShowIcon2Delay) {
                    showCloseButtonIcon(dialogView);

                }
            }
        }, ConstantData.delayShowIconTime);
    }

    private void showCloseButtonIcon(final View dialogView) {

        // Guards against a null view being captured by the scheduled task.
        if (dialogView == null) {
            return;
        }
        // post runs the change on the UI thread, because the timer thread must not touch views.
        dialogView.post(new Runnable() {
            public void run() {
                ImageButton ib_close_button2 = dialogView.findViewById(R.id.ib_close_button2);

                // Layouts without ib_close_button2 are left unchanged.
                if (ib_close_button2 == null) {
                    return;
                }
                ib_close_button2.setVisibility(View.VISIBLE);
                ib_close_button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //after click close button 2 ,dismiss the dialog
                        dismiss();
                    }
                });
            }
        });
    }

    //Show Close Button Icon
    public void iconcloseShow(final Activity activity, final ImageButton ib_close,final boolean isWhite) {

        // If delayed close is turned off, the button is shown at once.
        if (!ConstantData.deLayShowClose) {
            showCloseIcon(activity, ib_close, isWhite);
            return;
        }

        if (closeIcontimer == null) {
            closeIcontimer = new Timer();
        }
        // Runs after ConstantData.delayShowIconTime on closeIcontimer, so closeDialog can cancel
        // it.
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon(activity, ib_close, isWhite);
            }
        }, ConstantData.delayShowIconTime);
    }

    public void iconcloseShow2(final Activity activity, final ImageButton ib_close, final boolean isWhite) {

        if (!ConstantData.deLayShowClose) {
            showCloseIcon2(activity, ib_close, isWhite);
            return;
        }

        if (closeIcontimer == null) {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon2(activity, ib_close, isWhite);
            }
        }, ConstantData.delayShowIconTime);
    }

    private void showCloseIcon(final Activity activity, final ImageButton ib_close,final boolean isWhite) {
        // isWhite picks the close image; otherwise icon_close is used.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else
                    ib_close.setImageResource(R.mipmap.icon_close);
                ib_close.setVisibility(View.VISIBLE);
                // Routes taps to onClick, which closes the dialog only when the button's id is
                // ib_close_button.
                ib_close.setOnClickListener(DialogGetGift.this);
            }
        });
    }

    /**
     * Same reveal as showCloseIcon, but it sets no click listener here.
     */
    private void showCloseIcon2(final Activity activity, final ImageButton ib_close, final boolean isWhite) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else
                    ib_close.setImageResource(R.mipmap.icon_close);
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }

    //Close Dialog
    public void closeDialog() {
        if (dialog != null) {
            // Clearing the field makes repeat calls do nothing.
            dialog.hide();
            dialog.dismiss();
            dialog = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    //click close button 2 dismiss
    public void dismiss() {
        // The dialog reference is kept, and only the second-button timer is cancelled.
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
        // Other views that use this listener are ignored.
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }
    }
}
