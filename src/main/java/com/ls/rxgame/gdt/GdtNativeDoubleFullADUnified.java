package com.ls.rxgame.gdt;

import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.DialogInsertDoubleFullNativeManager;

/**
 * 广点通双卡片信息流广告: a GDT native card for the double native dialog or a caller's container.
 */
public class GdtNativeDoubleFullADUnified {

    private static GdtNativeDoubleFullADUnified instance;

    public static GdtNativeDoubleFullADUnified getInstance() {
        if (instance == null) {
            instance = new GdtNativeDoubleFullADUnified();
        }
        return instance;
    }

    /**
     * No ad sets nativeFullGdtLoadFail and reports (NATIVEGDT, false, false); a shown card lets the
     * double native dialog appear; a closed one reports (NATIVEGDT, true, true).
     */
    public void show(FrameLayout container, float widht, float height, final rXGameCallBack.rXNativeFullCallback callback) {
        GdtNativeADUnified.load(container, widht, height, new Runnable() {
            @Override
            public void run() {
                DialogInsertDoubleFullNativeManager.nativeFullGdtLoadFail = true;
                if (callback != null) {
                    callback.callback(ConstantData.NATIVEGDT, false, false);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                DialogInsertDoubleFullNativeManager.getInstance().showNavtiveDialog(true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callback(ConstantData.NATIVEGDT, true, true);
                }
            }
        });
    }
}
