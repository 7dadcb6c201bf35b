package com.ls.rxgame.common;

import com.lzf.easyfloat.enums.SidePattern;

/**
 * Process-wide settings and state of the ad layer. The host's MyAdvertiseModel overwrites some of
 * these at start; the config defaults below are copied into the AdvertiseModel before the backend's
 * values arrive ("1" = on, "0" = off).
 */
public class ConstantData {

    // Handler message codes of the timed banner and insert.
    public static final int SHOEBANNER = 1001;
    public static final int SHOEINSERT = 1002;

    // The network an ad kind is shown from.
    public static final String SHOEBANNERCSJ = "csjBanner";
    public static final String SHOEBANNERGDT = "gdtBanner";
    public static final String INSERTCSJ = "csjInsert";
    public static final String INSERTGDT = "gdtInsert";
    public static final String NATIVECSJ = "csjNative";
    public static final String NATIVEGDT = "gdtNative";
    public static final String NATIVEKS = "ksNative";
    public static final String REWARDCSJ = "csjReward";
    public static final String REWARDGDT = "gdtReward";

    // Preference keys.
    public static final String TODAYSHOW = "TODAYSHOW";
    public static final String FRISTCASH = "FRISTCASH";

    /** The reward center's cash tab. */
    public static final int CASHMONEYINDEX = 2;

    /** Class name of the host game's activity, else the manifest's GAME_LAUNCH_ACTIVITY. */
    public static String LaunchActivityStr;

    // Switches.
    public static boolean isFrist = true;
    public static boolean isRewordFrist = true;
    public static boolean isShowToast = true;
    public static boolean isShowAd = true;
    public static boolean isYmAutoCount = false;
    public static boolean deLayShowClose = true;
    public static boolean isShowBanner = true;
    public static boolean ISCOINGAME = false;
    public static boolean isGameCome = true;
    public static boolean isDelayInitInsert = true;
    public static boolean isDelayInitBanner = true;
    public static boolean ISTOPON = false;
    public static boolean isControlFull = false;
    public static boolean ISONLYGAME = false;
    public static boolean SHOWAGETIPS = false;
    public static boolean ISAUDIOINSERT = false;
    public static boolean ISLOGIN = false;
    public static boolean ISFRISTSERVICE = false;
    public static boolean ISSHOWPRIViCE = false;
    public static boolean ISERRORCALLBACK = false;
    public static boolean isPortrait = true;

    // When an ad kind was last shown, in seconds since the epoch.
    public static long showTime = 0;
    public static long showRewardTime = 0;
    public static long showRewardDialogTime = 0;
    public static long showBannerTime = 0;
    public static long showDialogNavTime = 0;
    public static long STARTGAMETIME = 0;

    /** Seconds between two reward videos. */
    public static long RewardIntervalTime = 30;

    // Delays in milliseconds.
    public static long delayTime = 1000 * 20;
    public static long delayPerTime = 1000 * 30;
    public static long bannerDelayTime = 1000 * 20;
    public static long bannerDelayPerTime = 1000 * 30;
    public static long delayShowIconTime = 1000 * 2;
    public static long NewRedPackageDelayTime = 1000 * 5;

    // Banner offsets (px) and widths (GDT px, CSJ dp), the float's side.
    public static int LOCAL_V_BANNER = 48;
    public static int LOCAL_H_BANNER = 17;
    public static int GDTBANNERWIDTH = 700;
    public static int CSJBANNERWIDTH = 350;
    public static int LEFTSIDE = 0;
    public static SidePattern SIDEPATTERN = SidePattern.DEFAULT;

    // Config defaults until the backend answers.
    public static String adtype = "c";
    public static String show_log = "0";
    public static String is_double = "1";
    public static String is_initshow = "1";
    public static String all_ad = "1";
    public static String provinces = "";
    public static String ad_o = "1";
    public static String ad_v = "1";
    public static String ad_r = "1";
    public static String ad_i = "1";
    public static String ad_b = "1";
    public static String gdt_o = "1";
    public static String gdt_v = "1";
    public static String gdt_i = "1";
    public static String gdt_b = "1";
    public static String isusead = "1";
    public static String openrealname = "1";
    /** Seconds before the first start-up insert. */
    public static int initminis = 20;
    /** Seconds between two inserts. */
    public static int shownumdata = 30;
}
