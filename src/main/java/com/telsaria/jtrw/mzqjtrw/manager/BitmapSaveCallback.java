/*
 * Receives a decoded bitmap and writes it to storage through Utils.saveImage. The result goes to a
 * SaveImageCallback, which reports back to the page under callbackId. Nothing is saved once the
 * interface's activity is null or finishing.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import app.common.Utils;
import app.image.BitmapDecoder;

import android.content.Context;
import android.graphics.Bitmap;

class BitmapSaveCallback implements BitmapDecoder.DecodeListener {
    final String callbackId;
    final MzqJavascriptInterface javascriptInterface;

    BitmapSaveCallback(MzqJavascriptInterface javascriptInterface, String callbackId) {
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
        // The application context is passed on, and SaveImageCallback's toast runnables show their
        // messages with it.
        Context ctx = javascriptInterface.activity.getApplicationContext();
        Utils.saveImage(ctx, bitmap, new SaveImageCallback(this,ctx));
    }
}
