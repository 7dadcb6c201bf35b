/*
 * Adapts a BaseController to ControllerListener.Callback so that a confirmation runs two
 * controller steps, access$6000 then access$6100, in that order.
 */
package com.mintegral.msdk.base.controller;

final class ControllerCallback implements ControllerListener.Callback {
    final BaseController controller;

    ControllerCallback(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConfirm() {
        BaseController.access$6000(this.controller);
        BaseController.access$6100(this.controller);
    }
}
