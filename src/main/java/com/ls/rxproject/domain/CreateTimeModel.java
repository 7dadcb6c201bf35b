package com.ls.rxproject.domain;

/**
 * Body of moneytimeline/creatMoneyTimeLine: one money or task record of the user.
 */
public class CreateTimeModel {
    private String token;
    private String platform;
    private String channelid;
    /** A TimeLineType value. */
    private String type;
    private String money;
    private String desc;
    /** 1 for a correct quiz answer, else 0. */
    private int status;
    private String ali_userid;

    public CreateTimeModel(String token, String platform, String channelid, String type, String money, String desc, int status, String ali_userid) {
        this.token = token;
        this.platform = platform;
        this.channelid = channelid;
        this.type = type;
        this.money = money;
        this.desc = desc;
        this.status = status;
        this.ali_userid = ali_userid;
    }

    public String getToken() {
        return token;
    }

    public String getChannelid() {
        return channelid;
    }
}
