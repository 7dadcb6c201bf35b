package com.ls.rxhttp.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts of the ad layer (the reward center's com.ls.rxproject.util.ToastUtil sits above
 * this package). Keeps only the application context.
 */
public class ToastUtil {
    private static ToastUtil instance;
    private static Context context;

    public ToastUtil(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    /** Keeps the latest caller's application (a new one in each test). */
    public static ToastUtil getInstance(Context context) {
        if (instance == null)
            instance = new ToastUtil(context);
        ToastUtil.context = context.getApplicationContext();
        return instance;
    }

    public void successShortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A short toast in the screen centre. */
    public void successShortToastGrovity(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void errorShortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void warningShortToast(String message) {
        successShortToastGrovity(message);
    }
}
