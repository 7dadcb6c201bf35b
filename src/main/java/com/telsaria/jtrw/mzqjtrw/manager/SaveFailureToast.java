/*
 * Runnable, posted to the UI thread, that toasts a save-failure message; appending "" makes a null
 * message show as the text "null".
 */
package com.telsaria.jtrw.mzqjtrw.manager;

import app.common.Utils;

class SaveFailureToast implements Runnable{
    private final SaveImageCallback callback;
    private final String message;
    SaveFailureToast(SaveImageCallback callback,String message){
        this.callback = callback;
        this.message = message;
    }
    @Override
    public void run() {
        Utils.showToast(callback.context,message+"");
    }
}
