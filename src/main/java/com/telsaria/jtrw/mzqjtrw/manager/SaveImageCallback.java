package com.telsaria.jtrw.mzqjtrw.manager;

import android.content.Context;

import com.telsaria.jtrw.impl.OnSaveImageListener;

/**
 * Reports a gallery save both as a toast and back to the page through callBack2H5 with the
 * original callbackId.
 */
class SaveImageCallback implements OnSaveImageListener {
    private final BitmapSaveCallback outer;
    final Context context;

    SaveImageCallback(BitmapSaveCallback outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onSaveFailure(String message) {
        outer.javascriptInterface.activity.runOnUiThread(new SaveFailureToast(this,message));
        // The page receives the raw failure message, with a null message sent as "null".
        outer.javascriptInterface.callBack2H5(outer.callbackId,message+"");
    }

    @Override
    public void onSaveSuccess(String url) {
        // A success is dropped when the activity is gone or finishing, so neither the toast nor
        // the "1" reply is sent.
        if (outer.javascriptInterface.activity == null) {
            return;
        }
        if (outer.javascriptInterface.activity.isFinishing()) {
            return;
        }
        outer.javascriptInterface.activity.runOnUiThread(new SaveSuccessToast(this));
        outer. javascriptInterface.callBack2H5(outer.callbackId,"1");
    }
}
