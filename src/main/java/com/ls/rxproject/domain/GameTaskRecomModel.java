/*
 * Holds the list of recommended entries for the game-task panel and hands it back unchanged. The
 * list has no default value, so getTaskRecomListData returns null until setTaskRecomListData has
 * been called.
 */
package com.ls.rxproject.domain;

import java.util.List;

/** The recommended features of the game-task panel, made locally. */
public class GameTaskRecomModel {
    private List<TaskListRecomDataBean> taskRecomListData;

    public List<TaskListRecomDataBean> getTaskRecomListData() {
        return taskRecomListData;
    }

    public void setTaskRecomListData(List<TaskListRecomDataBean> taskRecomListData) {
        this.taskRecomListData = taskRecomListData;
    }

    /**
     * An entry cannot change once built: the constructor sets every field and the class only reads
     * them afterwards, so changing an entry means building a new one.
     */
    public static class TaskListRecomDataBean {
        /** A TimeLineType value. */
        private String type;
        private int icon;
        private String title;
        private String desc;
        private boolean hot;

        public TaskListRecomDataBean(String type, int icon, String title, String desc, boolean hot) {
            this.type = type;
            this.icon = icon;
            this.title = title;
            this.desc = desc;
            this.hot = hot;
        }

        public String getType() {
            return type;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
