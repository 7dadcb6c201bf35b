package com.ls.rxproject.rxfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.TestBackend;
import host.GameActivity;

/**
 * The reward center's parts over the game: started by the host game's activity (LsAd.init and
 * RxModelManager.initActivity), against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFloatsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** The managers keep the first game activity for the process; each test has its own. */
    @Before
    public void forgetTheLastGame() throws ReflectiveOperationException {
        Field floats = FloatManager.class.getDeclaredField("instance");
        floats.setAccessible(true);
        floats.set(null, null);
        GameTaskFloatUtil.dialog = null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The game starts and, once logged in, shows the game-center float. */
    private static GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> game.getWindow().getDecorView().findViewById(R.id.rl_float_game_center) != null);
        return game;
    }

    /** The balance the server holds, as the next login reads it. */
    private static double serverMoney() {
        RxModelManager manager = RxModelManager.getInstance();
        final boolean[] done = {false};
        manager.loginOrReg(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean status) {
                done[0] = status;
            }
        });
        waitFor(() -> done[0]);
        return Double.parseDouble(manager.userModel.getUser().getMoney());
    }

    private static View shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    @Test
    public void floatsShowOverTheGameAfterLogin() {
        GameActivity game = startGame();
        assertTrue(ConstantData.ISLOGIN);
        View panel = game.getWindow().getDecorView().findViewById(R.id.rl_float_game_panel);
        assertNotNull(panel);
        waitFor(() -> ((TextView) panel.findViewById(R.id.tv_game_center_money)).getText().toString().endsWith("元"));
        assertEquals(RxModelManager.getInstance().userModel.getUser().getMoney(),
                ((TextView) panel.findViewById(R.id.tv_user_money)).getText().toString());
    }

    /** The row of the game-task list whose title reads the given text. */
    private static View taskRow(String title) {
        RecyclerView list = GameTaskFloatUtil.dialog.findViewById(R.id.rv_gametask);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_task_title);
            if (title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void panelListsTheServersGameTasksAndCountsTheGameSignByVideo() {
        GameActivity game = startGame();
        game.getWindow().getDecorView().findViewById(R.id.rl_float_game_center).performClick();
        waitFor(() -> GameTaskFloatUtil.dialog != null && taskRow("答题赚钱") != null);
        assertEquals(3, ((RecyclerView) GameTaskFloatUtil.dialog.findViewById(R.id.rv_gametask)).getChildCount());
        View sign = taskRow("游戏签到");
        assertEquals("(0/1)", ((TextView) sign.findViewById(R.id.tv_task_desc)).getText().toString());
        ConstantData.showRewardTime = 0;
        sign.findViewById(R.id.bt_action_task).performClick();
        waitFor(() -> "游戏签到成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已完成".contentEquals(((TextView) taskRow("游戏签到").findViewById(R.id.bt_action_task)).getText()));
    }

    @Test
    public void rewardDialogsDoubleCreditsTwiceTheAmount() {
        GameActivity game = startGame();
        RxModelManager manager = RxModelManager.getInstance();
        manager.userModel.getUser().setFristLogin(false);
        double before = serverMoney();
        // The game has run past the start delay, and no reward dialog showed yet.
        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000 - 91;
        ConstantData.showRewardDialogTime = 0;
        ConstantData.showRewardTime = 0;
        final Boolean[] played = {null};
        manager.showGameReward(game, 2, "金币", new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean status) {
                played[0] = status;
            }
        });
        waitFor(() -> shownDialogWith(R.id.rl_double_redcord) != null);
        assertEquals(Boolean.TRUE, played[0]);
        double amount = Double.parseDouble(((TextView) shownDialogWith(R.id.tv_answer_success_money)).getText().toString());
        shownDialogWith(R.id.rl_double_redcord).performClick();
        waitFor(() -> "恭喜获得游戏礼包".equals(ShadowToast.getTextOfLatestToast()));
        // The float shows the new balance; the game (ISCOINGAME) stays open.
        TextView floatMoney = game.getWindow().getDecorView().findViewById(R.id.tv_user_money);
        assertEquals(before + 2 * amount, Double.parseDouble(floatMoney.getText().toString()), 0.001);
        assertEquals(before + 2 * amount, serverMoney(), 0.001);
    }
}
