/*
 * Runnable that asks PermissionManager for the permissions named in the string. A
 * PermissionResultCallback receives the outcome and reads this task's fields to report to the page
 * by callbackName. It does nothing when the activity is finishing.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import app.permission.PermissionManager;

class PermissionRequestTask implements Runnable{
    final MzqJavascriptInterface javascriptInterface;
    final String permission;
    final String callbackName;
    PermissionRequestTask(MzqJavascriptInterface javascriptInterface,String permission,String callbackName){
        this.javascriptInterface = javascriptInterface;
        this.permission = permission;
        this.callbackName = callbackName;
    }
    @Override
    public void run() {
        if (javascriptInterface.activity.isFinishing()) {
            return;
        }
        PermissionManager manager = PermissionManager.getInstance();
        manager.requestPermission(javascriptInterface.activity, manager.toPermissionArray(permission), new PermissionResultCallback(this));

    }
}
