package com.ls.rxgame.csj;

/**
 * 穿山甲全屏信息流广告: NativeFullManager's first try; it shows like CsjNativeExpress.
 */
public class CsjNativeExpressFull extends CsjNativeExpress {

    private static CsjNativeExpressFull instance;

    public static CsjNativeExpressFull getInstance() {
        if (instance == null) {
            instance = new CsjNativeExpressFull();
        }
        return instance;
    }
}
