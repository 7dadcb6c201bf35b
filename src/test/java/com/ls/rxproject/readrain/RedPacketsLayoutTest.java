/*
 * Drives RedPacketsLayout's red-packet rain with a paused Choreographer, so frames advance only as
 * the main looper's clock is moved. After one second of rain the test taps packets and checks that
 * each packet is counted once and its view is removed. It then runs twenty more seconds and checks
 * that the rain ends exactly once and leaves no children.
 */
package com.ls.rxproject.readrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedPacketsLayoutTest {

    @Test
    public void reportsEachTappedPacketOnceAndTheEndOnce() {
        // Frames run as the clock moves, not all at once.
        ShadowChoreographer.setPaused(true);
        RedPacketsLayout layout = new RedPacketsLayout(RuntimeEnvironment.getApplication(), null);
        // Sizes the layout by hand to 1080 by 1920, because the view is never attached to a
        // window.
        layout.layout(0, 0, 1080, 1920);
        final int[] taps = {0};
        final int[] ends = {0};
        layout.startRain(new RedRain() {
            @Override
            public void clickCallback() {
                taps[0]++;
            }

            @Override
            public void endRedRain() {
                ends[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int falling = layout.getChildCount();
        assertTrue("packets fall", falling > 1);

        android.view.View packet = layout.getChildAt(0);
        // The same packet is clicked twice and the next first child once, so taps reaches 2 and
        // two views are gone: the repeat click counts for nothing.
        packet.performClick();
        packet.performClick();
        layout.getChildAt(0).performClick();
        assertEquals(2, taps[0]);
        assertEquals("tapped packets are gone", falling - 2, layout.getChildCount());
        assertEquals(0, ends[0]);

        // Twenty seconds of clock runs past the rain's end; endRedRain fires once and the tap
        // count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, ends[0]);
        assertEquals(0, layout.getChildCount());
        assertEquals(2, taps[0]);
    }
}
