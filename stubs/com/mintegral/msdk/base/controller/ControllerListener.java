/* Stand-in for the Mintegral ad SDK: the controller's listener, with the confirm callback. */
package com.mintegral.msdk.base.controller;

public interface ControllerListener {
    interface Callback {
        void onConfirm();
    }
}
