package com.mintegral.msdk.video.module;

import com.mintegral.msdk.videocommon.dialog.DialogListener;

final class MintegralH5EndCardView$3 implements DialogListener {
    final MintegralH5EndCardView this$0;
    final String val$text;

    MintegralH5EndCardView$3(MintegralH5EndCardView view, String text) {
        this.this$0 = view;
        this.val$text = text;
    }

    @Override
    public final void onConfirm() {
        MintegralH5EndCardView.access$5600(this.this$0, this.val$text);
    }

    /**
     * Cancel does nothing; the text captured at construction reaches the view only through
     * confirm.
     */
    @Override
    public final void onCancel() {
    }
}
