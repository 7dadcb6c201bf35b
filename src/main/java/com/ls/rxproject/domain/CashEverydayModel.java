package com.ls.rxproject.domain;

import lombok.Data;

@Data
/**
 *
 * 提现用到实体类
 */
public class CashEverydayModel {
    /**
     * result :
     * money : : 12
     * desc : : 测试转账
     * ali_userid : 支付宝id
     * type : 1
     * state : 0
     */

    private ResultBean result;//提现进度用 计数模
    private double money;// :12  //提现金额
    private String desc;// : 测试转账   //提现描述
    private String ali_userid;// 支付宝id

    /**
     * type and state are strings, so compare them with equals, not ==.
     */
    private String type; // :1,//型  0支付宝普通提现  1     任务点型
    private String state; // :0    状态 提示： 0 等待审核状态  1 ：审核通过   -1 审核不通过

    public CashEverydayModel() {
    }

    public CashEverydayModel(double money, String desc, String ali_userid) {
        this.money = money;
        this.desc = desc;
        this.ali_userid = ali_userid;
    }

    /**
     * Only type and state are set; money stays 0 and the strings stay null.
     */
    public CashEverydayModel(String type, String state) {
        this.type = type;
        this.state = state;
    }


    @Data
    public static class ResultBean {

        /**
         * Amount is in fen, so 22 shows as 0.22 yuan; a negative value is the fen still short.
         */
        private Integer withdrawa;//: 22,//提现单位为分  需要计算成 x.xx元的  已经提现多少分  如果为负数 表示还差多少分提现
        private Integer luckCoupon;//: 22,//中奖券的数量 4张的时候表示中了一个一元的
        private Integer dailyVideoTimes;//: 1,//今日的提现次数
        private Integer noLuckCoupon;//: 8, //没有中奖的奖券数量
        private Integer timeDates;//: 8, //提现的天数
        private Boolean isDayPushMoney;//: false
        /**
         * These names differ from what Lombok generates for isDayPushMoney, so it also adds
         * getIsDayPushMoney and setIsDayPushMoney.
         */
        public Boolean getDayPushMoney() {
            return isDayPushMoney;
        }

        public void setDayPushMoney(Boolean dayPushMoney) {
            isDayPushMoney = dayPushMoney;
        }

        public ResultBean() {
        }
    }
}
