// Stand-in for the TopOn ad SDK (com.anythink): how a splash ad ended.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** The stand-in's splash always ends the same way: its time runs out (1). */
    public int getDismissType() {
        return 1;
    }

    /** The zoom-out ("eye") ad left after the splash; the stand-in has none. */
    public Object getAtSplashEyeAd() {
        return null;
    }
}
