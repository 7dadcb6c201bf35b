/*
 * Relays a permission result to the page through dealPermissonStatus with the task's callbackName:
 * true on grant, false on denial.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import app.permission.callback.PermissionCallback;

import java.util.List;

class PermissionResultCallback implements PermissionCallback {
    private final PermissionRequestTask task;
    PermissionResultCallback( PermissionRequestTask task){
        this.task = task;
    }
    @Override
    public void onGranted(List<String> permissionNames) {
        task.javascriptInterface.dealPermissonStatus(task.callbackName,true);
        // Only a grant clears the stored permissionFun and permissionName; after a denial both
        // stay set on the interface.
        task.javascriptInterface.permissionFun = null;
        task.javascriptInterface.permissionName = null;
    }

    @Override
    public void onDenied(List<String> permissionNames) {
        task.javascriptInterface.dealPermissonStatus(task.callbackName,false);
    }
}
