// Stand-in for the TopOn ad SDK (com.anythink): how a splash ad ended.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** The stand-in's splash always ends by its time running out. */
    public static final int DISMISS_TYPE_TIMEOVER = 1;

    public int getDismissType() {
        return DISMISS_TYPE_TIMEOVER;
    }

    /** The zoom-out ("eye") ad left after the splash; the stand-in has none. */
    public Object getAtSplashEyeAd() {
        return null;
    }
}
