/*
 * Maps one red-packet grab to a row of the RewardDetailModel table through LiteOrm annotations,
 * with one column per field and an auto-increment id as the primary key.
 */
package com.ls.rxproject.domain;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/** One grab of a red packet in the reward detail list, stored with LiteOrm. */
@Table("RewardDetailModel")
public class RewardDetailModel {
    @Column("id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    @Column("redpackageId")
    private String redpackageId;
    @Column("avatar")
    private String avatar;
    @Column("nickname")
    private String nickname;
    @Column("time")
    private long time;
    @Column("money")
    private double money;
    @Column("uid")
    private String uid;

    /**
     * The no-argument constructor leaves every column at its default value: null for strings and 0
     * for numbers.
     */
    public RewardDetailModel() {
    }

    /**
     * id is not set here and stays 0; the table's auto-increment key is what assigns it.
     */
    public RewardDetailModel(String redpackageId, String avatar, String nickname, long time, double money, String uid) {
        this.redpackageId = redpackageId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.money = money;
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getTime() {
        return time;
    }

    public double getMoney() {
        return money;
    }
}
