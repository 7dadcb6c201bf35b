package com.telsaria.jtrw.mzqjtrw.manager;

import com.telsaria.jtrw.impl.OnSaveImageListener;

class QrSaveCallback implements OnSaveImageListener {
    private final QrBitmapCallback outer;
    QrSaveCallback(QrBitmapCallback outer){
        this.outer = outer;
    }
    @Override
    public void onSaveFailure(String message) {
        // The failure message goes straight to the page, with no toast and no null conversion.
        outer.javascriptInterface.callBack2H5(outer.callbackId, message);
    }

    @Override
    public void onSaveSuccess(String url) {
        if (outer.javascriptInterface.activity == null) {
            return;
        }
        if (outer.javascriptInterface.activity.isFinishing()) {
            return;
        }
        // openWeiXinEwm runs before the "1" success reply is sent to the page.
        outer.javascriptInterface. openWeiXinEwm();
        outer.  javascriptInterface.callBack2H5(outer.callbackId, "1");
    }
}
