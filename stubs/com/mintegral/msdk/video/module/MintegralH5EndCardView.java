/*
 * Stand-in for the Mintegral ad SDK: the end card shown after a video, a plain text view. A
 * confirmed dialog (MintegralH5EndCardView$3) hands it the text to show. It holds no anonymous
 * class, so the name MintegralH5EndCardView$3 stays free.
 */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.widget.TextView;

public class MintegralH5EndCardView extends TextView {
    public MintegralH5EndCardView(Context context) {
        super(context);
    }

    static void access$5600(MintegralH5EndCardView view, String text) {
        view.setText(text);
    }
}
