/*
 * Adds a tappable age-tip label to the current activity's content view. It uses one shared
 * instance whose activity is swapped on each getInstance call.
 */
package com.ls.rxgame.rxfloat;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The age-tips float: a small label in the top left corner of the game; a tap hides it.
 */
public class RxGameFloat {
    private static RxGameFloat instance;
    private Activity activity;
    private TextView floatView;

    public static RxGameFloat getInstance(Activity activity) {
        if (instance == null) {
            instance = new RxGameFloat();
        }
        // Rebound on every call, so showFloat acts on the activity passed last.
        instance.activity = activity;
        return instance;
    }

    public void showFloat() {
        // Skips only when the label belongs to this activity and is still attached; after a tap
        // removes it or the activity changes, a new label is built.
        if (floatView != null && floatView.getContext() == activity && floatView.getParent() != null) return;
        floatView = new TextView(activity);
        floatView.setText("适龄提示");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(46, 139, 87));
        // Padding values are raw pixels, not dp.
        floatView.setPadding(16, 8, 16, 8);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }
}
