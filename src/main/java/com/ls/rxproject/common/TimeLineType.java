/*
 * Holds only string constants, one per record kind, with no lookup or check. CreateTimeModel and
 * GameTaskModel carry them as their type. The spellings, such as "anwser" and "nomalanwser", are
 * the exact values sent, so renaming a value changes what the server receives. The constant names
 * can change freely as long as the strings stay the same.
 */
package com.ls.rxproject.common;

/**
 * The kinds of money and task records, sent to the server as "type" (each value is its name).
 */
public class TimeLineType {
    /**
     * Quiz records; CreateTimeModel's status tells a correct answer (1) from a wrong one (0).
     */
    public static final String anwser = "anwser";
    public static final String nomalanwser = "nomalanwser";
    public static final String redpackage = "redpackage";
    public static final String online = "online";
    public static final String luckydraw = "luckydraw";
    public static final String luckydrawcoupon = "luckydrawcoupon";
    public static final String redrain = "redrain";
    public static final String signin = "signin";
    public static final String dailywithdrawal = "dailywithdrawal";
    public static final String dailyredpackage = "dailyredpackage";
    public static final String dailyupdate = "dailyupdate";
    public static final String dailyupdateredpackage = "dailyupdateredpackage";
    public static final String taskupdate = "taskupdate";
    public static final String smallgift = "smallgift";
    public static final String biggift = "biggift";
    public static final String gamesign = "gamesign";
    public static final String gamecash = "gamecash";
    public static final String gamepackage = "gamepackage";
    public static final String gametask = "gametask";
    public static final String gameextmoney = "gameextmoney";
    public static final String voidredpackage = "voidredpackage";
    public static final String mzqTask = "mzqTask";
    public static final String dygame = "dygame";
    public static final String xwgame = "xwgame";
}
