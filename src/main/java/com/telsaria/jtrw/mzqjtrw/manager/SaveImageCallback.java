/*
 * Turns a save result into a UI-thread toast and a reply to the page under the bitmap callback's
 * callbackId: the failure message on failure, "1" on success.
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import android.content.Context;

import com.telsaria.jtrw.impl.OnSaveImageListener;

class SaveImageCallback implements OnSaveImageListener {
    private final BitmapSaveCallback bitmapCallback;
    /**
     * Application context handed in by BitmapSaveCallback; both toast runnables read it.
     */
    final Context context;

    SaveImageCallback(BitmapSaveCallback bitmapCallback, Context context) {
        this.bitmapCallback = bitmapCallback;
        this.context = context;
    }

    @Override
    public void onSaveFailure(String message) {
        // Unlike the success path, failure posts its toast without checking whether the activity
        // is null or finishing.
        bitmapCallback.javascriptInterface.activity.runOnUiThread(new SaveFailureToast(this,message));
        bitmapCallback.javascriptInterface.callBack2H5(bitmapCallback.callbackId,message+"");
    }

    @Override
    public void onSaveSuccess(String url) {
        if (bitmapCallback.javascriptInterface.activity == null) {
            return;
        }
        if (bitmapCallback.javascriptInterface.activity.isFinishing()) {
            return;
        }
        bitmapCallback.javascriptInterface.activity.runOnUiThread(new SaveSuccessToast(this));
        bitmapCallback.javascriptInterface.callBack2H5(bitmapCallback.callbackId,"1");
    }
}
