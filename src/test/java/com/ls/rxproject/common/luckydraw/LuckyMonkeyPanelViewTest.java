/*
 * Checks the light of the two lottery panels. startGame moves a single selected cell around the
 * first eight children as the looper runs, tryToStop makes the light end on the given cell, and
 * the listener hears the end exactly once. litCell scans children 0 to 7, fails if more than one
 * is selected, and returns -1 when none is.
 */
package com.ls.rxproject.common.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LuckyMonkeyPanelViewTest {

    private static int litCell(LuckyMonkeyPanelView panel) {
        int lit = -1;
        for (int i = 0; i < 8; i++) {
            if (panel.getChildAt(i).isSelected()) {
                assertEquals("one lit cell", -1, lit);
                lit = i;
            }
        }
        return lit;
    }

    @Test
    public void cyclesThenStopsOnTheCellAskedForAndReportsTheEndOnce() {
        LuckyMonkeyPanelView panel = new LuckyMonkeyPanelView(RuntimeEnvironment.getApplication(), null);
        final int[] ends = {0};
        panel.startGame();
        assertTrue(panel.isGameRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int moved = litCell(panel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("the light moves", moved != litCell(panel));

        // As the activities do: stop first, listener set afterwards.
        panel.tryToStop(5);
        panel.setGameListener(new LuckyMonkeyPanelView.LuckyMonkeyAnimationListener() {
            @Override
            public void onAnimationEnd() {
                ends[0]++;
            }
        });
        // Twenty seconds of looper time lets the run finish. A count of one shows the end is
        // reported once, even though the listener was set after tryToStop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(1, ends[0]);
        assertFalse(panel.isGameRunning());
        assertEquals(5, litCell(panel));
    }

    @Test
    public void resetLightsTheFirstCellOnlyWhenNoGameRuns() {
        UpdateLevelPanelView panel = new UpdateLevelPanelView(RuntimeEnvironment.getApplication(), null);
        panel.startGame();
        panel.tryToStop(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(3, litCell(panel));

        // Once the game has ended, reset moves the light back to cell 0.
        panel.reset();
        assertEquals(0, litCell(panel));

        // While a game runs, reset leaves both the running state and the lit cell as they were.
        panel.startGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int lit = litCell(panel);
        panel.reset();
        assertTrue(panel.isGameRunning());
        assertEquals(lit, litCell(panel));
    }
}
