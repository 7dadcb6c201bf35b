package com.ls.rxgame.gdt;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通信息流广告: a GDT native card in a caller's container.
 */
public class GdtNativeADUnified {

    private static GdtNativeADUnified instance;

    public static GdtNativeADUnified getInstance() {
        if (instance == null) {
            instance = new GdtNativeADUnified();
        }
        return instance;
    }

    /**
     * No ad hands the CSJ native to callback, when there is one. Closing the card calls
     * rXmanager.rxNativeCloseCallback.
     */
    public void show(FrameLayout container, float widht, float height, final rXGameCallBack.rxNativeCallback callback) {
        load(container, widht, height, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callback(ConstantData.NATIVECSJ);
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rXmanager.newInstance().advertiseModel.getGdt_i().equals("0")) {
                    noAd.run();
                    return;
                }
                String posId = rXmanager.newInstance().advertiseModel.getGgAndroidNativeID();
                new NativeExpressAD(container.getContext(), widht, height, posId, new NativeExpressAD.ADListener() {
                    @Override
                    public void onADLoaded(NativeExpressADView view) {
                        container.removeAllViews();
                        container.addView(view);
                        view.render();
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        MyLog.d("gdt native onNoAD: " + error.getErrorCode() + ", " + error.getErrorMsg());
                        noAd.run();
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        ConstantData.showDialogNavTime = System.currentTimeMillis() / 1000;
                        if (shown != null) shown.run();
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        container.removeView(view);
                        view.destroy();
                        closed.run();
                    }
                }).loadAD();
            }
        });
    }
}
