/*
 * Builds a full-screen immersive dialog for a large native layout and returns it, together with
 * its view, as a NativeModel without calling show(). One shared instance holds the current dialog,
 * view and two timers, and each showDialog call overwrites them. In landscape on API 23 and above,
 * the side spacing is worked out from the display size so the content keeps a 3:2 shape; below
 * that a fixed spacing is used. Close buttons are revealed at once or after
 * ConstantData.delayShowIconTime, with each view change posted to the UI thread. closeDialog
 * cancels both timers, while dismiss cancels only the second one.
 */
package com.ls.rxgame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.model.NativeModel;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 插屏大图分类   DialogInsertFullNativeUtil
 */
public class DialogInsertFullNativeUtil implements View.OnClickListener {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static DialogInsertFullNativeUtil instance = null ;
    private View dialogView;
    private AlertDialog dialog;
    /**
     * Timer for the caller-supplied close button; it is shared by both iconcloseShow variants.
     */
    private Timer closeIcontimer;
    /**
     * Timer for the layout's own ib_close_button2; both closeDialog and dismiss cancel it.
     */
    Timer closeIcontimer2;
    /**
     * Checked only when the delayed task runs, so a late change still counts.
     */
    public static boolean  isShowIcon2Delay = false;

    public static DialogInsertFullNativeUtil getInstance(){

        if(instance == null ){
            instance = new DialogInsertFullNativeUtil();
        }
        return instance;
    }

    //显示提示框
    public NativeModel showDialog(final Activity activity, int dialogID) {

        // A destroyed activity yields null, the same result as a failed inflate.
        if (activity.isDestroyed()) {
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root layout attributes are not applied
        // here.
        dialogView = inflater.inflate(dialogID, null);


        if(dialogView!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RxTheme_Transparent);
            builder.setView(dialogView);

            dialog = builder.create();
            // Back presses and outside touches do not close it; only the close buttons or the
            // close methods do.
            dialog.setCancelable(false);

            // Hides the navigation bar at first; the listener below restores the full immersive
            // flags each time the bars come back, for example after a swipe from the edge.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-apply immersive full-screen flags whenever the system UI visibility changes.
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
                    // Sticky immersive mode lets swiped-in bars hide again by themselves.
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                    dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            });

            activity.getWindowManager()
                    .getDefaultDisplay();


            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Orientation here comes from the activity passed in.
            boolean isPortrait = Util.isScreenOriatationPortrait(activity);
            if (isPortrait) {
                MyLog.d(DialogInsertFullNativeUtil.class.getName(), "----portrait----" + isPortrait);

                // Zero spacing and zero padding let the layout reach every edge of the window.
                dialog.setView(dialogView, 0, 0, 0,0);
                window.getDecorView().setPadding(0, 0, 0,0);

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            } else {
                /**
                 * 获取屏幕分辩率，计算出左右的 边距，保持宽为高的1.5倍
                 */

                int leftright = 350;
                //<--- 获取屏幕的宽度和高度 -->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The size is read from the window service of the passed activity.
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();

                    MyLog.d(DialogInsertFullNativeUtil.class.getName(), "----width--"+width+"----height---"+height);

                    // The view width is set to 1.5 × height and the rest is split as side spacing.
                    // For example, 2340×1080 gives 1620 wide and 360 on each side. Below API 23
                    // the fixed 350 is used. If the reported width is under 1.5 × height, e.g. 4:3,
                    // or does not exceed the height, the spacing is 0.
                    if(width>height){//横屏模式，屏幕宽度必需比高度大，
                        /*按照高度的1.5倍计算出视图的实际宽度*/
                        int diglogWidth = (int) (height*1.500);
                        leftright = Math.max((width-diglogWidth)/2, 0);
                    }else{
                        //竖屏模式，直接全屏，
                        leftright = 0;
                    }

                }
                // The window stays MATCH_PARENT, so this left and right spacing is what narrows
                // the content.
                dialog.setView(dialogView, leftright, 0, leftright, 0);
                // Decor padding is cleared so only the computed spacing sets the margins.
                window.getDecorView().setPadding(0, 0, 0, 0);

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }

            //<--- 显示在中间-->
            WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();
            // Gravity centres the window, so equal spacing on each side keeps the content in the
            // middle.
            lp2.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp2);


            window.setAttributes(lp);
            // A transparent background makes the spacing around the content see-through.
            window.setBackgroundDrawableResource(R.color.transparent);

            // The delay starts now, at build time, since this method does not show the dialog.
            showDelayIcon2(dialogView);
            // Hands the view and the built dialog to the caller.
            return new NativeModel(dialogView,dialog);
        }
        // Reached when inflation returned null.
        return null;
    }

    //Show close button 2 after a delay
    private void showDelayIcon2(final View dialogView){
        if(closeIcontimer2 == null){
            // A new timer replaces one that dismiss or closeDialog has cancelled and cleared.
            closeIcontimer2  = new Timer();
        }
        closeIcontimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(DialogInsertFullNativeUtil.class.getName(),"----isShowIcon2Delay---"+isShowIcon2Delay);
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
        // Posting moves the view change from the timer thread to the UI thread.
        dialogView.post(new Runnable() {
            public void run() {
                ImageButton ib_close_button2 = dialogView.findViewById(R.id.ib_close_button2);

                // Layouts without a second close button are left alone.
                if (ib_close_button2 == null) {
                    return;
                }
                ib_close_button2.setVisibility(View.VISIBLE);
                // A tap on this button calls dismiss, which leaves closeIcontimer running.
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

        // With delayed close turned off, the button appears right away.
        if(!ConstantData.deLayShowClose) {
            showCloseIcon(activity, ib_close, isWhite);
            return ;
        }

        if(closeIcontimer==null) {
            closeIcontimer = new Timer();
        }
        // Scheduled on closeIcontimer, so closeDialog can cancel it before it fires.
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon(activity, ib_close, isWhite);
            }
        }, ConstantData.delayShowIconTime);
    }

    public void iconcloseShow2(final Activity activity, final ImageButton ib_close,final boolean isWhite) {

        if(!ConstantData.deLayShowClose) {
            showCloseIcon2(activity, ib_close, isWhite);
            return ;
        }

        if(closeIcontimer==null) {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon2(activity, ib_close, isWhite);
            }
        }, ConstantData.delayShowIconTime);
    }

    private void showCloseIcon(final Activity activity, final ImageButton ib_close,final boolean isWhite){
        // isWhite selects the close image; otherwise icon_close.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if(isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else
                    ib_close.setImageResource(R.mipmap.icon_close);
                ib_close.setVisibility(View.VISIBLE);
                // This object becomes the listener, so a tap on ib_close_button runs closeDialog.
                ib_close.setOnClickListener(DialogInsertFullNativeUtil.this);
            }
        });
    }

    /**
     * Shows the button the same way but attaches no click listener.
     */
    private void showCloseIcon2(final Activity activity, final ImageButton ib_close,final boolean isWhite){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if(isWhite)
                    ib_close.setImageResource(R.mipmap.close);
                else
                    ib_close.setImageResource(R.mipmap.icon_close);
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
        // Cancelling clears every reveal still queued on that timer.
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
        // The dialog field is not cleared, so closeDialog can still reach it later.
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
        // Only the ib_close_button id closes the dialog.
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }
    }

}
