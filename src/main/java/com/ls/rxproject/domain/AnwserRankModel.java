/*
 * Carries ranking data: the current user's own count and rank in userData, and one AnwserDataBean
 * per listed user in anwserData.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

@Data
public class AnwserRankModel {

    private UserDataBean userData;
    /**
     * Each entry pairs a user's id, avatar and nickname with that user's answer count and game
     * level.
     */
    private List<AnwserDataBean> anwserData;


    @Data
    public static class UserDataBean{
        /**
         * anwsercount: 0, 当前用户答对的数量
         * rank: 0
         */

        private int anwsercount;
        private int rank;
    }

    @Data
    public static class AnwserDataBean{
        /**
         * userId, avatar, nickname,
         * anwsercount: 75
         * gamelevel: 10
         */

        private int userId;
        private String avatar;
        private String nickname;
        private int anwsercount;
        private int gamelevel;

    }
}
