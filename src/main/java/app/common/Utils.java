/*
 * Static helpers for SDK code: an empty-string test, a toast that moves itself to the main thread
 * when needed, saving a bitmap into the shared image gallery with the result passed to a listener,
 * and reading the status bar height.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsaria.jtrw.impl.OnSaveImageListener;

/**
 * SDK通用工具
 */
public class Utils {

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * 在主线程显示toast
     */
    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // A toast must be shown from the main looper's thread; from any other thread the same call
        // is posted to a main-thread Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 保存图片到相册
     */
    public static void saveImage(Context context, Bitmap bitmap, OnSaveImageListener listener) {
        try {
            // insertImage returns the new item's content URI as a string, or nothing on failure,
            // which goes to onSaveFailure; a thrown exception reports its message instead.
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "mzq_" + System.currentTimeMillis(), "");
            if (isNotEmpty(url)) {
                listener.onSaveSuccess(url);
            } else {
                listener.onSaveFailure("图片保存失败");
            }
        } catch (Exception e) {
            listener.onSaveFailure(e.getMessage());
        }
    }

    /**
     * 悬浮窗的纵向偏移：状态栏高度
     */
    public static int getVerticalOffset(Context context) {
        // Looks up the system dimen by name; id 0 means it does not exist, so the offset falls
        // back to 0 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
