package com.ls.rxgame.gdt.util;

import com.qq.e.ads.splash.SplashAD;

/**
 * 下载确认: the splash hands DOWNLOAD_CONFIRM_LISTENER to the GDT SDK only when
 * USE_CUSTOM_DIALOG is on; off by default, so the SDK's own confirmation applies.
 */
public class DownloadConfirmHelper {
    public static boolean USE_CUSTOM_DIALOG = false;
    public static final SplashAD.DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new SplashAD.DownloadConfirmListener() {
    };
}
