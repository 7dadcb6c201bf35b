/* Stand-in for the GDT ad SDK: splash reports of the zoom-out kind (the stand-in never zooms out). */
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
