package com.ls.rxproject.domain;

import java.util.List;

/** The game cash-out balances and daily game tasks (gametask/findEveryDayTask). */
public class GameTogetherModel {
    private double totalmoney;
    private Double withdrawalmoney;
    private Double notreflectmoney;
    /** Whether today's game money was paid out. */
    private Boolean status;
    private List<DataBean> data;

    public double getTotalmoney() {
        return totalmoney;
    }

    public Double getWithdrawalmoney() {
        return withdrawalmoney;
    }

    public Double getNotreflectmoney() {
        return notreflectmoney;
    }

    public Boolean getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Count done. */
        private Integer num;
        /** Target count. */
        private Integer total;

        public Integer getNum() {
            return num;
        }

        public Integer getTotal() {
            return total;
        }
    }
}
