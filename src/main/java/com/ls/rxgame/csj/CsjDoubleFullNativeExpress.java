package com.ls.rxgame.csj;

import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.DialogInsertDoubleFullNativeManager;

/**
 * 穿山甲双卡片信息流广告: a CSJ native card for the double native dialog or a caller's container.
 */
public class CsjDoubleFullNativeExpress {

    private static CsjDoubleFullNativeExpress instance;

    public static CsjDoubleFullNativeExpress getInstance() {
        if (instance == null) {
            instance = new CsjDoubleFullNativeExpress();
        }
        return instance;
    }

    /**
     * No ad sets nativeFullCsjLoadFail and reports (NATIVECSJ, false, false); a shown card lets the
     * double native dialog appear; a closed one reports (NATIVECSJ, true, true).
     */
    public void show(FrameLayout container, float widht, float height, final rXGameCallBack.rXNativeFullCallback callback) {
        CsjNativeExpress.load(container, widht, height, new Runnable() {
            @Override
            public void run() {
                DialogInsertDoubleFullNativeManager.nativeFullCsjLoadFail = true;
                if (callback != null) {
                    callback.callback(ConstantData.NATIVECSJ, false, false);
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
                    callback.callback(ConstantData.NATIVECSJ, true, true);
                }
            }
        });
    }
}
