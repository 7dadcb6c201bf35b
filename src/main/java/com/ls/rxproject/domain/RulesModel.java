package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

/**
 * desc  提现规则
 */
@Data
public class RulesModel {

    /**
     * rules
     */
    private List<String> rules;
}
