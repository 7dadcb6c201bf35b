/*
 * Shows a small native ad dialog sized to half the display. It routes through TopOn when
 * ManagerUtil.checkIsTopOn allows it and the caller did not set isOnlyShowRx; otherwise it uses
 * rXmanager's own native ad. Both paths share the static nativeIsShow flag, setting it before the
 * dialog is built and clearing it when the dialog closes. When TopOn reports no close, its
 * callback clears the flag and falls back to the Rx path with the same size and orientation. Each
 * path picks a portrait or landscape layout and, when the millisecond clock is a multiple of 3,
 * shifts the ad view down.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.ls.rxgame.R;
import com.ls.rxgame.dialog.DialogInsertNativeUtil;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxgame.util.DisplayUtil;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

public class DialogInsertNativeManager {

  private static DialogInsertNativeManager instance;
  /**
   * Shared by both paths, so a TopOn dialog in progress blocks the Rx path until TopOn's callback
   * or the close button clears the flag.
   */
  public static boolean nativeIsShow;

  public static DialogInsertNativeManager getInstance() {
    if (instance == null) {
      instance = new DialogInsertNativeManager();
    }
    return instance;
  }

  /**
   * The passed widht and height are not used; the ad size comes from the default display instead.
   */
  public void show(Activity mActivity, float widht, float height, boolean isOnlyShowRx) {
    Util.getLocalAndTelephonyManager(rXmanager.activity);

    boolean isScreenOriatationPortrait =
        Util.isScreenOriatationPortrait(mActivity.getApplicationContext());
    int heightData, widthData;
    // 获取屏幕信息
    widthData = (int) (rXmanager.activity.getWindowManager().getDefaultDisplay().getWidth() * 0.5);
    heightData = (int) (rXmanager.activity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);

    if(ManagerUtil.checkIsTopOn()&&!isOnlyShowRx){
      MyLog.d(DialogInsertNativeManager.class.getName(),"TopOn");
      showTopOnDialogInsertNative(mActivity, widthData, heightData, isScreenOriatationPortrait);
    }else{
      showRxDialogInsertNative(mActivity, widthData, heightData, isScreenOriatationPortrait);
    }

  }

  private void showTopOnDialogInsertNative(Activity mActivity, float widht, float height,
      boolean isScreenOriatationPortrait) {
    // Returns before the flag is set, so a null activity leaves nativeIsShow unchanged.
    if(mActivity==null)return;
    if (nativeIsShow) {
      return;
    }
    nativeIsShow = true;
    View mDialogView;
    ATNativeAdView atNativeAdView;
    if (isScreenOriatationPortrait) {
      mDialogView = DialogInsertNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_nav_topon_pro);
     // The ad view's parent in this layout is a RelativeLayout, matching the cast below.
     atNativeAdView  = mDialogView.findViewById(R.id.native_ad_view);
      long currentTime = System.currentTimeMillis();
      // On a multiple-of-3 millisecond, e.g. 1,700,000,000,001, the ad view moves down 30 dp. Both
      // orientations use the same 30 dp.
      if (currentTime % 3 == 0) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) atNativeAdView.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 30);
        atNativeAdView.setLayoutParams(layoutParams);
      }
    }else{
      mDialogView = DialogInsertNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_nav_topon_hro);
      atNativeAdView  = mDialogView.findViewById(R.id.native_ad_view);
      long currentTime = System.currentTimeMillis();
      if (currentTime % 3 == 0) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) atNativeAdView.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 30);
        atNativeAdView.setLayoutParams(layoutParams);
      }
    }

    ImageButton ib_close_button = mDialogView.findViewById(R.id.ib_close_button);
    DialogInsertNativeUtil.getInstance().iconcloseShow2(mActivity, ib_close_button, false, false);
    // The ad loads into the dialog's ATNativeAdView using rXmanager.activity rather than
    // mActivity.
    ToponManager.getInstance().showNavited(rXmanager.activity, atNativeAdView, widht, height, new rXGameCallBack.topOnNative() {
      @Override
      public void callback(boolean isClose) {
        MyLog.d(DialogInsertNativeManager.class.getName(),"---DialogInsertNativeManager   callback----" + isClose);
        // The flag is cleared before the fallback, so the nativeIsShow check in
        // showRxDialogInsertNative lets it run.
        nativeIsShow = false;
        if (isClose) {
          DialogInsertNativeUtil.getInstance().dismiss();
        } else {
          // This branch does not dismiss the TopOn dialog before handing over to the Rx path.
          showRxDialogInsertNative(mActivity,widht,height,isScreenOriatationPortrait);
        }
      }
    });
    ib_close_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogInsertNativeUtil.getInstance().dismiss();
        nativeIsShow = false;
      }
    });
  }

  /**
   * Portrait shifts the container 20 dp and landscape 40 dp, each only when the millisecond clock
   * is a multiple of 3.
   */
  public void showRxDialogInsertNative(Activity mActivity, float widht, float height,
      boolean isScreenOriatationPortrait) {
    if (nativeIsShow) {
      return;
    }
    nativeIsShow = true;
    View mDialogView;
    FrameLayout frameLayout;
    long currentTime;
    RelativeLayout.LayoutParams layoutParams;
    if (isScreenOriatationPortrait) {
      mDialogView = DialogInsertNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_nav_pro);
      frameLayout = mDialogView.findViewById(R.id.container);
      currentTime = System.currentTimeMillis();
      if (currentTime % 3 == 0) {
        layoutParams =
            (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 20);
        frameLayout.setLayoutParams(layoutParams);
      }
    } else {
      mDialogView = DialogInsertNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_nav_hro);
      frameLayout = mDialogView.findViewById(R.id.container);
      currentTime = System.currentTimeMillis();
      if (currentTime % 3 == 0) {
        layoutParams =
            (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 40);
        frameLayout.setLayoutParams(layoutParams);
      }
    }
    ImageButton ib_close_button = mDialogView.findViewById(R.id.ib_close_button);
    DialogInsertNativeUtil.getInstance().iconcloseShow2(mActivity, ib_close_button, false, false);
    // The ad's close callback and the close button both dismiss the dialog and clear the flag, so
    // whichever fires first ends the show.
    rXmanager.newInstance().actionAdNative(frameLayout, widht, height, new rXGameCallBack.rxNativeCloseCallback() {
      @Override
      public void callback() {
        DialogInsertNativeUtil.getInstance().dismiss();
        nativeIsShow = false;
      }
    },true);
    ib_close_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogInsertNativeUtil.getInstance().dismiss();
        nativeIsShow = false;
      }
    });
  }
}
