/*
 * A holder filled from the answer. Only length has a setter, so a task's done count can be changed
 * in place after the list is read. The list and any field may be null when the answer leaves them
 * out.
 */
package com.ls.rxproject.domain;

import java.util.List;

/** The game tasks of the game-task panel (gametask/findList). */
public class GameTaskModel {
    private List<TaskListDataBean> taskListData;

    public List<TaskListDataBean> getTaskListData() {
        return taskListData;
    }

    public static class TaskListDataBean {
        private Integer id;
        /** A TimeLineType value. */
        private String type;
        private String title;
        private String desc;
        /** Target count. */
        private Integer num;
        /** Count done so far. */
        private Integer length;

        public Integer getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getNum() {
            return num;
        }

        public Integer getLength() {
            return length;
        }

        public void setLength(Integer length) {
            this.length = length;
        }
    }
}
