/*
 * Fills a caller's container with a native ad, choosing CSJ or GDT from
 * ManagerUtil.checkAdNativeType on a fresh call. The first attempt uses CsjNativeExpressFull or
 * GdtNativeADUnified with the shared callback. When a provider reports back, the callback stores
 * the type it was given and calls show again with isCallback true. That second call reuses the
 * saved container and size and shows CsjNativeExpress or GdtNativeADUnified without a callback, so
 * the retry happens at most once.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.CsjNativeExpress;
import com.ls.rxgame.csj.CsjNativeExpressFull;
import com.ls.rxgame.gdt.GdtNativeADUnified;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

public class NativeFullManager {
    private Activity activity;
    private static NativeFullManager instance;
    public String showType = ConstantData.NATIVECSJ;
    FrameLayout container;
    float width,height;

    public static NativeFullManager getInstance() {
        if (instance == null) {
            instance = new NativeFullManager();
        }
        return instance;
    }
    /**
     * Replays the arguments that the last show call stored in container, width and height, so a
     * prior show must have set them.
     */
    rXGameCallBack.rxNativeCallback callback = new rXGameCallBack.rxNativeCallback() {
        @Override
        public void callback(String showType) {
            NativeFullManager.this.showType = showType;
            MyLog.d(NativeFullManager.class.getName(),"---callback----" + NativeFullManager.this.showType);
            NativeFullManager.this.show(container, width, height, true);

        }
    };
    public void show(FrameLayout container, float widht, float height, boolean isCallback) {
        Util.getLocalAndTelephonyManager(rXmanager.activity);
        this.width = widht;
        this.height = height;
        this.container = container;
        // Only a fresh call asks for the ad type; a callback-driven call keeps the type the
        // provider passed in.
        if (!isCallback) {
            showType = ManagerUtil.checkAdNativeType();
        }

        if (isCallback) {
            if (showType.equals(ConstantData.NATIVECSJ)) {
                CsjNativeExpress.getInstance().show(container, widht, height, null);
            } else {
                MyLog.d(NativeFullManager.class.getName(),"---GdtNativeADUnified----");
                GdtNativeADUnified.getInstance().show(container, widht, height, null);
            }
            // Returns here so that a callback-driven show never reaches the callback-carrying
            // calls below.
            return;
        }
        if (showType.equals(ConstantData.NATIVECSJ)) {
            CsjNativeExpressFull.getInstance().show(container, widht, height, callback);
        } else {
            GdtNativeADUnified.getInstance().show(container, widht, height, callback);
        }
    }
}
