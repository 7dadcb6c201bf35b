/*
 * Tests the game cash-out screen against the test backend. Each test runs as a freshly signed-in
 * user over the running game activity. Earnings are seeded with earn, then the screen's balance
 * labels, its cash-out button, its partner rows and its detail list are checked once the
 * asynchronous loads land.
 */
package com.ls.rxproject.activity;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.domain.GameTogetherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Game cash-out: the balances, the withdrawal, the offer walls and the earnings detail. */
@RunWith(RobolectricTestRunner.class)
public class GameTogetherActivityTest extends DailyScreenTest {

    @Test
    public void cashOutWithdrawsWhatIsNotYetWithdrawn() {
        // A 0.35 game-task entry appears as not yet withdrawn, shown with four decimals.
        earn("gametask", "0.35");
        Activity screen = Robolectric.buildActivity(GameTogetherActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.tv_notget_money).equals("0.3500元"));
        assertEquals("0.00元", text(screen, R.id.tv_isget_money));
        screen.findViewById(R.id.bt_cash_money).performClick();
        // After cash-out the withdrawn label uses two decimals, the pending one drops to 0.0000,
        // and the total keeps 0.3500.
        waitFor(() -> text(screen, R.id.tv_isget_money).equals("0.35元"));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0000元", text(screen, R.id.tv_notget_money));
        assertEquals("0.3500元", text(screen, R.id.tv_total_money));
    }

    @Test
    public void theSystemBackKeyHandsTheLoadedModelBack() {
        earn("gametask", "0.35");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GameTogetherModel[] back = {null};
        // Started through startActivity so that the callback is registered; the model is passed
        // back through GameTaskModel.
        GameTogetherActivity.startActivity(caller, new RxManagerCallback() {
            @Override
            public void GameTaskModel(GameTogetherModel data) {
                back[0] = data;
            }
        });
        ActivityController<GameTogetherActivity> screen = Robolectric.buildActivity(GameTogetherActivity.class, nextStarted(caller)).setup();
        waitFor(() -> text(screen.get(), R.id.tv_notget_money).equals("0.3500元"));
        screen.get().onBackPressed();
        // The full teardown follows the back press; the callback is expected to have received the
        // model by then.
        screen.pause().stop().destroy();
        assertEquals(0.35, back[0].getNotreflectmoney(), 0.0001);
    }

    @Test
    public void cashOutBelowOneDimeIsRefused() {
        // 0.05 is below the 0.1 minimum, so the click is refused with a toast and no server call
        // is awaited.
        earn("gametask", "0.05");
        Activity screen = Robolectric.buildActivity(GameTogetherActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.tv_notget_money).equals("0.0500元"));
        screen.findViewById(R.id.bt_cash_money).performClick();
        assertEquals("提现金额不能小于0.1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPartnerRowOpensItsOfferWall() {
        Activity screen = Robolectric.buildActivity(GameTogetherActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_game_every);
        // Robolectric does not lay out the list by itself, and without a measure and layout the
        // RecyclerView has no child rows to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 2000);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) rows.getChildAt(i).findViewById(R.id.ll_game_item).performClick();
        // Each offer wall logs under its own tag, and the line must name this user's id.
        String user = "for user " + manager.userModel.getUser().getId() + " ";
        for (String wall : new String[]{"MokuHelper", "DyAdApi", "XWADPage"}) {
            assertTrue(wall, ShadowLog.getLogsForTag(wall).stream().anyMatch(log -> log.msg.contains(user)));
        }
    }

    @Test
    public void detailListsTheGameEarnings() {
        earn("gamesign", "0.12");
        Activity screen = Robolectric.buildActivity(GameTogetherActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.tv_notget_money).equals("0.1200元"));
        screen.findViewById(R.id.bt_cash_money_detail).performClick();
        // The detail screen is built from the Intent the button started, then its title and its
        // single 0.12 row are checked.
        Activity detail = Robolectric.buildActivity(GameMoneyDetail.class, nextStarted(screen)).setup().get();
        assertEquals("游戏赚钱明细", text(detail, com.ls.game.rxtoolbar.R.id.tv_title));
        RecyclerView list = detail.findViewById(R.id.rv);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0.12", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }
}
