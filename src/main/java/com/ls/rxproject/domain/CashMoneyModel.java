/*
 * Serializable response model for cumulative withdrawals: a list of ResultBean entries, each
 * giving an amount, a selected flag, a tips text and two Integer counters, useTime and totalTime.
 * Lombok @Data adds equals, hashCode and toString, and the hand-written accessors are kept as
 * written.
 */
package com.ls.rxproject.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 累计提现的model
 */
@Data
public class CashMoneyModel implements Serializable{

    private List<ResultBean> result;

    @Data
    public static class ResultBean implements Serializable {

        private Boolean isSelected;
        private Double money;
        private Integer useTime;
        private Integer totalTime;
        private String tips;

        /**
         * getIsSelected and getSelected both read the same field, so either property name sees one
         * value, which may be null because the field is a Boolean.
         */
        public Boolean getIsSelected() {
            return isSelected;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public Integer getUseTime() {
            return useTime;
        }

        public void setUseTime(Integer useTime) {
            this.useTime = useTime;
        }

        public Integer getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(Integer totalTime) {
            this.totalTime = totalTime;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
