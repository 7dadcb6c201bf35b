/*
 * Builds a full-screen dialog of native ads and fills it from up to three ad networks. show()
 * inflates a portrait layout with two slots or a landscape layout with one, resets the per-show
 * flags and starts loading. showNavtiveDialog later displays the prepared dialog when
 * rXmanager.isshowDialog allows, and can give it a white background. In portrait, each network's
 * result comes back through rXFullBack, which loads a third ad, closes the dialog, or falls back
 * to an interstitial. nativeIsShow, the static layout roots and nativeModel are shared state that
 * clearDialog resets.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.CsjDoubleFullNativeExpress;
import com.ls.rxgame.dialog.DialogInsertFullNativeUtil;
import com.ls.rxgame.dialog.DialogInsertNativeUtil;
import com.ls.rxgame.gdt.GdtNativeDoubleFullADUnified;
import com.ls.rxgame.kuaishou.KuaishouManager;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.model.NativeModel;
import com.ls.rxgame.util.DisplayUtil;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

/**
 * 双卡片插屏广告
 */
public class DialogInsertDoubleFullNativeManager {

    private static final String TAG=DialogInsertDoubleFullNativeManager.class.getName();
    private static DialogInsertDoubleFullNativeManager instance;
    public NativeModel nativeModel;
    private Activity activity;
    private rXGameCallBack.rxNavFinishCallback callback;
    private rXGameCallBack.rXNativeFullCallback rXFullBack;
    /**
     * Static guard, true while the dialog is shown. Only showNavtiveDialog sets it, and
     * clearDialog, onDestroy and the landscape close callback reset it.
     */
    public static boolean nativeIsShow = false;

    public static DialogInsertDoubleFullNativeManager getInstance() {
        if (instance == null) {
            instance = new DialogInsertDoubleFullNativeManager();
        }
        return instance;
    }

    /**
     * Static reset so that a destroyed host does not leave later shows blocked.
     */
    public static void onDestroy() {
        nativeIsShow = false;
    }


    /**
     * Ensures the third ad loads at most once per show, even when several networks report back.
     */
    boolean isShowThree = false;

