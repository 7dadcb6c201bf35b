package com.ls.rxgame.topon.zoomout;

/**
 * Keeps the zoom-out ("eye") ad that a TopOn splash leaves, for the screen that follows it.
 */
public class SplashEyeAdHolder {
    public static Object splashEyeAd;
}
