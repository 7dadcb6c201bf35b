/*
 * Stand-in for the Mintegral ad SDK: an ad controller. A confirm (ControllerCallback) runs its
 * two steps, which the stand-in records in order.
 */
package com.mintegral.msdk.base.controller;

import java.util.ArrayList;
import java.util.List;

public class BaseController {
    /** The steps run so far: "dismiss" (the confirm dialog), then "resume" (the ad). */
    public final List<String> steps = new ArrayList<>();

    static void access$6000(BaseController controller) {
        controller.steps.add("dismiss");
    }

    static void access$6100(BaseController controller) {
        controller.steps.add("resume");
    }
}
