/*
 * Shows a single-container full native ad dialog, guarded by the static nativeIsShow flag so that
 * a second call while one dialog is up returns at once. The dialog comes from
 * DialogInsertFullNativeUtil. Portrait always adds a 24 dp top margin, while landscape adds 40 dp
 * on roughly one call in three. The ad is then requested through rXmanager.actionAdFullNative,
 * sized from the display. Either the ad's close callback or the close button dismisses the dialog
 * and clears the flag.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ls.rxgame.R;
import com.ls.rxgame.dialog.DialogInsertFullNativeUtil;
import com.ls.rxgame.dialog.DialogInsertNativeUtil;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.model.NativeModel;
import com.ls.rxgame.util.DisplayUtil;
import com.ls.rxgame.util.Util;

public class DialogInsertFullNativeManager {

  private static DialogInsertFullNativeManager instance;
  private NativeModel nativeModel;
  /**
   * Static, so it is shared by every caller; it keeps a second dialog from opening over the first.
   */
  public static boolean nativeIsShow;

  public static DialogInsertFullNativeManager getInstance() {
    if (instance == null) {
      instance = new DialogInsertFullNativeManager();
    }
    return instance;
  }

  public void show(Activity mActivity, float widht, float height) {
    Util.getLocalAndTelephonyManager(rXmanager.activity);

    boolean isScreenOriatationPortrait =
        Util.isScreenOriatationPortrait(mActivity.getApplicationContext());
    // The flag is set before the dialog is built. In this class, only the close button, the
    // ad's close callback and a dialog that could not be built set it back to false.
    if (nativeIsShow) {
      return;
    }
    nativeIsShow = true;
    View mDialogView;
    FrameLayout frameLayout;
    if (isScreenOriatationPortrait) {
      nativeModel = DialogInsertFullNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_double_full_nav_pro);
      if (nativeModel == null) {
        nativeIsShow = false;
        return;
      }
      mDialogView = nativeModel.getDialogView();
      frameLayout = mDialogView.findViewById(R.id.container);
      // The container's parent in this layout is a LinearLayout.
      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
      layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 24);
      frameLayout.setLayoutParams(layoutParams);
    } else {
      nativeModel = DialogInsertFullNativeUtil.getInstance().showDialog(mActivity, R.layout.dialog_insert_double_full_nav_pro);
      if (nativeModel == null) {
        nativeIsShow = false;
        return;
      }
      mDialogView = nativeModel.getDialogView();
      frameLayout = mDialogView.findViewById(R.id.container);
      long currentTime = System.currentTimeMillis();
      // True when the millisecond clock is a multiple of 3, e.g. 1,700,000,000,001 ms; otherwise
      // the layout's own margin stays.
      if (currentTime % 3 == 0) {
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(mDialogView.getContext(), 40);
        frameLayout.setLayoutParams(layoutParams);
      }
    }
    ImageButton ib_close_button = mDialogView.findViewById(R.id.ib_close_button);
    DialogInsertNativeUtil.getInstance().iconcloseShow2(mActivity, ib_close_button, false, false);
    DisplayMetrics dm = new DisplayMetrics();
    rXmanager.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // On a 1080×1920 display this gives 594 px wide and 1152 px high. The caller's widht and
    // height are not used.
    int widthData = (int)(dm.widthPixels * 0.55);
    // The value is cast to int first, so the float always holds a whole number.
    float heightData = (int)(dm.heightPixels * 0.6);
    // The ad loads into the container found above, which is the only ad slot this class fills.
    rXmanager.newInstance().actionAdFullNative(frameLayout, widthData, heightData, new rXGameCallBack.rxNativeCloseCallback() {
      @Override
      public void callback() {
        DialogInsertFullNativeUtil.getInstance().dismiss();
        nativeIsShow = false;
      }
    });
    ib_close_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogInsertFullNativeUtil.getInstance().dismiss();
        nativeIsShow = false;
      }
    });
  }
}
