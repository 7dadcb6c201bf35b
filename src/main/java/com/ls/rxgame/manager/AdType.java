/*
 * Holds the single-letter network codes and string tags used to pick an ad source; every field is
 * public static and none is final.
 */
package com.ls.rxgame.manager;

/**
 *广告模式管理
 */
public class AdType {

    /**
     * DialogInsertDoubleFullNativeManager.showAd compares these chars against entries of
     * ManagerUtil.getAdType().
     */
    public static char csjAd = 'c';
    public static char gdtAd = 'g';
    public static char ksAd = 'k';
    public static char tAd = 't';
    public static char oAd = 'o';
    public static String oAdType = "o";
    public static String tAdType = "t";
    //启动广告用
    public static String kssplash = "kssplash";
    //启动广告用
    public static String gdtsplash = "gdtsplash";
    //启动广告用
    public static String csjsplash = "csjsplash";
    //激励视频广告用
    public static String csjreward = "csjreward";
    //激励视频广告用
    public static String gdtreward = "gdtreward";
    //激励视频广告用
    public static String ksreward = "ksreward";
    //插屏广告用
    public static String csjInsert = "csjInsert";
}
