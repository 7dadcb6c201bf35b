/*
 * Plain, non-serializable holder for one entry of the together-earning list: two int image values
 * and four Strings for title, description, money text and type, all set at once by the constructor
 * and changed later by the setters.
 */
package com.ls.rxproject.domain;

/**
 * @description:一起赚model
 */

public class GameTogertherItemModel {

    /**
     * Fields are package-private, so code in this package can read or write them directly without
     * the accessors.
     */
    int iv_game_icon;
    String tv_game_title;
    String tv_game_desc;
    String tv_game_money;
    int iv_hot_tips;
    String type;


    /**
     * There is no default constructor, so every instance needs all six values; nulls are stored as
     * given.
     */
    public GameTogertherItemModel(int iv_game_icon, String tv_game_title, String tv_game_desc, String tv_game_money, int iv_hot_tips, String type) {
        this.iv_game_icon = iv_game_icon;
        this.tv_game_title = tv_game_title;
        this.tv_game_desc = tv_game_desc;
        this.tv_game_money = tv_game_money;
        this.iv_hot_tips = iv_hot_tips;
        this.type = type;
    }


    public int getIv_game_icon() {
        return iv_game_icon;
    }

    public void setIv_game_icon(int iv_game_icon) {
        this.iv_game_icon = iv_game_icon;
    }

    public String getTv_game_title() {
        return tv_game_title;
    }

    public void setTv_game_title(String tv_game_title) {
        this.tv_game_title = tv_game_title;
    }

    public String getTv_game_desc() {
        return tv_game_desc;
    }

    public void setTv_game_desc(String tv_game_desc) {
        this.tv_game_desc = tv_game_desc;
    }

    public String getTv_game_money() {
        return tv_game_money;
    }

    public void setTv_game_money(String tv_game_money) {
        this.tv_game_money = tv_game_money;
    }

    public int getIv_hot_tips() {
        return iv_hot_tips;
    }

    public void setIv_hot_tips(int iv_hot_tips) {
        this.iv_hot_tips = iv_hot_tips;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
