/*
 * A holder with getters only, filled from the answer. The list and any field stay null when the
 * answer leaves them out.
 */
package com.ls.rxproject.domain;

import java.util.List;

/** The game-task income records (task/findGameTaskList). */
public class GameTaskListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        /**
         * A boxed Double, so a missing income reads as null and unboxing it throws.
         */
        private Double memberIncome;
        private String content;
        /**
         * Kept as the text sent; it is not parsed into a date.
         */
        private String created;

        public String getType() {
            return type;
        }

        public Double getMemberIncome() {
            return memberIncome;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }
    }
}
