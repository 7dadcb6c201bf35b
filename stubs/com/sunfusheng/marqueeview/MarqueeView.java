package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MarqueeView (not served by any registry): a ViewFlipper that flips through lines
 * of text with the given in and out animations. Two TextViews take turns showing the lines.
 */
public class MarqueeView extends ViewFlipper {

    private final List<String> lines = new ArrayList<>();
    private int position;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 2; i++) {
            TextView line = new TextView(context);
            line.setSingleLine(true);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the first line and starts flipping through the rest. */
    public void startWithList(List<String> notices, int inAnimResId, int outAnimResId) {
        lines.clear();
        lines.addAll(notices);
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        position = 0;
        if (lines.isEmpty()) {
            stopFlipping();
            return;
        }
        ((TextView) getCurrentView()).setText(lines.get(0));
        if (lines.size() > 1) {
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        if (lines.isEmpty()) {
            return;
        }
        position = (position + 1) % lines.size();
        ((TextView) getChildAt((getDisplayedChild() + 1) % getChildCount())).setText(lines.get(position));
        super.showNext();
    }
}
