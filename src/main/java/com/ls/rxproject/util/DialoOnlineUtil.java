/*
 * Builds and shows a non-cancelable, transparent popup from a layout id, and manages the close
 * buttons around it. showDialog inflates the layout, sizes the window by screen orientation, shows
 * it, and arms a timer that may later reveal a second close button inside the view. iconcloseShow
 * and iconcloseShow2 reveal a close button passed in by the caller. ConstData.deLayShowClose
 * decides whether that happens at once or after ConstData.delayShowIconTime. Timer tasks run off
 * the main thread, so every view change is posted back to the UI thread. The dialog, timers and
 * callback live in one shared instance, so closeDialog or dismiss acts on whichever dialog was
 * shown last.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.test.TestDialog;
import com.ls.rxproject.common.ConstData;

import java.util.Timer;
import java.util.TimerTask;

//Helper for the online popup dialog and its close buttons.
public class DialoOnlineUtil implements View.OnClickListener {
    /**
     * Set only when iconcloseShow or iconcloseShow2 gets a non-null argument; closeDialog reports
     * through it and never clears it, so a later close reuses the last one stored.
     */
    RxManagerCallback callback;

    /**
     * Lazy singleton with no locking; all dialog and timer state below is shared through this one
     * instance.
     */
    public static DialoOnlineUtil getInstance() {
        if (instance == null)
            instance = new DialoOnlineUtil();
        return instance;
    }

    private static DialoOnlineUtil instance;
    private View dialogView;
    private AlertDialog dialog;

    /**
     * Returns the inflated view, or null if the activity is already destroyed. Each call replaces
     * dialog and dialogView, so only the newest dialog can be closed through this class.
     */
    public View showDialog(Activity activity, int dialogID) {
        if (activity.isDestroyed()) return null;
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(dialogID, null);
        if (dialogView != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RxTheme_Transparent);
            builder.setView(dialogView);
            dialog = builder.create();
            dialog.setCancelable(false);
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            MyLog.d(TestDialog.class.getName(), String.valueOf(defaultDisplay.getWidth()));
            MyLog.d(TestDialog.class.getName(), String.valueOf(defaultDisplay.getHeight()));
            // Sets a minimum width of 90% of the display width: a display 1080 px wide gives a
            // minimum of 972 px.
            int minWidth = (int) (defaultDisplay.getWidth() * 0.9);
            dialogView.setMinimumWidth(minWidth);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Orientation is read from rXmanager.activity, not from the activity passed in, so
            // that field must be set before this runs.
            boolean portrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
            if (portrait) {
                MyLog.d(DialoOnlineUtil.class.getName(), "----portrait----" + portrait);
                // Portrait wraps the content, with 30 px of spacing above and below the view.
                dialog.setView(dialogView, 0, 30, 0, 30);
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                // Landscape fills the window, with 30 px of view spacing on every side and 30 px
                // of side padding on the decor view.
                dialog.setView(dialogView, 30, 30, 30, 30);
                window.getDecorView().setPadding(30, 0, 30, 0);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                // A fraction of the screen width: 30 dp of it.
                attributes.horizontalMargin = DisplayUtil.dip2px(activity, 30.0F) / (float) defaultDisplay.getWidth();
            }
            // The edited attributes must be written back with setAttributes, or the size and
            // margin changes are not applied.
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
            dialog.show();
            // Arms the delayed check for the second close button once the dialog is on screen.
            showDelayIcon2(dialogView);
        }
        return dialogView;
    }

    /**
     * Read when the delay ends, not when it is armed: setting it after showDialog but before
     * delayShowIconTime has passed still reveals the button.
     */
    public static boolean isShowIcon2Delay = false;

    private void showDelayIcon2(View dialogView) {
        // A fresh Timer is created after dismiss cancels and nulls the old one, because a
        // cancelled Timer rejects new tasks.
        if (closeIcontimer2 == null) closeIcontimer2 = new Timer();
        closeIcontimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(DialoOnlineUtil.class.getName(), "----isShowIcon2Delay---" + isShowIcon2Delay);
                if (isShowIcon2Delay) {
                    showCloseButtonIcon(dialogView);
                }
            }
        }, ConstData.delayShowIconTime);
    }

    Timer closeIcontimer2;

    //show the second close button inside the dialog
    private void showCloseButtonIcon(View dialogView) {
        // Called from the timer thread, so the view change is posted to the thread that owns the
        // view.
        if (dialogView == null) return;
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                ImageButton ib_close_button = dialogView.findViewById(R.id.ib_close_button2);
                // A layout without ib_close_button2 gets no second button.
                if (ib_close_button == null) return;
                ib_close_button.setVisibility(View.VISIBLE);
                ib_close_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses without calling the callback, unlike the first close button,
                        // which goes through closeDialog.
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Shared by iconcloseShow and iconcloseShow2; closeDialog cancels any task still pending on
     * it.
     */
    private Timer closeIcontimer;

    /**
     * A null callback keeps the one stored earlier. With deLayShowClose false the button appears
     * at once; otherwise it appears after delayShowIconTime, from a timer thread.
     */
    public void iconcloseShow(Activity activity, ImageButton ib_close, boolean isWhite, RxManagerCallback callback) {
        if (callback != null) this.callback = callback;
        if (!ConstData.deLayShowClose) {
            showCloseIcon(activity, ib_close, isWhite);
            return;
        }
        if (closeIcontimer == null) closeIcontimer = new Timer();
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon(activity, ib_close, isWhite);
            }
        }, ConstData.delayShowIconTime);
    }

    /**
     * Same timing as iconcloseShow, but the button it reveals gets no click listener from this
     * class.
     */
    public void iconcloseShow2(Activity activity, ImageButton ib_close, boolean isWhite, RxManagerCallback callback) {
        if (callback != null) this.callback = callback;
        if (!ConstData.deLayShowClose) {
            showCloseIcon2(activity, ib_close, isWhite);
            return;
        }
        if (closeIcontimer == null) closeIcontimer = new Timer();
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon2(activity, ib_close, isWhite);
            }
        }, ConstData.delayShowIconTime);
    }

    private void showCloseIcon(Activity activity, ImageButton ib_close, boolean isWhite) {
        // runOnUiThread lets this run from either the caller's thread or the timer thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isWhite picks which of the two close icons is shown.
                if (isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else ib_close.setImageResource(R.mipmap.rx_icon_close);
                ib_close.setVisibility(View.VISIBLE);
                // Routes clicks to onClick, which closes the dialog only when the view id is
                // ib_close_button.
                ib_close.setOnClickListener(DialoOnlineUtil.this);
            }
        });
    }

    private void showCloseIcon2(Activity activity, ImageButton ib_close, boolean isWhite) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else ib_close.setImageResource(R.mipmap.rx_icon_close);
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }

    public void closeDialog() {
        // The callback receives true before the dialog goes away, even when no dialog is showing.
        if (callback != null) callback.httpStatus(true);
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
            // Nulling the dialog makes a repeated call skip this block.
            dialog = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    /**
     * Unlike closeDialog, this leaves dialog set, does not call the callback, and cancels only the
     * second-button timer.
     */
    public void dismiss() {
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
        // Any other view that shares this listener is ignored.
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }
    }
}
