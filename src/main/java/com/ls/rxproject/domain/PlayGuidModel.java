/*
 * Guide model holding a list of introduction entries, each with a title, a description and an
 * isOpen flag; unlike the cash model, neither level is Serializable.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

/**
 * @description: 介绍的实体类
 */
@Data
public class PlayGuidModel {

    private List<GameintroductionBean> gameintroduction;

    @Data
    public static class GameintroductionBean {

        private String title;
        private String desc;
        private Boolean isOpen;

        /**
         * getIsOpen and getOpen return the same Boolean, which stays null until setOpen is called.
         */
        public Boolean getIsOpen() {
            return isOpen;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Boolean getOpen() {
            return isOpen;
        }

        public void setOpen(Boolean open) {
            isOpen = open;
        }
    }
}
