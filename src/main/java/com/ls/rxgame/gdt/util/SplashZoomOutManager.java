package com.ls.rxgame.gdt.util;

import android.view.View;

import com.qq.e.ads.splash.SplashAD;

/**
 * 开屏缩放: keeps a zoomed-out GDT splash, its view and the decor view it came from after the
 * splash activity finishes.
 */
public class SplashZoomOutManager {

    private static SplashZoomOutManager instance;
    private SplashAD splashAD;
    private View splashView;
    private View decorView;

    public static SplashZoomOutManager getInstance() {
        if (instance == null) {
            instance = new SplashZoomOutManager();
        }
        return instance;
    }

    public void setSplashInfo(SplashAD splashAD, View splashView, View decorView) {
        this.splashAD = splashAD;
        this.splashView = splashView;
        this.decorView = decorView;
    }
}
