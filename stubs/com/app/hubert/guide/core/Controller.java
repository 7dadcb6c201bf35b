/*
 * A flag stored per label stands in for the show count NewbieGuide keeps, so without alwaysShow
 * each label shows once at most, and only once it has pages.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Stand-in for NewbieGuide's Controller (not served by any registry): lays each page's layout
 * over the activity's decor view, dimmed around the highlighted views, and reports shown and
 * removed. A page closes when one of its click ids is tapped (or anywhere if it is cancelable).
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout guideLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final SharedPreferences sp = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getBoolean(builder.label, false)) {
            return;
        }
        builder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (builder.guidePages.isEmpty()) {
                    return;
                }
                sp.edit().putBoolean(builder.label, true).apply();
                showPage(0);
                if (builder.onGuideChangedListener != null) {
                    builder.onGuideChangedListener.onShowed(Controller.this);
                }
            }
        });
    }

    /** Shows the next page, or removes the guide after the last. */
    private void showPage(int index) {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (guideLayout != null) {
            decor.removeView(guideLayout);
        }
        if (index >= builder.guidePages.size()) {
            guideLayout = null;
            if (builder.onGuideChangedListener != null) {
                builder.onGuideChangedListener.onRemoved(this);
            }
            return;
        }
        current = index;
        GuidePage page = builder.guidePages.get(index);
        guideLayout = new GuideLayout(builder.activity, page);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(current + 1);
            }
        };
        if (page.layoutResId != 0) {
            View content = LayoutInflater.from(builder.activity).inflate(page.layoutResId, guideLayout, false);
            guideLayout.addView(content);
            for (int id : page.clickToDismissIds) {
                View v = content.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(next);
                }
            }
        }
        guideLayout.setClickable(true);
        if (page.everywhereCancelable) {
            guideLayout.setOnClickListener(next);
        }
        decor.addView(guideLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the guide now. */
    public void remove() {
        if (guideLayout != null) {
            showPage(builder.guidePages.size());
        }
    }

    /** The dimmed layer with a clear hole over each highlighted view. */
    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint();
        private final int[] loc = new int[2];
        private final int[] own = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dim colour is fixed here and the shape given with a highlight is ignored: every
            // highlight is cut as a bare rectangle, where NewbieGuide can also cut circles, ovals
            // and rounded rectangles and lets a page set its own background colour.
            canvas.drawColor(0xb0000000);
            getLocationInWindow(own);
            for (View v : page.highLights) {
                v.getLocationInWindow(loc);
                float left = loc[0] - own[0], top = loc[1] - own[1];
                canvas.drawRect(left, top, left + v.getWidth(), top + v.getHeight(), clear);
            }
        }
    }
}
