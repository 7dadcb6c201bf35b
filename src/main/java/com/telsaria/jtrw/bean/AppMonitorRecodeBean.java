/*
 * Holds one record of an app's foreground use: its package name, the time it was opened and how
 * long it ran. Each value is filled through a setter after construction.
 */
package com.telsaria.jtrw.bean;

/**
 * 应用前台使用记录
 */
public class AppMonitorRecodeBean {

    private String packageName;
    private long openAppTime;
    // 使用时长（秒）
    public long runTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getOpenAppTime() {
        return openAppTime;
    }

    public void setOpenAppTime(long openAppTime) {
        this.openAppTime = openAppTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }
}
