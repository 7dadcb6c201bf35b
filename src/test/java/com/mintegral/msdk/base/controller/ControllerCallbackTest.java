/*
 * Checks that ControllerCallback.onConfirm calls its controller's dismiss step and then its resume
 * step, by reading the steps list that BaseController records.
 */
package com.mintegral.msdk.base.controller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class ControllerCallbackTest {

    @Test
    public void confirmRunsBothControllerStepsInOrder() {
        BaseController controller = new BaseController();
        new ControllerCallback(controller).onConfirm();
        assertEquals(Arrays.asList("dismiss", "resume"), controller.steps);
    }
}
