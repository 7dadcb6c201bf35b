package com.telsaria.jtrw.bean;

/**
 * 登录接口返回的用户信息
 */
public class TaskInfo {

    // 用户id
    public String id;
}
