/*
 * Reports a save result for a QrBitmapCallback to the page under its callbackId. Failure sends the
 * message as is; success sends "1" after calling openWeiXinEwm.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import com.telsaria.jtrw.impl.OnSaveImageListener;

class QrSaveCallback implements OnSaveImageListener {
    private final QrBitmapCallback bitmapCallback;
    QrSaveCallback(QrBitmapCallback bitmapCallback){
        this.bitmapCallback = bitmapCallback;
    }
    @Override
    public void onSaveFailure(String message) {
        // Failure is reported with no activity check and no toast, unlike SaveImageCallback.
        bitmapCallback.javascriptInterface.callBack2H5(bitmapCallback.callbackId, message);
    }

    @Override
    public void onSaveSuccess(String url) {
        if (bitmapCallback.javascriptInterface.activity == null) {
            return;
        }
        if (bitmapCallback.javascriptInterface.activity.isFinishing()) {
            return;
        }
        // Runs before the "1" reply, and only while the activity is neither null nor finishing.
        bitmapCallback.javascriptInterface.openWeiXinEwm();
        bitmapCallback.javascriptInterface.callBack2H5(bitmapCallback.callbackId, "1");
    }
}
