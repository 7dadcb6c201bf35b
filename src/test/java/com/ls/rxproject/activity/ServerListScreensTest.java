/*
 * Opens three screens whose lists are filled from the backend. assertRows waits for a non-empty
 * adapter and checks a minimum row count. It then lays the list out at a fixed size so the first
 * rows are bound, finds the first row's text, and requires that no action bar is shown. The
 * findText and text helpers come from DailyScreenTest.
 */
package com.ls.rxproject.activity;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ls.rxproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game rules, the play guide and the rank: each lists the server's rows. */
@RunWith(RobolectricTestRunner.class)
public class ServerListScreensTest extends DailyScreenTest {

    private static void assertRows(Activity screen, int listId, int minRows, String firstRowText) {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() >= minRows);
        // Measuring and laying out at 720 by 4000 gives the list room to bind its first rows, so
        // findText can reach them in the view tree.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertNotNull(findText(list, firstRowText));
        assertNull(screen.findViewById(android.support.v7.appcompat.R.id.action_bar));
    }

    @Test
    public void gameRulesShowTheServersRules() {
        Activity screen = Robolectric.buildActivity(GameTaskRulesActivity.class).setup().get();
        assertRows(screen, R.id.rv_rules, 3, "1. 每日完成游戏任务可获得游戏收益。");
    }

    @Test
    public void playGuideShowsTheServersIntroductions() {
        Activity screen = Robolectric.buildActivity(PlayGuidActivity.class).setup().get();
        assertEquals("玩法攻略", text(screen, R.id.tv_title_rx));
        assertRows(screen, R.id.rv_play_guid, 4, "如何赚钱?");
    }

    @Test
    public void rankShowsTheServersRanking() {
        Activity screen = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("全服排行榜", text(screen, R.id.tv_title_rx));
        assertRows(screen, R.id.rv_rank, 4, "快乐星球");
    }
}
