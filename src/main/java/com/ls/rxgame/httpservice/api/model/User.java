package com.ls.rxgame.httpservice.api.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A player: sent to user/loginOrReg with the device's identity (the first seven fields) and
 * answered with the account's state.
 */
@Data
@NoArgsConstructor
public class User {
    private String nickname;
    private String regtype;
    private String channelid;
    private String platform;
    private String androidid;
    private String appname;
    private String oaid;

    private int id;
    private String token;
    private String avatar;
    /** Balances as decimal text, e.g. "1.20". */
    private String money;
    private String gamemoney;
    private String signInMoney;
    private int signInNum;
    /** Alipay account; null or "" = not bound. */
    private String ali_userid;
    private int level;
    private int gamelevel;
    private String invitecode;
    private int groupNo;
    private int potintOneTimes;
    private boolean fristLogin;

    public User(String nickname, String regtype, String channelid, String platform, String androidid, String appname, String oaid) {
        this.nickname = nickname;
        this.regtype = regtype;
        this.channelid = channelid;
        this.platform = platform;
        this.androidid = androidid;
        this.appname = appname;
        this.oaid = oaid;
    }
}
