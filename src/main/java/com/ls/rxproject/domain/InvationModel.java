/*
 * Serializable holder of two nullable Integer counts, useInviteNum and teamNum; Lombok @Data adds
 * equals, hashCode and toString over both, and the hand-written accessors stay.
 */
package com.ls.rxproject.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class InvationModel implements Serializable {

    private Integer useInviteNum;
    private Integer teamNum;

    public Integer getUseInviteNum() {
        return useInviteNum;
    }

    public void setUseInviteNum(Integer useInviteNum) {
        this.useInviteNum = useInviteNum;
    }

    public Integer getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(Integer teamNum) {
        this.teamNum = teamNum;
    }
}
