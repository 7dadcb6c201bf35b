/*
 * Exercises the reward-center floats and dialogs that RxModelManager puts over a host game
 * activity, against the test backend. Before each test, newGameAndUser resets the FloatManager
 * singleton, the task dialog, the device id, the user and showRewardTime, so every test logs in as
 * a new user on its own game. startGame then waits for the game-center float and cancels the
 * manager's timers. The helpers post time lines, read the server balance back through a new login,
 * and find views in shown dialogs or in task rows by title. With them the tests can assert on what
 * the screens and the server hold.
 */
package com.ls.rxproject.rxfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.MainLooper.idle;
import static host.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameTaskRulesActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.xlx.XlxUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.TestBackend;
import host.GameActivity;
import host.InstalledGame;

/**
 * The reward center over the game, as the host game's activity starts it (LsAd.init and
 * RxModelManager.initActivity), against the replacement backend. Each test has a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFloatsTest {
    /**
     * The one manager instance, shared by every test; its user and static settings are reset in
     * newGameAndUser.
     */
    private final RxModelManager manager = RxModelManager.getInstance();

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** FloatManager keeps the first game activity until it is destroyed; each test has its own game. */
    @Before
    public void newGameAndUser() throws ReflectiveOperationException {
        InstalledGame.markStartedBefore();
        // Clears the static singleton by reflection so that the next FloatManager binds to this
        // test's game.
        Field floats = FloatManager.class.getDeclaredField("instance");
        floats.setAccessible(true);
        floats.set(null, null);
        // Drops an earlier test's task dialog, so waits on GameTaskFloatUtil.dialog only see a
        // dialog this test opened.
        GameTaskFloatUtil.dialog = null;
        // A random ANDROID_ID together with a null userModel makes the next login register a new
        // user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        manager.userModel = null;
        // Clears the static showRewardTime that an earlier test may have set.
        ConstantData.showRewardTime = 0;
    }


    /**
     * The game starts and, once logged in, shows the game-center float. Its ad timers stop there,
     * so that no timed dialog comes between a test's steps.
     */
    private GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> game.getWindow().getDecorView().findViewById(R.id.rl_float_game_center) != null);
        manager.cancleTimer();
        return game;
    }

    /** The balance the server holds, as the next login reads it. */
    private double serverMoney() {
        final boolean[] done = {false};
        // httpStatus(true) sets done; a false status leaves it unset, and waitFor keeps waiting.
        manager.loginOrReg(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean status) {
                done[0] = status;
            }
        });
        waitFor(() -> done[0]);
        // The server's money string is parsed as a double; for example "0.20" gives 0.2.
        return Double.parseDouble(manager.userModel.getUser().getMoney());
    }

    /** A time line of the given type for the user, as the reward center's screens post them. */
    private void timeLine(String type) {
        final boolean[] done = {false};
        // Posts a time line with amount 0.00 under the current channel, the same request the
        // reward screens send for the given task type.
        Api.getInstance().creatMoneyTimeLine(new CreateTimeModel(manager.userModel.getUser().getToken(), ConstData.platform,
                manager.advertiseModel.getChannelId(), type, "0.00", "", 1, null)).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    private static View shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that have since been dismissed, so only ones
            // still showing are searched; null means none holds the id yet.
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    /** The row of the game-task list whose title reads the given text. */
    private static View taskRow(String title) {
        // Only rows the RecyclerView has laid out are searched; null means no such row yet, which
        // callers poll for with waitFor.
        RecyclerView list = GameTaskFloatUtil.dialog.findViewById(R.id.rv_gametask);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_task_title);
            if (title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(int id) {
        // Reads a TextView in the task dialog; it throws a NullPointerException if no dialog has
        // been opened.
        return ((TextView) GameTaskFloatUtil.dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void floatsShowOverTheGameAfterLogin() {
        GameActivity game = startGame();
        View panel = game.getWindow().getDecorView().findViewById(R.id.rl_float_game_panel);
        assertNotNull(panel);
        // The game-center amount comes from the server; its text ending in 元 shows it has loaded.
        waitFor(() -> ((TextView) panel.findViewById(R.id.tv_game_center_money)).getText().toString().endsWith("元"));
        assertEquals("0.00", ((TextView) panel.findViewById(R.id.tv_user_money)).getText().toString());
        // Cash opens CoinHomeActivity on the withdrawal tab and hides the panel.
        panel.findViewById(R.id.tv_cash_money).performClick();
        Intent cash = shadowOf(game).getNextStartedActivity();
        assertEquals(CoinHomeActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(ConstantData.CASHMONEYINDEX, cash.getIntExtra("ACTIVITYINTDATA", -1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aGameStartedAfterTheFirstIsDestroyedGetsTheFloats() {
        // The first game is built, gets its floats and is destroyed; startGame must still find
        // floats on the second game's own window.
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        waitFor(() -> first.get().getWindow().getDecorView().findViewById(R.id.rl_float_game_center) != null);
        first.pause().stop().destroy();
        startGame();
    }

    @Test
    public void panelListsTheServersGameTasksAndCountsTheGameSignByVideo() {
        GameActivity game = startGame();
        game.getWindow().getDecorView().findViewById(R.id.rl_float_game_center).performClick();
        // The 答题赚钱 row appears only once the server's task list has been bound.
        waitFor(() -> GameTaskFloatUtil.dialog != null && taskRow("答题赚钱") != null);
        assertEquals(3, ((RecyclerView) GameTaskFloatUtil.dialog.findViewById(R.id.rv_gametask)).getChildCount());
        // Game cash, the quiz and the voice red packet (no part-time tasks off a device).
        assertEquals(3, ((RecyclerView) GameTaskFloatUtil.dialog.findViewById(R.id.rv_recom)).getChildCount());
        View sign = taskRow("游戏签到");
        // (0/1) shows the game sign not yet done; the click runs it and posts the sign.
        assertEquals("(0/1)", ((TextView) sign.findViewById(R.id.tv_task_desc)).getText().toString());
        sign.findViewById(R.id.bt_action_task).performClick();
        waitFor(() -> "游戏签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again each time because the list rebinds after the sign; its button
        // must come to read 已完成.
        waitFor(() -> "已完成".contentEquals(((TextView) taskRow("游戏签到").findViewById(R.id.bt_action_task)).getText()));

        GameTaskFloatUtil.dialog.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the user's numeric id on the clipboard.
        assertEquals(String.valueOf(manager.userModel.getUser().getId()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        GameTaskFloatUtil.dialog.findViewById(R.id.tv_gametask_rules).performClick();
        assertEquals(GameTaskRulesActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePanelKeepsItsSideMarginsAsAFractionOfTheScreen() {
        GameActivity game = startGame();
        game.getWindow().getDecorView().findViewById(R.id.rl_float_game_center).performClick();
        waitFor(() -> GameTaskFloatUtil.dialog != null && taskRow("答题赚钱") != null);
        // Stays -1 if no showing dialog holds the task list, which then fails the range check
        // below.
        float margin = -1;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rv_gametask) != null) margin = dialog.getWindow().getAttributes().horizontalMargin;
        }
        // horizontalMargin is a fraction of the screen width, so it must lie strictly between 0
        // and 1.
        assertTrue("margin " + margin, margin > 0 && margin < 1);
    }

    @Test
    public void withAllGameTasksDoneThePanelRaisesTheGameLevel() {
        GameActivity game = startGame();
        // Posts one game sign, five answers and two game packages as time lines before the panel
        // is opened.
        timeLine("gamesign");
        for (int i = 0; i < 5; i++) timeLine("anwser");
        timeLine("gamepackage");
        timeLine("gamepackage");
        game.getWindow().getDecorView().findViewById(R.id.rl_float_game_center).performClick();
        waitFor(() -> GameTaskFloatUtil.dialog != null && GameTaskFloatUtil.dialog.findViewById(R.id.ll_task_complete).isShown());
        assertEquals("1级任务已完成", text(R.id.tv_level_tips));
        // Raising the level reloads the list at level 2, which the 试玩红包 row shows.
        GameTaskFloatUtil.dialog.findViewById(R.id.bt_level_update).performClick();
        waitFor(() -> "2".equals(text(R.id.tv_current_level)) && taskRow("试玩红包") != null);
        assertTrue(GameTaskFloatUtil.dialog.findViewById(R.id.rv_gametask).isShown());
    }

    @Test
    public void rewardDialogsDoubleCreditsTwiceTheAmount() {
        GameActivity game = startGame();
        // Marks the user as past the first login.
        manager.userModel.getUser().setFristLogin(false);
        // The game has run past the start delay, and no reward dialog showed yet.
        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000 - 91;
        ConstantData.showRewardDialogTime = 0;
        final Boolean[] played = {null};
        // The callback's status is expected to be true by the time the double-reward dialog shows.
        manager.showGameReward(game, 2, "金币", new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean status) {
                played[0] = status;
            }
        });
        waitFor(() -> shownDialogWith(R.id.rl_double_redcord) != null);
        assertEquals(Boolean.TRUE, played[0]);
        // The single amount the dialog shows; doubling it must match both the float and the
        // server, so for example 0.15 shown gives a balance of 0.30.
        double amount = Double.parseDouble(((TextView) shownDialogWith(R.id.tv_answer_success_money)).getText().toString());
        shownDialogWith(R.id.rl_double_redcord).performClick();
        waitFor(() -> "恭喜获得游戏礼包".equals(ShadowToast.getTextOfLatestToast()));
        // The float shows the new balance; the game (ISCOINGAME) stays open.
        TextView floatMoney = game.getWindow().getDecorView().findViewById(R.id.tv_user_money);
        // The 0.001 delta absorbs rounding in the two-decimal strings.
        assertEquals(2 * amount, Double.parseDouble(floatMoney.getText().toString()), 0.001);
        assertEquals(2 * amount, serverMoney(), 0.001);
    }

    @Test
    public void rewardPlusAnswersTheGameOnItsVideoAndItsInsertBranch() {
        GameActivity game = startGame();
        manager.userModel.getUser().setFristLogin(false);
        // The branch is picked by the millisecond, so a few calls reach both.
        for (int i = 0; i < 6; i++) {
            // A fresh holder for each call, so each call has to answer its own callback before the
            // next call starts.
            final Boolean[] answered = {null};
            manager.showGameRewardPlus(game, 2, "金币", true, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean status) {
                    answered[0] = status;
                }
            });
            waitFor(() -> answered[0] != null);
        }
    }

    @Test
    public void voiceAdRewardReachesXlxCallback() {
        GameActivity game = startGame();
        final Boolean[] rewarded = {null};
        // loadAndShowAd reports through xlxCallback, so only that method is overridden.
        XlxUtil.getInstance(game).loadAndShowAd(new RxManagerCallback() {
            @Override
            public void xlxCallback(Boolean status) {
                rewarded[0] = status;
            }
        });
        waitFor(() -> rewarded[0] != null);
        assertTrue(rewarded[0]);
        assertEquals("红包奖励已发放,请返回余额可进行查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundEffectsPlayOnTheSharedPlayer() {
        startGame();
        String sound = "http://audio.example/richest_man/audio_effect/clickzq.mp3";
        // A 500 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // No earlier test's sound within the last five seconds holds this one back.
        ReflectionHelpers.setField(manager.audioUtils, "currentTime", 0L);
        manager.audioUtils.play(sound);
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(sound), players.get(0).getDataSource());
        // pause releases the player at once, so END is checked without idling the looper.
        manager.audioUtils.pause();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void theNewGiftOpensThePanelAndLaterInsertsStillShowTheRewardDialog() {
        GameActivity game = startGame();
        // Places the game start 91 s in the past and clears the last reward-dialog time, so
        // showRewardDialog shows its dialog at once.
        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000 - 91;
        ConstantData.showRewardDialogTime = 0;
        // The new user's first reward dialog is the new-gift panel.
        manager.showRewardDialog(game, false, false);
        assertTrue(shownDialogWith(R.id.ll_newGift).isShown());
        // Tapping the gift opens the task panel, which the 答题赚钱 row shows.
        shownDialogWith(R.id.iv_new_gift).performClick();
        waitFor(() -> GameTaskFloatUtil.dialog != null && taskRow("答题赚钱") != null);
        GameTaskFloatUtil.dialog.findViewById(R.id.iv_close_button).performClick();
        // Timers are cancelled and the reward-dialog time cleared again, so the double-reward
        // dialog waited for below comes from showGameInsert.
        manager.cancleTimer();
        ConstantData.showRewardDialogTime = 0;
        manager.showGameInsert(game);
        waitFor(() -> shownDialogWith(R.id.rl_double_redcord) != null && shownDialogWith(R.id.rl_double_redcord).isShown());
    }
}
