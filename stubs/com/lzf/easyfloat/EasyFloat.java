/*
 * Lays one inflated layout over an activity's decor view, with the Builder gathering the tag,
 * placement, layout and callback and show() turning them into FrameLayout params. With gravity
 * set, a gravity that has no vertical part gets TOP and offsetX goes into both side margins;
 * otherwise x and y become margins from the top-start corner.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Stand-in for EasyFloat (not served by any registry): a float inside one activity. show()
 * inflates the layout, hands it to the OnInvokeView and adds it over the activity's decor view,
 * always on the UI thread. One float per tag and activity. The float is not draggable, so the
 * side pattern is only kept.
 */
public class EasyFloat {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String tag;
        private int x, y;
        private boolean hasGravity;
        private int gravity, offsetX, offsetY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int layoutId;
        private OnInvokeView invokeView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Top-left position in pixels, used when no gravity is set. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.hasGravity = true;
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public void show() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                    String key = "EasyFloat:" + tag;
                    if (decor.findViewWithTag(key) != null) {
                        return;
                    }
                    View view = LayoutInflater.from(activity).inflate(layoutId, decor, false);
                    view.setTag(key);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (hasGravity) {
                        lp.gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0 ? gravity | Gravity.TOP : gravity;
                        lp.leftMargin = offsetX;
                        lp.rightMargin = offsetX;
                        lp.topMargin = offsetY;
                    } else {
                        lp.gravity = Gravity.TOP | Gravity.START;
                        lp.leftMargin = x;
                        lp.topMargin = y;
                    }
                    decor.addView(view, lp);
                    if (invokeView != null) {
                        invokeView.invoke(view);
                    }
                }
            });
        }
    }
}
