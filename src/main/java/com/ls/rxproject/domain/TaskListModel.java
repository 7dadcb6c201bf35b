/*
 * Holds task progress: a list of task entries plus platform and member money, on top of BaseModel.
 * Because of callSuper = true, equals and hashCode also compare the inherited fields.
 */
package com.ls.rxproject.domain;

import com.ls.rxbase.doman.BaseModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * desc  任务进度
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TaskListModel extends BaseModel {

    private List<TaskListDataBean> taskListData;
    /**
     * Money is kept as text, so a value such as "1.00" keeps its two decimals rather than becoming
     * a number.
     */
    private String platformMoney;
    private String memberMoney;

    /**
     * taskListData : [{"id":153,"type":"WITHDRAWAL","level":1,"num":"2","length":5,"isComplate":false}]
     * platformMoney : 96527.19
     * memberMoney : 1.00
     */

    @NoArgsConstructor
    @Data
    public static class TaskListDataBean {
        /**
         * id : 153
         * type : WITHDRAWAL
         * level : 1
         * num : 2
         * length : 5
         * isComplate : false
         */

        private Integer id;
        private String type;
        private Integer level;
        private Integer num;
        private Integer length;
        private Boolean isComplate;

        /**
         * These accessors are written by hand. For a Boolean field named isComplate, Lombok
         * generates getIsComplate and setIsComplate, so both pairs exist.
         */
        public Boolean getComplate() {
            return isComplate;
        }

        public void setComplate(Boolean complate) {
            isComplate = complate;
        }
    }
}
