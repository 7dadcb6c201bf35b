/*
 * Shows Toasty error, warning and success toasts through one application context kept in a static
 * field. The warning toast and successCenterShortToast are centered on screen; the others use the
 * default position.
 */
package com.ls.rxproject.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import es.dmoral.toasty.Toasty;

public class ToastUtil {
    private static ToastUtil instance;

    /**
     * Stores the application context, not the caller's, so no activity is held. Each new instance
     * overwrites the shared static field.
     */
    public ToastUtil(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    private static Context context;

    /**
     * Lazy singleton without locking; only the first call's context reaches the constructor
     * through this method.
     */
    public static ToastUtil getInstance(Context context) {
        if (instance == null)
            instance = new ToastUtil(context);
        return instance;
    }

    public void errorShortToast(@StringRes int id) {
        Toasty.error(context, id, Toast.LENGTH_SHORT).show();
    }

    public void errorShortToast(String message) {
        Toasty.error(context, message, Toast.LENGTH_SHORT).show();
    }


    public void errorLongToast(@StringRes int id) {
        Toasty.error(context, id, Toast.LENGTH_LONG).show();
    }

    public void warningShortToast(String message) {
        Toast warning = Toasty.warning(context, message, Toast.LENGTH_SHORT);
        warning.setGravity(Gravity.CENTER, 0, 0);
        warning.show();
    }


    public void successCenterShortToast(String message) {
        Toast toast = Toasty.success(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void successShortToast(@StringRes int id) {
        Toasty.success(context, id, Toast.LENGTH_SHORT).show();
    }

    public void successShortToast(String message) {
        Toasty.success(context, message, Toast.LENGTH_SHORT).show();
    }

    public void shortToast(@StringRes int id) {
        Toasty.error(context, id, Toast.LENGTH_LONG).show();
    }


}