    public void show(final Activity activity, final float widht, final float height) {

        MyLog.d(DialogInsertDoubleFullNativeManager.class.getName(), "--------show---------");
        this.activity = activity;
        Util.getLocalAndTelephonyManager(rXmanager.activity);
        if (!ManagerUtil.isShowInsert()) return;
        // A call while the dialog is up leaves its per-show state alone.
        if (nativeIsShow) return;
        // Per-show flags are reset before any load starts, so state left from an earlier show does
        // not trigger the fallback or block the third ad.
        isShowThree = false;
        nativeFullCsjLoadFail = false;
        nativeFullGdtLoadFail = false;
        nativeFullKsLoadFail = false;
        boolean isScreenOriatationPortrait = Util.isScreenOriatationPortrait(activity.getApplicationContext());

        View view;
        if (isScreenOriatationPortrait) {
            nativeModel = DialogInsertFullNativeUtil.getInstance().showDialog(activity, R.layout.dialog_insert_double_full_nav_pro);
            // With a null model nothing is loaded and the close button is not wired.
            if (nativeModel == null) return;
            view = nativeModel.getDialogView();


            final FrameLayout container = view.findViewById(R.id.container);
            final FrameLayout container1 = view.findViewById(R.id.container1);
            ll_double_native = view.findViewById(R.id.ll_double_native);
            // Starts transparent; showNavtiveDialog(true) swaps in the white background.
            ll_double_native.setBackground(activity.getResources().getDrawable(R.color.transparent));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            // Pushes the first slot down by 24 dp, converted to pixels for this screen.
            layoutParams.topMargin = DisplayUtil.dip2px(view.getContext(), 24);
            container.setLayoutParams(layoutParams);

            // 按当前秒数奇偶随机交换两个广告位的位置
            long currentTime = System.currentTimeMillis();
            // For example, 7500 ms gives seconds 7 and parity 1, so layout1 is container. At 8200 ms
            // parity is 0 and the slots swap.
            long seconds = currentTime / 1000;
            long parity = seconds % 2;
            final FrameLayout layout1, layout2;
            if (parity == 1) {
                layout1 = container;
                layout2 = container1;
            } else {
                layout1 = container1;
                layout2 = container;
            }


            // CSJ and KS results that are not closes put the third ad into layout1, and GDT
            // results put it into layout2. Since showThreeNav runs once, the first network to
            // report decides the slot. Every result then goes through checKIsCloseDialog.
            rXFullBack = new rXGameCallBack.rXNativeFullCallback() {
                @Override
                public void callback(String type, boolean isClose, boolean isCallback) {
                    MyLog.d(DialogInsertDoubleFullNativeManager.class.getName(), type + "----" + isCallback + "-----" + isClose);
                    if (type.equals(ConstantData.NATIVECSJ) && !isClose) {
                        showThreeNav(activity, widht, height, layout1);
                    }

                    if (type.equals(ConstantData.NATIVEGDT) && !isClose) {
                        showThreeNav(activity, widht, height, layout2);
                    }

                    if (type.equals(ConstantData.NATIVEKS) && !isClose) {
                        showThreeNav(activity, widht, height, layout1);
                    }


                    checKIsCloseDialog(isClose);
                }
            };


            // The two slots take ad type indices 0 and 1; index 2 is kept for the third ad.
            showDoubleNav(activity, widht, height, layout1, layout2);


        } else {
            nativeModel = DialogInsertFullNativeUtil.getInstance().showDialog(activity, R.layout.dialog_insert_doubkle_full_nav_hro);
            if (nativeModel == null) return;
            view = nativeModel.getDialogView();
            FrameLayout container = view.findViewById(R.id.container);
            rl_native_hor_full = view.findViewById(R.id.rl_native_hor_full);
            rl_native_hor_full.setBackground(activity.getResources().getDrawable(R.color.transparent));

            DisplayMetrics dm;
            int width;
            int height2;
            long currentTime = System.currentTimeMillis();
            // About one call in three sets the slot's top margin to 0. For example, 9000 ms leaves
            // remainder 0, while 9001 ms keeps the layout's own margin.
            if (currentTime % 3 == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                layoutParams.topMargin = DisplayUtil.dip2px(view.getContext(), 0);
                container.setLayoutParams(layoutParams);
            }
            dm = new DisplayMetrics();
            height2 = dm.heightPixels;
            width = dm.widthPixels;
            rXmanager.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Landscape loads one ad through rXmanager.actionAdNative; its close callback
            // dismisses the dialog and clears nativeIsShow and rl_native_hor_full.
            rXmanager.newInstance().actionAdNative(container, 0, 0, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    DialogInsertFullNativeUtil.getInstance().dismiss();
                    nativeIsShow = false;
                    rl_native_hor_full = null;
                }
            }, true);


        }


        ImageButton ib_close_button = view.findViewById(R.id.ib_close_button2);
        // Both orientations look up the same close button id, so both layouts must contain
        // ib_close_button2.
        DialogInsertNativeUtil.getInstance().iconcloseShow2(activity, ib_close_button, false, isScreenOriatationPortrait);

        ib_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog();
            }
        });
    }

    /**
     * Loads the ad for type index 2 into the given slot, only for the first caller in each show.
     */
    private void showThreeNav(Activity activity, float widht, float height, FrameLayout frameLayout) {
        if (isShowThree) return;
        isShowThree = true;
        showAd(activity, widht, height, frameLayout, 2);

    }

    private void showDoubleNav(final Activity activity, final float widht, final float height, final FrameLayout layout1, final FrameLayout layout2) {

        showAd(activity, widht, height, layout1, 0);
        showAd(activity, widht, height, layout2, 1);
    }


    /**
     * Looks up the network code at adTypeNum in ManagerUtil.getAdType() and starts that network's
     * load on a new thread, passing rXFullBack. A code that matches none of csj, gdt or ks loads
     * nothing. The array must hold at least adTypeNum + 1 entries.
     */
    public void showAd(final Activity activity, final float widht, final float height, final FrameLayout layout2, int adTypeNum) {
        char[] adType = ManagerUtil.getAdType();
        if (adType[adTypeNum] == AdType.ksAd) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KuaishouManager.getInstance().showNav(activity, layout2, rXFullBack);
                }
            }).start();

        }

        if (adType[adTypeNum] == AdType.csjAd) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CsjDoubleFullNativeExpress.getInstance().show(layout2, widht, height, rXFullBack);
                }
            }).start();

        }

        if (adType[adTypeNum] == AdType.gdtAd) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GdtNativeDoubleFullADUnified.getInstance().show(layout2, widht, height, rXFullBack);
                }
            }).start();

        }

    }

    /**
     * Failure markers for the three networks. This class only resets them to false in show(), and
     * checKIsCloseDialog falls back only once all three are true.
     */
    public static boolean nativeFullCsjLoadFail = false;
    public static boolean nativeFullGdtLoadFail = false;
    public static boolean nativeFullKsLoadFail = false;

    /**
     * A close clears the dialog at once. Otherwise the dialog stays up unless every network has
     * failed, in which case InsertManager shows an interstitial instead.
     */
    private void checKIsCloseDialog(boolean nativeFullFinish) {
        MyLog.d(TAG, "checKIsCloseDialog: ---nativeFullCsjLoadFail---" + nativeFullCsjLoadFail);
        MyLog.d(TAG, "checKIsCloseDialog: ---nativeFullGdtLoadFail---" + nativeFullGdtLoadFail);
        MyLog.d(TAG, "checKIsCloseDialog: ---isClose---" + nativeFullFinish);
        if (nativeFullFinish) {
            clearDialog();

        } else {
            if (nativeFullCsjLoadFail && nativeFullGdtLoadFail && nativeFullKsLoadFail) {
                clearDialog();
                //所有卡片广告都加载失败时改为展示插屏广告
                InsertManager.newInstance().show(true);
            }
        }
    }

    /**
     * Resets the showing flag and drops nativeModel and the portrait root, so showNavtiveDialog
     * has nothing to redisplay until the next show().
     */
    public void clearDialog() {

        nativeIsShow = false;
        ll_double_native = null;
        nativeModel = null;
        DialogInsertFullNativeUtil.getInstance().dismiss();

    }

    /**
     * Static roots of the landscape and portrait layouts, kept so that showNavtiveDialog can
     * restyle them after show() returns.
     */
    public static RelativeLayout rl_native_hor_full;
    public static LinearLayout ll_double_native;

    /**
     * Displays the dialog only when one was prepared and rXmanager.isshowDialog is set, then
     * consumes that flag and sets isFrist to false. With iNaBg true, whichever layout root is
     * still set gets the white background, in either orientation.
     */
    public void showNavtiveDialog(boolean iNaBg) {
        MyLog.d("007");
        if (nativeIsShow) return;
        if (nativeModel != null && rXmanager.isshowDialog) {
            ConstantData.isFrist = false;
            nativeModel.getDialog().show();
            nativeIsShow = true;
            rXmanager.isshowDialog=false;
        }

        if (!iNaBg) return;
        Drawable bgDrawable = rXmanager.activity.getResources().getDrawable(R.drawable.shap_game_white_bg);

        boolean isScreenOriatationPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
        if (isScreenOriatationPortrait) {
            if (rl_native_hor_full != null && rXmanager.activity != null) {
                rl_native_hor_full.setBackground(bgDrawable);
            }

            if (ll_double_native != null && rXmanager.activity != null) {
                ll_double_native.setBackground(bgDrawable);
            }
        } else {
            if (rl_native_hor_full != null && rXmanager.activity != null) {
                rl_native_hor_full.setBackground(bgDrawable);
            }

            if (ll_double_native != null && rXmanager.activity != null) {
                ll_double_native.setBackground(bgDrawable);
            }
        }


    }
}
