/*
 * Saves a decoded bitmap the way BitmapSaveCallback does, but hands the outcome to a
 * QrSaveCallback, which also calls openWeiXinEwm on success before replying. The save is skipped
 * when the activity is null or finishing.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import app.common.Utils;
import app.image.BitmapDecoder;

import android.graphics.Bitmap;

class QrBitmapCallback implements BitmapDecoder.DecodeListener {
    final String callbackId;
    final MzqJavascriptInterface javascriptInterface;
    QrBitmapCallback(MzqJavascriptInterface javascriptInterface, String callbackId) {
        this.javascriptInterface = javascriptInterface;
        this.callbackId = callbackId;
    }
    @Override
    public void onBitmapReady(Bitmap bitmap) {

        if (javascriptInterface.activity == null) {
            return;
        }
        if (javascriptInterface.activity.isFinishing()) {
            return;
        }
        Utils.saveImage(javascriptInterface.activity.getApplicationContext(), bitmap, new QrSaveCallback(this));
    }
}
