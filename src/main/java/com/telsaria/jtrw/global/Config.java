/*
 * ENV defaults to 0, which selects the production environment.
 */
package com.telsaria.jtrw.global;

/**
 * 环境配置：3为预发布域名，4为预发布域名且走http，其他为正式环境
 */
public class Config {

    public static int ENV = 0;
}
