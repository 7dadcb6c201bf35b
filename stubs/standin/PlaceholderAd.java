/*
 * Stand-in helper shared by the stand-in ad networks (no ad SDK is rebuilt): the plain
 * placeholder ad, a solid box with the word AD, and the posting of their callbacks to the main
 * thread.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PlaceholderAd {
    /** Error code and message a stand-in network answers for an empty ad id. */
    public static final int NO_AD = 1;
    public static final String NO_AD_MSG = "no ad";

    private PlaceholderAd() {
    }

    public static boolean hasId(String id) {
        return id != null && id.length() > 0;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The box; a size of 0 or less fills the width or wraps the height. */
    public static TextView view(Context context, int color, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Shows the box over the whole screen; a tap or back closes it, then onClosed runs. */
    public static Dialog showFullScreen(Activity activity, int color, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(activity, color, 0, 0);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> {
            if (onClosed != null) onClosed.run();
        });
        dialog.show();
        return dialog;
    }
}
