/*
 * Shows an insert dialog holding two native ad containers in portrait or one in landscape, both
 * built from the same layout by DialogInsertFullNativeUtil. In portrait,
 * CsjDoubleFullNativeExpress and GdtNativeDoubleFullADUnified each fill one container, and the
 * clock second decides which one gets the upper slot. In landscape, the single container goes to
 * rXmanager.actionAdNative, sized with the display height. Both paths end by wiring the shared
 * close button, which dismisses the dialog and clears nativeIsShow.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ls.rxgame.R;
import com.ls.rxgame.csj.CsjDoubleFullNativeExpress;
import com.ls.rxgame.dialog.DialogInsertFullNativeUtil;
import com.ls.rxgame.dialog.DialogInsertNativeUtil;
import com.ls.rxgame.gdt.GdtNativeDoubleFullADUnified;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.model.NativeModel;
import com.ls.rxgame.util.DisplayUtil;
import com.ls.rxgame.util.Util;

public class DialogInsertDoubleFullNativeManager_1 {

  private static DialogInsertDoubleFullNativeManager_1 instance;
  private NativeModel nativeModel;
  /**
   * Cleared by the close button and by the landscape ad's close callback; nothing in this class
   * sets it to true.
   */
  public static boolean nativeIsShow;
  public static boolean nativeFullCsjLoadFail = false;
  public static boolean nativeFullGdtLoadFail = false;

  public static DialogInsertDoubleFullNativeManager_1 getInstance() {
    if (instance == null) {
      instance = new DialogInsertDoubleFullNativeManager_1();
    }
    return instance;
  }

  public void show(Activity mActivity, float widht, float height) {
    // Both load-failure flags are reset at the start of every show; this class does not touch them
    // anywhere else.
    nativeFullCsjLoadFail = false;
    nativeFullGdtLoadFail = false;
    Util.getLocalAndTelephonyManager(rXmanager.activity);

    boolean isScreenOriatationPortrait =
        Util.isScreenOriatationPortrait(mActivity.getApplicationContext());
    View mDialogView;
    FrameLayout frameLayout;
    FrameLayout frameLayout1;
    if (isScreenOriatationPortrait) {
      nativeModel = DialogInsertFullNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_double_full_nav_pro);
      // A null model means the dialog could not be built, so show stops before it touches any
      // view.
      if (nativeModel == null) {
        return;
      }
      mDialogView = nativeModel.getDialogView();
      frameLayout = mDialogView.findViewById(R.id.container);
      frameLayout1 = mDialogView.findViewById(R.id.container1);
      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
      // Pushes the first container down by 24 dp, converted to pixels for the dialog's screen
      // density.
      layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 24);
      frameLayout.setLayoutParams(layoutParams);

      // swap which container gets which ad network on odd/even seconds
      if ((System.currentTimeMillis() / 1000) % 2 == 1) {
        // Example: at 1,700,000,001 seconds the remainder is 1, so CSJ fills container and GDT
        // fills container1. One second later the two swap; both calls pass a null callback.
        CsjDoubleFullNativeExpress.getInstance().show(frameLayout,widht,height,null);
        GdtNativeDoubleFullADUnified.getInstance().show(frameLayout1,widht,height,null);
      } else {
        CsjDoubleFullNativeExpress.getInstance().show(frameLayout1,widht,height,null);
        GdtNativeDoubleFullADUnified.getInstance().show(frameLayout,widht,height,null);
      }
    } else {
      nativeModel = DialogInsertFullNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_double_full_nav_pro);
      if (nativeModel == null) {
        return;
      }
      mDialogView = nativeModel.getDialogView();
      frameLayout = mDialogView.findViewById(R.id.container);
      // Read once, so the margin choice below rests on a single millisecond value.
      long currentTime = System.currentTimeMillis();

      int heightData, widthData;
      // 获取屏幕信息
      DisplayMetrics dm = new DisplayMetrics();
      rXmanager.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      heightData = dm.heightPixels;
      // The width is the caller's widht truncated to int, while the height is the full display
      // height in pixels rather than the passed height.
      widthData = (int) widht;

      // True when the millisecond time is a multiple of 3, e.g. 1,700,000,000,001 ms; only then
      // does the container get a 40 dp top margin.
      if (currentTime % 3 == 0) {
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 40);
        frameLayout.setLayoutParams(layoutParams);
      }
      // When the ad reports that it closed, the callback dismisses the dialog and clears
      // nativeIsShow, just as the close button does.
      rXmanager.newInstance().actionAdNative(frameLayout, widthData, heightData, new rXGameCallBack.rxNativeCloseCallback() {
        @Override
        public void callback() {
          DialogInsertFullNativeUtil.getInstance().dismiss();
          nativeIsShow = false;
        }
      }, true);
    }
    // mDialogView is assigned on both branches, so this lookup works in either orientation.
    ImageButton ib_close_button = mDialogView.findViewById(R.id.ib_close_button);
    DialogInsertNativeUtil.getInstance().iconcloseShow2(mActivity, ib_close_button, false, false);
    ib_close_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DialogInsertFullNativeUtil.getInstance().dismiss();
        nativeIsShow = false;
      }
    });
  }
}
