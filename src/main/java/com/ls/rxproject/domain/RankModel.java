/*
 * Leaderboard model: a list of RankListBean rows, each with avatar and nickname Strings, an
 * Integer level and the amount kept as text in monry. Lombok @Data adds equals, hashCode and
 * toString.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

/**
 * @description:排行榜
 */

@Data
public class RankModel {

    private List<RankListBean> rankList;

    @Data
    public static class RankListBean {

        private String avatar;
        private String nickname;
        private Integer level;
        /**
         * The amount is a String, so sorting or summing it needs parsing first; the accessors
         * expose the spelling monry.
         */
        private String monry;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getMonry() {
            return monry;
        }

        public void setMonry(String monry) {
            this.monry = monry;
        }
    }
}
