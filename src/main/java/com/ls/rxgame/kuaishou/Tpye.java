package com.ls.rxgame.kuaishou;

/**
 * Kuaishou values that the SDK init reads; KuaishouManager fills them from the ad config.
 */
public class Tpye {
    public static String kappId;
}
