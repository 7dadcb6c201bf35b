/*
 * Builds and shows a smaller native dialog whose window is a fraction of the screen: 70% by 70% in
 * portrait, and a square of 90% of the height in landscape. One shared instance holds the current
 * dialog, view and two timers, and each showDialog call replaces them. After showing, it schedules
 * a reveal of the layout's second close button. Caller-supplied close buttons are revealed at once
 * or after ConstantData.delayShowIconTime; the second variant also takes the orientation to choose
 * the image and its look. View changes from timer threads are posted to the UI thread.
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

/**
 * 插屏小图分类  DialogInsertNativeUtil
 */
public class DialogInsertNativeUtil implements View.OnClickListener {

    /**
     * Lazily created on the first getInstance call.
     */
    private static DialogInsertNativeUtil instance = null ;
    private View dialogView;
    private AlertDialog dialog;
    /**
     * Shared by both iconcloseShow variants; closeDialog cancels it.
     */
    private Timer closeIcontimer;
    /**
     * Used only for the delayed ib_close_button2; dismiss and closeDialog cancel it.
     */
    Timer closeIcontimer2;
    /**
     * Read when the delayed task fires, so it can be set after showDialog returns.
     */
    public static boolean  isShowIcon2Delay = false;

    public static DialogInsertNativeUtil getInstance(){

        if(instance == null ){
            instance = new DialogInsertNativeUtil();
        }
        return instance;
    }

    //显示提示框
    public View showDialog(Activity activity, int dialogID) {

        // No dialog is built for a destroyed activity; the caller gets null.
        if (activity.isDestroyed()) {
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the layout's root layout attributes are not applied here.
        dialogView = inflater.inflate(dialogID, null);


        if(dialogView!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RxTheme_Transparent);
            builder.setView(dialogView);

            dialog = builder.create();
            // The dialog cannot be cancelled with back or an outside touch.
            dialog.setCancelable(false);

            Display display = activity.getWindowManager()
                    .getDefaultDisplay();
            // Minimum width is 90% of the display width; the window size set below is separate
            // from it.
            int width = (int) (display.getWidth()*0.9);

            dialogView.setMinimumWidth(width);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            boolean isPortrait = Util.isScreenOriatationPortrait(activity);
            if (isPortrait) {
                MyLog.d(DialogInsertNativeUtil.class.getName(), "----portrait----" + isPortrait);
                dialog.setView(dialogView, 0, 30, 0, 30);
                // The size comes from rXmanager.activity, for example 1080×2340 gives a 756×1638
                // window.
                int widht = (int) (rXmanager.activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
                int height = (int) (rXmanager.activity.getWindowManager().getDefaultDisplay().getHeight() * 0.7);

                lp.width = widht;
                lp.height = height;
            } else {
                // In landscape there is 4 px of spacing on top and 30 px of decor padding on each
                // side.
                dialog.setView(dialogView, 0, 4, 0, 0);
                window.getDecorView().setPadding(30, 0, 30, 0);

                int height = (int) (rXmanager.activity.getWindowManager().getDefaultDisplay().getHeight() * 0.9);
                // The window is square, for example a 1080 px height gives 972×972.
                int widht = height;

                lp.width = widht;
                lp.height = height;
            }
            // Applies the chosen window size.
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            dialog.show();

            // Scheduled after show(), so the delay runs from when the dialog appears.
            showDelayIcon2(dialogView);
            return dialogView;
        }
        // Reached only when inflation returned null.
        return dialogView;
    }

    //Show close button 2 after a delay
    private void showDelayIcon2(final View dialogView){
        if(closeIcontimer2 == null){
            // A new timer is needed after dismiss or closeDialog has cancelled and cleared the old
            // one.
            closeIcontimer2  = new Timer();
        }
        closeIcontimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(DialogInsertNativeUtil.class.getName(),"----isShowIcon2Delay---"+isShowIcon2Delay);
                if(isShowIcon2Delay) {
                    showCloseButtonIcon(dialogView);

                }
            }
        }, ConstantData.delayShowIconTime);
    }

    private void showCloseButtonIcon(final View dialogView){

        if(dialogView == null){
            return ;
        }
        // The view change is posted to the UI thread from the timer thread.
        dialogView.post(new Runnable() {
            public void run() {
                ImageButton ib_close_button2 = dialogView.findViewById(R.id.ib_close_button2);

                // Layouts without ib_close_button2 are skipped.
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

    //控制显示关闭
    public void iconcloseShow(final Activity activity, final ImageButton ib_close,final boolean isWhite) {

        // With delayed close turned off, the button is revealed immediately.
        if(!ConstantData.deLayShowClose) {
            showCloseIcon(activity, ib_close, isWhite);
            return ;
        }

        if(closeIcontimer==null) {
            closeIcontimer = new Timer();
        }
        // Put on closeIcontimer so closeDialog can cancel it.
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon(activity, ib_close, isWhite);
            }
        }, ConstantData.delayShowIconTime);
    }

    /**
     * isPortrait is passed through to choose the button's look.
     */
    public void iconcloseShow2(final Activity activity, final ImageButton ib_close,final boolean isWhite,final boolean isPortrait) {

        if(!ConstantData.deLayShowClose) {
            showCloseIcon2(activity, ib_close, isWhite,isPortrait);
            return ;
        }

        if(closeIcontimer==null) {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon2(activity, ib_close, isWhite,isPortrait);
            }
        }, ConstantData.delayShowIconTime);
    }

    private void showCloseIcon(final Activity activity, final ImageButton ib_close,final boolean isWhite){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if(isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else
                    ib_close.setImageResource(R.mipmap.icon_close);
                ib_close.setVisibility(View.VISIBLE);
                // Taps on ib_close_button are routed to onClick and close the dialog.
                ib_close.setOnClickListener(DialogInsertNativeUtil.this);
            }
        });
    }

    private void showCloseIcon2(final Activity activity, final ImageButton ib_close,final boolean isWhite, final boolean isPortrait){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // isWhite takes priority; otherwise close_button is used for both orientations.
                if(isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else if(isPortrait)
                    ib_close.setImageResource(R.mipmap.close_button);
                else{
                    ib_close.setImageResource(R.mipmap.close_button);
                    // In landscape only, the scale is reset to 1 and the opacity is set to 70%; in
                    // portrait the existing scale and opacity are kept.
                    ib_close.setScaleX(1f);
                    ib_close.setScaleY(1f);
                    ib_close.setAlpha(0.7f);
                }
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }

    //关闭
    public void closeDialog(){
        if(dialog!=null){
            // Nulling dialog makes repeat calls no-ops.
            dialog.hide();
            dialog.dismiss();
            dialog =null;
        }
        // Both timers are cancelled, so no reveal fires after closing.
        if(closeIcontimer!=null){
            closeIcontimer.cancel();
            closeIcontimer=null;
        }
        if(closeIcontimer2!=null){
            closeIcontimer2.cancel();
            closeIcontimer2=null;
        }
    }

    //click close button 2 dismiss
    public void dismiss(){
        // Only the second-button timer is cancelled, and the dialog reference is kept.
        if(dialog!=null){
            dialog.dismiss();
        }
        if(closeIcontimer2!=null){
            closeIcontimer2.cancel();
            closeIcontimer2=null;
        }
    }


    @Override
    public void onClick(View v) {
        // Other views that use this listener do not close the dialog.
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }
    }

}
