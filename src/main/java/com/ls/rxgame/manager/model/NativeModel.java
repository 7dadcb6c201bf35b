package com.ls.rxgame.manager.model;

import android.app.AlertDialog;
import android.view.View;

/**
 * A native ad dialog built but not yet shown, with its content view.
 */
public class NativeModel {
    private final View dialogView;
    private final AlertDialog dialog;

    public NativeModel(View dialogView, AlertDialog dialog) {
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    public View getDialogView() {
        return dialogView;
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
