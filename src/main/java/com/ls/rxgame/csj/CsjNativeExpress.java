/*
 * Shows CSJ native express ads in a caller's FrameLayout. The static load does the work on the
 * main thread and signals through three runnables: noAd, shown and closed. show wires noAd to a
 * GDT fallback through its callback and closed to rXmanager's close hook, while
 * CsjDoubleFullNativeExpress wires its own. The singleton holds no state, so each call stands on
 * its own.
 */
package com.ls.rxgame.csj;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxlog.MyLog;

/**
 * 穿山甲信息流广告: a CSJ native card in a caller's container.
 */
public class CsjNativeExpress {

    /**
     * Created on the first getInstance call.
     */
    private static CsjNativeExpress instance;

    public static CsjNativeExpress getInstance() {
        if (instance == null) {
            instance = new CsjNativeExpress();
        }
        return instance;
    }

    /**
     * No ad hands the GDT native to callback, when there is one. Closing the card calls
     * rXmanager.rxNativeCloseCallback.
     */
    public void show(FrameLayout container, float widht, float height, final rXGameCallBack.rxNativeCallback callback) {
        // shown is null here, so an appearing card only records its show time.
        load(container, widht, height, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callback(ConstantData.NATIVEGDT);
                }
            }
        }, null, new Runnable() {
            @Override
            public void run() {
                if (rXmanager.rxNativeCloseCallback != null) {
                    rXmanager.rxNativeCloseCallback.callback();
                }
            }
        });
    }

    /**
     * Loads a card of widht x height dp into container on the UI thread (callers may be on another
     * thread). noAd runs when there is none; shown (if any) once it is on screen; closed once the
     * user closed it and it left the container.
     */
    static void load(final FrameLayout container, final float widht, final float height,
                     final Runnable noAd, final Runnable shown, final Runnable closed) {
        // The container and the ad's view must be touched on the main thread, so the whole load is
        // posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When ManagerUtil.checkCsjNativeIsNotShow is true the request is skipped and noAd
                // runs at once.
                if (ManagerUtil.checkCsjNativeIsNotShow()) {
                    noAd.run();
                    return;
                }
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(rXmanager.newInstance().advertiseModel.getCcAndroidNativeID())
                        .setExpressViewAcceptedSize(widht, height)
                        .build();
                // The ad unit id comes from the advertise model, and widht and height are the
                // accepted express size in dp.
                TTAdManagerHolder.get().createAdNative(container.getContext()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        MyLog.d("csj native onError: " + code + ", " + message);
                        // A load error and a skipped request both end in noAd, so callers have one
                        // path for no card.
                        noAd.run();
                    }

                    @Override
                    public void onNativeExpressAdLoad(final TTNativeExpressAd ad) {
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdShow(View view) {
                                // Stored in seconds, the unit of the other ConstantData show
                                // times.
                                ConstantData.showDialogNavTime = System.currentTimeMillis() / 1000;
                                // shown is optional, but noAd and closed are run without a null
                                // check and must be given.
                                if (shown != null) shown.run();
                            }

                            @Override
                            public void onAdDismiss() {
                                // Removes only this ad's view, destroys the ad to free its SDK
                                // resources, then tells the caller.
                                container.removeView(ad.getExpressAdView());
                                ad.destroy();
                                closed.run();
                            }
                        });
                        // Any earlier card in the container is dropped before the new one is
                        // added, and render starts drawing the express view.
                        container.removeAllViews();
                        container.addView(ad.getExpressAdView());
                        ad.render();
                    }
                });
            }
        });
    }
}
