package com.ls.rxproject.common;

/**
 * Settings and preference keys of the reward center. Times are in milliseconds unless noted.
 */
public class ConstData {
    /** The "platform" header and body value. */
    public static String platform = "android";
    public static String MODELVERSION = "1.0.0";
    public static boolean isTest = false;

    /** Preference keys. */
    public static String TOKEN = "TOKEN";
    public static String AUDIOKEY = "AUDIOKEY";
    public static String ONLINEREWARDINTERVAL = "ONLINEREWARDINTERVAL";

    /** The host game's icon, name and description, set by RxModelManager. */
    public static int GAMEICON;
    public static String APPNAME;
    public static String APPDESC;

    /** Characters that random nicknames are made of (at least 3). */
    public static String givenName = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦尤许何吕施张孔曹严华金魏陶姜";

    /** Seconds between two online red packets. */
    public static long intervalOnlineRewardTime = 300;
    /** Minimum time between two counted taps. */
    public static long DOUBLICKINTERVAL = 1000;
    /** Age after which an unopened room red packet is overdue. */
    public static long OVERDUETIME = 24 * 60 * 60 * 1000L;
    /** Age after which today's red packet room is refilled. */
    public static long REPETREPETROOM = 24 * 60 * 60 * 1000L;

    /** Whether a dialog's close icon appears only after delayShowIconTime. */
    public static boolean deLayShowClose = true;
    public static long delayShowIconTime = 3000;
    /** Whether the quiz's "next" text appears only after delayShowNextText. */
    public static boolean deLayShowNext = true;
    public static long delayShowNextText = 2000;
}
