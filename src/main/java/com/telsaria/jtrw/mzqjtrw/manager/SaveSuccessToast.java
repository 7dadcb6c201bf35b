/*
 * Runnable posted on save success that toasts a fixed message using the callback's stored context.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import app.common.Utils;

//保存成功后显示
class SaveSuccessToast implements Runnable{
    private final SaveImageCallback callback;
    SaveSuccessToast(SaveImageCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        Utils.showToast(callback.context,"图片已保存至相册");
    }
}
