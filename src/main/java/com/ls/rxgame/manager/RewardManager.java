/*
 * Plays a rewarded video, trying TopOn first when a TopOn reward id exists for the current
 * orientation, then walking the ad network list in order until one network finishes. It also
 * builds the gift dialog that hosts a native ad. show applies the frequency limit and the TopOn
 * step, showRxReward builds the finish callback, and the static actionAd advances the shared
 * cursor adTimes and starts one network. Each failure report calls actionAd again. When every
 * network has failed, a full-screen native dialog or an interstitial is shown and the caller is
 * still told success.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.showADAction;
import com.ls.rxgame.dialog.DialogGetGift;
import com.ls.rxgame.gdt.RewardVideo;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.kuaishou.KuaishouManager;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxgame.util.DisplayUtil;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.util.ToastUtil;
import com.ls.rxlog.MyLog;

public class RewardManager {
    private static RewardManager instance;
    private rXGameCallBack.rxRewardFinishCallback callback;
    public String showType = ConstantData.REWARDCSJ;
    public static boolean reWardToinsertIsCall = false;
    public boolean isRewardToInsert = false;
    /**
     * Start, in seconds, of the current attempt window. actionAd compares it with interValTime to
     * decide whether the cursor restarts.
     */
    static long actionTime = 0;
    static long interValTime = 5; //重复操作间隔时间
    /**
     * Shared index of the next network to try, reset on success, on exhaustion and when the time
     * window lapses.
     */
    private static int adTimes = 0;

    public static RewardManager newInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    public void show(final boolean noCallback, final boolean isControlReward, rXGameCallBack.rxAdCallback callback) {
        // The banner is shown alongside the reward unless its initialisation is delayed.
        if (!ConstantData.isDelayInitBanner) {
            BannerManager.newInstance().show(false);
        }
        if (!noCallback) {
            showType = ManagerUtil.checkAdRewardType();
        }
        // The frequency limit applies only when isControlReward is true. A refused request is
        // reported to rXmanager's callback with "reward", 0 and false, and nothing is played.
        if (!ManagerUtil.isShowReward() && isControlReward) {
            if (ConstantData.isShowToast) {
                rXmanager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance(rXmanager.activity).successShortToastGrovity("激励视频操作过于频繁,请" + ManagerUtil.interValTimeStr(ManagerUtil.intervalTime) + "后重试...");
                    }
                });
            }
            rXmanager.newInstance().callback.getProps(rXmanager.isPropsStatus, "reward", 0, false);
            return;
        }
        // The network chain runs only after TopOn calls back with true, so a false report from
        // TopOn ends the request there.
        if (ManagerUtil.checkIsTopOn() && checkIsEmptyReward()) {
            MyLog.d(RewardManager.class.getName(), "TopOn");
            ToponManager.getInstance().showReward(rXmanager.activity, new rXGameCallBack.topOnReward() {
                @Override
                public void callback(boolean isCallback) {
                    if (isCallback) {
                        showRxReward(noCallback, callback);
                    }
                }
            });
        } else {
            showRxReward(noCallback, callback);
        }

    }

    /**
     * Returns true when the reward id for the current orientation is non-empty: getTreward in
     * portrait, getThorReward in landscape.
     */
    private boolean checkIsEmptyReward() {
        AdvertiseModel advertiseModel = rXmanager.newInstance().advertiseModel;
        boolean isPro = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
        return (isPro && advertiseModel.getTreward() != null && advertiseModel.getTreward().length() > 0) ||
                (!isPro && advertiseModel.getThorReward() != null && advertiseModel.getThorReward().length() > 0);
    }

    private void showRxReward(final boolean noCallback, final rXGameCallBack.rxAdCallback callback) {
        // Captured once so that every retry in this chain walks the same order.
        final char[] adType = ManagerUtil.getAdType();
        this.callback = new rXGameCallBack.rxRewardFinishCallback() {
            @Override
            public void callback(boolean isNextAd) {
                // isNextAd false means a network finished the video: the cursor resets and the
                // caller is told success.
                if (!isNextAd) {
                    initTimes();
                    if (callback != null) {
                        callback.getProps("success", rXmanager.msgData, rXmanager.andIDData, true);
                    }
                } else {
                    // Every network has failed. A fallback ad is shown, and the caller still
                    // receives success with true, exactly as for a finished video.
                    if (adType.length == adTimes) {
                        initTimes();
                        if (rXmanager.activity != null) {
                            // The flag is raised before the dialog opens.
                            rXmanager.isshowDialog = true;
                            DialogInsertDoubleFullNativeManager.getInstance().show(rXmanager.activity, 0, 0);
                        } else {
                            InsertManager.newInstance().show(true);
                        }
                        if (callback != null) {
                            callback.getProps("success", rXmanager.msgData, rXmanager.andIDData, true);
                        }
                    } else {
                        // Reuses the field callback so later failures continue the same chain; the
                        // window starts again so the cursor is kept however long the last try took.
                        actionTime = System.currentTimeMillis() / 1000;
                        actionAd(adType, RewardManager.this.callback);
                    }
                }
            }
        };
        actionAd(adType, this.callback);
    }

    /**
     * 按顺序尝试各平台的激励视频广告
     */
    private static void actionAd(final char[] adType, final rXGameCallBack.rxRewardFinishCallback callback) {
        // With no activity the chain stops silently and no callback fires.
        Activity activity = rXmanager.activity;
        if (activity == null) {
            return;
        }

        // Example: a first call at second 100 with actionTime 0 gives 100 − 0 > 5, so actionTime
        // becomes 100 and the cursor restarts at 0. A later call at second 103 keeps the cursor,
        // since 3 is not over 5, while one at second 110 restarts from the first network.
        final long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - actionTime > interValTime) {
            actionTime = currentTime;
            initTimes();
        }
        for (int i = 0; i < adType.length; i++) {
            // Keeps the index in range if the cursor has run past the end, so the last entry is
            // retried.
            if (adTimes >= adType.length) {
                adTimes = adType.length - 1;
            }
            if (adType[adTimes] == AdType.ksAd) {
                MyLog.d(RewardVideo.class.getName(), "RewardVideo--- KSManager调用");
                adTimes++;
                // A failed Kuaishou init is reported as isNextAd true, so the next network in the
                // list is tried.
                if (!rXmanager.isKsInit) {
                    rXmanager.initKs(new rXGameCallBack.ksInit() {
                        @Override
                        public void callback(boolean isCallback) {
                            if (isCallback) {
                                KuaishouManager.getInstance().showReward(activity, callback);
                            } else {
                                if (callback != null) {
                                    callback.callback(true);
                                }
                            }
                        }
                    });
                } else {
                    KuaishouManager.getInstance().showReward(activity, callback);
                }
                break;
            } else if (adType[adTimes] == AdType.csjAd) {
                MyLog.d(RewardVideo.class.getName(), "RewardVideo--- initCSJ调用");
                adTimes++;
                // CSJ and GDT are started through their action helpers with the same finish
                // callback.
                showADAction.showAdRewardAction(callback);
                break;
            } else if (adType[adTimes] == AdType.gdtAd) {
                MyLog.d(RewardVideo.class.getName(), "RewardVideo--- initGDT调用");
                adTimes++;
                showGdtADAction.showReVideoAction(callback);
                break;
            }
        }
    }


    /**
     * 重置
     */
    private static void initTimes() {
        adTimes = 0;
    }

    /**
     * Dialog view fields, rebound on every showGetGift call.
     */
    private Button bt_getgift;
    FrameLayout container;
    private ImageButton ib_close_button;
    View showDialog;
    private TextView tv_gift_name;
    private TextView tv_title;
    int height;

    public void showGetGift(final Activity activity, final String callMsg, final String msg, final int adIDCallback, String title) {
        // With mode type "1" no dialog is shown and no callback is made.
        if (rXmanager.newInstance().advertiseModel.getMode_type().equals("1")) {
            return;
        }
        long time = System.currentTimeMillis();
        if (Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext())) {
            showDialog = DialogGetGift.getInstance().showDialog(activity, R.layout.dialog_reward_tips_pro);
            container = showDialog.findViewById(R.id.container);
            tv_title = showDialog.findViewById(R.id.tv_title);
            tv_gift_name = showDialog.findViewById(R.id.tv_gift_name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

            params.leftMargin = 0;
            // Roughly one call in three, chosen by the millisecond clock modulo 3, pushes the ad
            // container 353 dp down. Otherwise only the left margin is zeroed and setLayoutParams
            // is not called.
            if (time % 3 == 1) {

                height = DisplayUtil.dip2px(showDialog.getContext(), 353);
                params.topMargin = height;
                container.setLayoutParams(params);
            }
            bt_getgift = showDialog.findViewById(R.id.bt_getgift);
            // In portrait the gift button dismisses the dialog and reports isPropsStatus, callMsg
            // and adIDCallback with true to rXmanager's callback.
            bt_getgift.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogGetGift.getInstance().dismiss();
                    if (rXmanager.newInstance().callback != null) {
                        rXmanager.newInstance().callback.getProps(rXmanager.isPropsStatus, callMsg, adIDCallback, true);
                    }
                }

            });


            // Closing the native ad dismisses the dialog and reports the same values, but with
            // false.
            rXmanager.newInstance().actionAdNative(container, 340, 360, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    DialogGetGift.getInstance().dismiss();
                    if (rXmanager.newInstance().callback != null) {
                        rXmanager.newInstance().callback.getProps(rXmanager.isPropsStatus, callMsg, adIDCallback, false);
                    }
                }
            }, false);
        } else {
            showDialog = DialogGetGift.getInstance().showDialog(activity, R.layout.dialog_reward_tips_hro);
            container = showDialog.findViewById(R.id.container);
            tv_title = showDialog.findViewById(R.id.tv_title);
            tv_gift_name = showDialog.findViewById(R.id.tv_gift_name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

            params.leftMargin = 0;
            // Landscape uses the same clock test with remainder 0 and a 45 dp offset.
            if (time % 3 == 0) {

                height = DisplayUtil.dip2px(showDialog.getContext(), 45);
                params.topMargin = height;
                container.setLayoutParams(params);
            }
            ib_close_button = showDialog.findViewById(R.id.ib_close_button);
            // In landscape the close button only dismisses the dialog; no props are reported.
            ib_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogGetGift.getInstance().dismiss();
                }
            });

            // A native close in landscape also only dismisses, so this branch never calls
            // getProps.
            rXmanager.newInstance().actionAdNative(container, 340, 340, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    DialogGetGift.getInstance().dismiss();
                }
            }, false);
        }
        // The texts are set only when a title is given and both views exist in the chosen layout.
        if (title != null && tv_title != null && tv_gift_name != null) {
            tv_title.setText(title + "领取");
            tv_gift_name.setText(title + "礼包");
        }


        return;
    }
}
