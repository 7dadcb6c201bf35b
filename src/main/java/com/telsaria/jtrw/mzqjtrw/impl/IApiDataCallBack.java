/*
 * Gets one of two outcomes: onSuccess with the status code and raw body, or onFailure with the
 * exception and a message.
 */
package com.telsaria.jtrw.mzqjtrw.impl;

/**
 * 数据接口回调：code为http状态码，body为服务端原始返回
 */
public interface IApiDataCallBack {

    void onSuccess(int code, String body);

    void onFailure(Exception e, String msg);
}
