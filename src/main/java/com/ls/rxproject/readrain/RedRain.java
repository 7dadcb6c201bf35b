package com.ls.rxproject.readrain;

/** What RedPacketsLayout reports during a red packet rain. */
public interface RedRain {
    /** A falling packet was tapped. */
    void clickCallback();

    /** The rain is over: every packet has fallen or been tapped. */
    void endRedRain();
}
