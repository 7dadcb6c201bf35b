package com.ls.rxproject.domain;

import lombok.Data;

@Data
public class CashMOneyCountModel {
    /**
     * pointOne : 任务点到余额比列  （对应于现在的余额点）
     * pointThree : 任务点到大转盘比列（十次积分）
     */
    private int pointOne;
    /**
     * Unset ratios read as 0, so any division by them must handle zero.
     */
    private int pointThree;

}
