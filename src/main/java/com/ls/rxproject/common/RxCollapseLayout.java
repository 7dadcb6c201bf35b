/*
 * Builds both TextViews in code and stacks them vertically. The open or closed state lives only in
 * the content view's visibility. setTitle and setContent can therefore be called in any order and
 * never change whether the text shows.
 */
package com.ls.rxproject.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title with a text below it that a tap on the title shows or hides. Starts collapsed.
 */
public class RxCollapseLayout extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvContent;

    public RxCollapseLayout(Context context) {
        this(context, null);
    }

    public RxCollapseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp is turned into pixels by the screen density: at density 3 this is 36 px. The
        // content gets no top padding, so it sits right under the title.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setPadding(pad, pad, pad, pad);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setPadding(pad, 0, pad, pad);
        // GONE rather than INVISIBLE, so a collapsed content takes no height.
        tvContent.setVisibility(GONE);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, GONE or INVISIBLE, opens the content on a tap.
                tvContent.setVisibility(tvContent.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
