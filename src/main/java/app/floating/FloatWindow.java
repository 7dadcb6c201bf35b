/*
 * Builds a translucent overlay in code: a vertical box with a white title line, a yellow value
 * line and a small red hint square that starts hidden. The caller adds view to windowManager with
 * layoutParams, sets text through updateContent and calls refresh after changing layoutParams;
 * refresh acts only while the view is attached. Once the public finished flag is set, a tap on the
 * box brings the app's launch activity forward; before that, taps are ignored.
 */
package app.floating;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 试玩倒计时悬浮窗：标题、剩余时间，倒计时结束后显示提示并可点击返回应用
 */
public class FloatWindow {

    public Context context;
    public View view;
    public View hintView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Read by the click listener; it stays false until the owner sets it, so taps do nothing until
     * then.
     */
    public boolean finished;
    private final TextView titleView;
    private final TextView valueView;

    public FloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = overlayParams();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(24, 16, 24, 16);
        layout.setBackgroundColor(0xCC000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        valueView = new TextView(context);
        valueView.setTextColor(Color.YELLOW);
        hintView = new View(context);
        hintView.setBackgroundColor(Color.RED);
        hintView.setVisibility(View.GONE);
        layout.addView(titleView);
        layout.addView(valueView);
        layout.addView(hintView, new LinearLayout.LayoutParams(24, 24));
        layout.setOnClickListener(v -> {
            // 倒计时结束后点击返回应用
            if (!finished) {
                return;
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; a
            // package without a launch intent yields null and the tap is ignored.
            Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
        });
        view = layout;
    }

    /**
     * Also used by ScreenShotFloatWindow. Android O and later require TYPE_APPLICATION_OVERLAY for
     * app overlays, older versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE lets key input reach the app
     * below, and START|TOP gravity makes the x and y offsets count from the top-left corner.
     */
    static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void updateContent(String title, String value) {
        titleView.setText(title);
        valueView.setText(value);
        // A null value hides the value line so the box shrinks to the title alone.
        valueView.setVisibility(value == null ? View.GONE : View.VISIBLE);
    }

    public void refresh() {
        // updateViewLayout throws for a view that was never added to the window manager, so a
        // detached view is skipped.
        if (view.getParent() != null) {
            windowManager.updateViewLayout(view, layoutParams);
        }
    }
}
