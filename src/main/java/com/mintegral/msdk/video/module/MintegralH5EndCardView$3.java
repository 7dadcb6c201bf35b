/*
 * Reacts to a dialog for an H5 end card view by passing the stored text back to the view on
 * confirm.
 */
package com.mintegral.msdk.video.module;

import com.mintegral.msdk.videocommon.dialog.DialogListener;

final class MintegralH5EndCardView$3 implements DialogListener {
    final MintegralH5EndCardView view;
    /**
     * Fixed at construction and passed unchanged to access$5600.
     */
    final String text;

    MintegralH5EndCardView$3(MintegralH5EndCardView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onConfirm() {
        MintegralH5EndCardView.access$5600(this.view, this.text);
    }

    /**
     * Cancelling does nothing to the view.
     */
    @Override
    public final void onCancel() {
    }
}
