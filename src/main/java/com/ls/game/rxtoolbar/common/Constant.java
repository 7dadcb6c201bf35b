/*
 * Shared Intent extra keys and a request code, used by BaseCommonActivity's launch helpers and
 * extra readers so that sender and receiver match.
 */
package com.ls.game.rxtoolbar.common;

public class Constant {
    public static final String ID = "ID";
    public static final String TIME = "TIME";
    public static final String UUID = "UUID";
    public static final String DATA = "DATA";
    public static final  int ACTIVITYRESULT = 0X01;
    public static final String ACTIVITYINTDATA = "ACTIVITYINTDATA";
    //游戏任务完成
    public static final String GAMETASKISCOMPLETE = "GAMETASKISCOMPLETE";
    //奖励的金额
    public static final String REWARDMONEY = "REWARDMONEY";
}
