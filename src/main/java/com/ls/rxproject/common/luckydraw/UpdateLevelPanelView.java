package com.ls.rxproject.common.luckydraw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The daily upgrade's eight-cell panel: the lucky panel plus reset.
 * UpdateLevelPanelView.LuckyMonkeyAnimationListener is the inherited listener type.
 */
public class UpdateLevelPanelView extends LuckyMonkeyPanelView {
    public UpdateLevelPanelView(Context context) {
        super(context);
    }

    public UpdateLevelPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lights the first cell again, unless a game runs. */
    public void reset() {
        resetPanel();
    }
}
