package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** Stand-in for NewbieGuide's listener (not served by any registry): a guide shown and removed. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
