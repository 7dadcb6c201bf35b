package com.ls.rxproject.util;

/** Starts ConstUtil's tap throttles afresh: one test's taps must not block the next test's. */
public final class TapThrottle {

    private TapThrottle() {
    }

    public static void reset() {
        ConstUtil.clickTime = 0;
        ConstUtil.customClickTime = 0;
    }
}
