package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's GuidePage (not served by any registry): one page of a guide, its
 * layout, the ids that close it and the views it highlights.
 */
public class GuidePage {

    public int layoutResId;
    public int[] clickToDismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public List<View> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Only rectangles are drawn. */
    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLights.add(view);
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id;
        return this;
    }
}
