/* Stand-in for the Mintegral ad SDK: the answer of its confirm dialog. */
package com.mintegral.msdk.videocommon.dialog;

public interface DialogListener {
    void onConfirm();

    void onCancel();
}
