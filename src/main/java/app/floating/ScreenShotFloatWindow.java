/*
 * Builds a single white text overlay on translucent black showing the given title, with the same
 * window parameters as FloatWindow; the caller adds view to windowManager with layoutParams and
 * removes it when done.
 */
package app.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 截图提示悬浮窗
 */
public class ScreenShotFloatWindow {

    public Context context;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public ScreenShotFloatWindow(Context context, String title) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = FloatWindow.overlayParams();
        TextView textView = new TextView(context);
        textView.setPadding(24, 16, 24, 16);
        textView.setBackgroundColor(0xCC000000);
        textView.setTextColor(Color.WHITE);
        textView.setText(title);
        view = textView;
    }
}
