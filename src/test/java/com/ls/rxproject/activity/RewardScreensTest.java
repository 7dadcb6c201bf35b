/*
 * Drives the reward screens end to end under Robolectric. The backend is started once for the
 * class. Before each test a GameActivity is set up, the looper runs until the ad model has server
 * data, and the user logs in until the task list is loaded. Each test then opens one screen and
 * clicks its views or the views of its dialogs. Credits are checked by asking the backend for the
 * balance in cents, so decimal amounts compare exactly. The helpers all advance the shared main
 * looper, which is how timers, posted work and network callbacks get to run between steps.
 */
package com.ls.rxproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.adapter.RedPackageRoomAdapter;
import com.ls.rxproject.adapter.RewardDetailAdapter;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.domain.RedpackageType;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.readrain.RedPacketsLayout;
import com.ls.rxproject.rxfloat.GameTaskFloatUtil;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TapThrottle;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.TestBackend;
import host.GameActivity;
import host.InstalledGame;
import host.MainLooper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The quiz, the lucky wheel, the red packet room, the red rain and the reward detail, each opened
 * as the reward center opens it, against the replacement backend and the stand-in ad networks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp") // a phone's screen, on which the quiz's answers all fit
public class RewardScreensTest {
    /**
     * Singleton that holds the login and the loaded models, such as the questions that answerRow
     * and the hint test read.
     */
    private final RxModelManager manager = RxModelManager.getInstance();
    /**
     * Controller of the host game activity that startGameAndLogIn sets up and closeGame takes
     * through pause, stop and destroy.
     */
    private ActivityController<GameActivity> game;

    @BeforeClass
    public static void startBackend() {
        // One backend serves every test in the class, so each balance check compares against a
        // value read earlier in the same test.
        TestBackend.start();
    }

    /** The game runs (it starts the SDK in its activity) and the user is logged in. */
    @Before
    public void startGameAndLogIn() {
        InstalledGame.markStartedBefore();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // Waits until the SDK started by the game reports server data, so the login below goes
        // through a ready manager.
        waitFor(() -> rXmanager.newInstance().advertiseModel.isGetServeData());
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        // It keeps the last status reported, so a failed login keeps the wait going until its
        // limit.
        boolean[] done = {false};
        manager.loginOrReg(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                done[0] = isStatus;
            }
        });
        // Waits for both the success flag and the loaded task list, not only the callback.
        waitFor(() -> done[0] && manager.taskListModel != null);
        // Resets these static flags and timestamps, so every test starts from the same shared
        // state whatever earlier tests left behind.
        ConstantData.isFrist = false;
        ConstantData.showTime = 0;
        ConstantData.showRewardTime = 0;
        // The packet room's database follows this test's app data.
        OrmUtils.destroy();
        // Resets the throttle's shared state, so this test's clicks start from a clear throttle.
        TapThrottle.reset();
    }

    /** The game closes, so its ad timers stop. */
    @After
    public void closeGame() {
        game.pause().stop().destroy();
    }

    /** Runs the main looper 20 ms on, so that layout frames and posted work run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds; the backend and the timers need a moment. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll advances the looper 20 ms before it checks, so even a condition that already
        // holds costs one step. 15000 is the limit handed to MainLooper.waitFor.
        MainLooper.waitFor(() -> {
            idle();
            return condition.getAsBoolean();
        }, 15000);
    }

    /** The view of that id in the latest dialog on screen that has one. */
    private static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dialogs that are no longer showing, so an id reused by
        // an earlier, closed dialog does not hide the one on screen. Returns null when no showing
        // dialog has the id.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /**
     * Casts without a check, so the view must be a TextView; a null view throws
     * NullPointerException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        // A row's holder exists only once the list has laid that row out, which can take several
        // looper steps after the adapter fills.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The user's balance on the backend, in cents. */
    private static long serverCents() {
        // Posts the device's android id as JSON to checkUser and reads data.user.money as a
        // decimal string. movePointRight(2) turns "1.23" into 123, and longValueExact throws
        // ArithmeticException for a value with more than two decimals, such as "1.234".
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(Util.getBaseUrl() + "app/api/user/checkUser").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"androidid\":\"" + ConstUtil.getAndroidID() + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            String money = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user").get("money").getAsString();
            return new BigDecimal(money).movePointRight(2).longValueExact();
        } catch (java.io.IOException e) {
            // IO failures become unchecked, so the helper can be called inside waitFor's lambdas.
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike serverCents, this rounds half up to whole cents, so a double's string still compares:
     * "0.30000000000000004" becomes 30.000000000000004 and rounds to 30, and "0.125" becomes 13.
     */
    private static long cents(String money) {
        return new BigDecimal(money).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact();
    }

    /**
     * Loads the questions into RxModelManager.anwserModel. The flag is set whatever the status, so
     * the wait also ends on failure, and answerRow then works on whatever anwserModel holds.
     */
    private void loadQuestions() {
        boolean[] done = {false};
        manager.getAnwserList(false, new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** The row of the current question's correct or first wrong answer. */
    private static int answerRow(Activity quiz, boolean correct) {
        // Matches the question on screen to a loaded row, then returns the first index whose
        // answer text contains the correct answer (for correct) or does not (for wrong). With
        // answers ["A. cat", "B. dog"] and correct answer "dog", correct gives 1 and wrong gives
        // 0.
        String question = text(quiz.findViewById(R.id.tv_question));
        for (AnwerModel.RowsBean row : RxModelManager.anwserModel.getRows()) {
            if (!row.getQuestion().equals(question)) continue;
            List<String> answers = row.getAnswerList();
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).contains(row.getCorrect_answer()) == correct) return i;
            }
        }
        // Reached when no loaded row matches the shown question, or when no answer of the
        // requested kind exists.
        throw new AssertionError("no answer for " + question);
    }

    @Test
    public void quizCorrectAnswerCreditsItsAmount() {
        loadQuestions();
        Activity quiz = Robolectric.buildActivity(AnwserActivity.class).setup().get();
        // Read before answering; the credit is awaited only after the next button is pressed.
        long before = serverCents();
        clickRow(quiz.findViewById(R.id.rv_anwser), answerRow(quiz, true));
        String amount = text(dialogView(R.id.tv_answer_success_money));
        // The amount shown in the success dialog is later compared, in cents, with the rise of the
        // server balance.
        TextView next = (TextView) dialogView(R.id.tv_next);
        // The click is made only once the button's label has switched to the next-question text.
        waitFor(() -> "开始下一题".equals(text(next)));
        next.performClick();
        // Polls the server until the balance has risen by exactly the dialog's amount.
        waitFor(() -> serverCents() == before + cents(amount));
        // Both the correct-answer counter and the streak counter show one answer.
        assertEquals("答对题数:1题", text(quiz.findViewById(R.id.tv_answer_correctly_num)));
        assertEquals("1", text(quiz.findViewById(R.id.tv_answer_company_num)));
    }

    @Test
    public void quizWrongAnswerOffersResurrectionThatKeepsTheStreak() {
        loadQuestions();
        Activity quiz = Robolectric.buildActivity(AnwserActivity.class).setup().get();
        RecyclerView answers = quiz.findViewById(R.id.rv_anwser);
        // One correct answer comes first, so there is a streak of one for the resurrection to
        // keep.
        clickRow(answers, answerRow(quiz, true));
        TextView next = (TextView) dialogView(R.id.tv_next);
        waitFor(() -> "开始下一题".equals(text(next)));
        next.performClick();
        // The success dialog must be gone before the wrong answer, so that the lookups below reach
        // the result dialog of that answer.
        waitFor(() -> dialogView(R.id.tv_next) == null);
        // Kept so that a change of question shows the resurrection has moved on.
        String question = text(quiz.findViewById(R.id.tv_question));
        clickRow(answers, answerRow(quiz, false));
        // The result dialog shows its failure part and hides its success part.
        assertEquals(View.VISIBLE, dialogView(R.id.ll_anwser_fail_content).getVisibility());
        assertEquals(View.GONE, dialogView(R.id.ll_anwser_success_content).getVisibility());
        // Resurrection: a video, then the next question with the streak kept.
        dialogView(R.id.ll_anwser_fail_resurrection).performClick();
        waitFor(() -> !question.equals(text(quiz.findViewById(R.id.tv_question))));
        assertEquals("1", text(quiz.findViewById(R.id.tv_answer_company_num)));
        assertEquals("答对题数:1题", text(quiz.findViewById(R.id.tv_answer_correctly_num)));
    }

    @Test
    public void quizStreakRedPacketIsNotGivenAgainAfterAResurrection() {
        loadQuestions();
        Activity quiz = Robolectric.buildActivity(AnwserActivity.class).setup().get();
        RecyclerView answers = quiz.findViewById(R.id.rv_anwser);
        // The streak field is set to 19 by reflection, so one more correct answer makes 20 in a
        // row.
        ReflectionHelpers.setField(quiz, "companyAnwser", 19);
        clickRow(answers, answerRow(quiz, true));
        TextView next = (TextView) dialogView(R.id.tv_next);
        waitFor(() -> "开始下一题".equals(text(next)));
        next.performClick();
        // The 20th in a row: the streak red packet.
        Dialog packet = ReflectionHelpers.getField(quiz, "redpackage_dialog");
        waitFor(() -> packet.isShowing());
        packet.dismiss();
        String question = text(quiz.findViewById(R.id.tv_question));
        clickRow(answers, answerRow(quiz, false));
        dialogView(R.id.ll_anwser_fail_resurrection).performClick();
        waitFor(() -> !question.equals(text(quiz.findViewById(R.id.tv_question))));
        // After the wrong answer and the resurrection, the field still holds the same dismissed
        // dialog, so the 20-in-a-row packet is not shown a second time.
        assertEquals(packet, ReflectionHelpers.getField(quiz, "redpackage_dialog"));
        assertFalse(packet.isShowing());
    }

    @Test
    public void quizHintShowsTheCorrectAnswerAfterAVideo() {
        loadQuestions();
        Activity quiz = Robolectric.buildActivity(AnwserActivity.class).setup().get();
        String question = text(quiz.findViewById(R.id.tv_question));
        // The hint plays a video first, and the hint dialog appears only after it.
        quiz.findViewById(R.id.ib_getanwser).performClick();
        waitFor(() -> dialogView(R.id.tv_yes_anwser) != null);
        // Checks against every loaded row whose question matches the shown one; if none matches,
        // nothing is asserted.
        for (AnwerModel.RowsBean row : RxModelManager.anwserModel.getRows()) {
            if (row.getQuestion().equals(question)) assertEquals("正确答案:" + row.getCorrect_answer(), text(dialogView(R.id.tv_yes_anwser)));
        }
    }

    @Test
    public void normalQuizFromTheTaskShowsAndCreditsTheAmount() throws Exception {
        // A bare activity is the context that goActionTask starts from; the quiz is then built
        // from the intent it started.
        Activity tasks = Robolectric.buildActivity(Activity.class).setup().get();
        ConstUtil.goActionTask(tasks, TimeLineType.nomalanwser);
        waitFor(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Activity quiz = Robolectric.buildActivity(AnwserNomalActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        long before = serverCents();
        clickRow(quiz.findViewById(R.id.rv_anwser), answerRow(quiz, true));
        String amount = text(dialogView(R.id.tv_answer_success_money));
        // Unlike the other quiz test, this one also requires the amount to be positive.
        assertTrue(amount, Double.parseDouble(amount) > 0);
        TextView next = (TextView) dialogView(R.id.tv_next);
        waitFor(() -> "开始下一题".equals(text(next)));
        next.performClick();
        waitFor(() -> serverCents() == before + cents(amount));
        assertEquals("答对题数:1题", text(quiz.findViewById(R.id.tv_answer_correctly_num)));

        // Back to the top closes the quiz, also when the game-task panel was never opened.
        ReflectionHelpers.setStaticField(GameTaskFloatUtil.class, "activity", null);
        // The panel's answer is stored in gameTaskModel just before it is shown.
        ReflectionHelpers.setField(GameTaskFloatUtil.getInstance(), "gameTaskModel", null);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that no subscriber handles are collected in this list instead of going to
        // the default handler; reset restores the default handler before the assertion.
        RxJavaPlugins.setErrorHandler(crashes::add);
        quiz.findViewById(R.id.ib_icon_backtop).performClick();
        waitFor(() -> ReflectionHelpers.getField(GameTaskFloatUtil.getInstance(), "gameTaskModel") != null);
        RxJavaPlugins.reset();
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void luckyWheelSpinLowersSpinsLeftAndCreditsThePacketShownInTheDetail() {
        LuckDrawActivity wheel = Robolectric.buildActivity(LuckDrawActivity.class).setup().get();
        TextView left = wheel.findViewById(R.id.tv_luckDrawTime);
        // The spin count comes from the server; leaving "0" shows that it has loaded.
        waitFor(() -> !"0".equals(text(left)));
        int spins = Integer.parseInt(text(left));
        long before = serverCents();
        wheel.findViewById(R.id.bt_action_draw).performClick();
        waitFor(() -> dialogView(R.id.iv_icon_open) != null);
        dialogView(R.id.iv_icon_open).performClick();
        // Opening the packet lowers the count by exactly one.
        waitFor(() -> text(left).equals(String.valueOf(spins - 1)));
        // Opening the packet starts the detail screen, and its REWARDMONEY extra is the credited
        // amount. For example, 0.3 gives cents("0.3") = 30 more on the server.
        Intent intent = shadowOf(wheel).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), intent.getComponent().getClassName());
        double amount = intent.getDoubleExtra("REWARDMONEY", 0);
        assertEquals(before + cents(String.valueOf(amount)), serverCents());
        Activity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        // The detail prints the same double followed by the currency suffix, so 0.3 shows as
        // "0.3元".
        assertEquals(amount + "元", text(detail.findViewById(R.id.tv_money)));
    }

    @Test
    public void roomPacketOpensCreditsIsMarkedClaimedAndComesBackOnReopen() {
        // Marks the room guide as already seen, so no guide covers the list; the guide test below
        // leaves this unset.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBooleanData("GUIDREWARDROOM", true);
        ActivityController<RedPackageActivity> room = Robolectric.buildActivity(RedPackageActivity.class).setup();
        RecyclerView rows = room.get().findViewById(R.id.rv_left_red_room);
        RedPackageRoomAdapter adapter = (RedPackageRoomAdapter) rows.getAdapter();
        int position = 3; // the packet among the first rows
        // Row 3 must be a reward packet, because only such a row is expected to open the packet
        // dialog.
        assertEquals(RedpackageType.getInstance().Types.get(RedpackageType.REWARD), adapter.list.get(position).getType());
        long before = serverCents();
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        // Clicks the closed-packet view inside the row, which brings up the packet dialog that the
        // next line opens.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_redpackage_close).performClick();
        dialogView(R.id.iv_icon_open).performClick();
        waitFor(() -> shadowOf(room.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(room.get()).getNextStartedActivity();
        double price = intent.getDoubleExtra("REWARDMONEY", 0);
        String uuid = intent.getStringExtra("UUID");
        // The detail is started for this row's packet, and the row's model is now marked as taken.
        assertEquals(adapter.list.get(position).getuUid(), uuid);
        assertTrue(adapter.list.get(position).isGet());
        assertEquals(before + cents(String.valueOf(price)), serverCents());
        // The row is then rebound with its open view visible.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null
                && rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_redpackage_open).getVisibility() == View.VISIBLE);

        // The detail in room mode: the amount, the packet's grabs and their total.
        Activity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        assertEquals(price + "元", text(detail.findViewById(R.id.tv_money)));
        RecyclerView grabs = detail.findViewById(R.id.rv);
        assertTrue(text(detail.findViewById(R.id.tv_total_desc)).startsWith(grabs.getAdapter().getItemCount() + "个红包,共"));

        // Back from the detail, packets keep arriving and are saved with the room.
        room.pause().stop().restart().start().resume();
        int shown = adapter.list.size();
        // A new packet shows up as the list growing past its size on return; the first new one is
        // remembered by uuid.
        waitFor(() -> adapter.list.size() > shown);
        String arrived = adapter.list.get(shown).getuUid();
        // Destroying the room must save it. The room reopened below is built fresh and finds both
        // packets by uuid.
        room.pause().stop().destroy();

        ActivityController<RedPackageActivity> reopenedRoom = Robolectric.buildActivity(RedPackageActivity.class).setup();
        RedPackageActivity reopened = reopenedRoom.get();
        RedPackageRoomAdapter again = (RedPackageRoomAdapter) ((RecyclerView) reopened.findViewById(R.id.rv_left_red_room)).getAdapter();
        RedPackageLeftModel claimed = null, later = null;
        for (RedPackageLeftModel model : again.list) {
            if (uuid.equals(model.getuUid())) claimed = model;
            if (arrived.equals(model.getuUid())) later = model;
        }
        assertNotNull("the claimed packet is back", claimed);
        assertTrue(claimed.isGet());
        // The saved amount is exactly the amount sent to the detail.
        assertEquals(price, claimed.getPushMoney(), 0);
        assertNotNull("the packet that arrived later is back", later);
        reopenedRoom.pause().stop().destroy(); // its packet timer stops
    }

    /** A new user's first visit: closing the guide opens the unopened packet that it points at. */
    @Test
    public void roomGuideOpensAnUnopenedPacket() {
        // The guide preference is not set here, so the room opens with its guide, whose view with
        // id iv is clicked below.
        ActivityController<RedPackageActivity> controller = Robolectric.buildActivity(RedPackageActivity.class).setup();
        RedPackageActivity room = controller.get();
        RedPackageRoomAdapter adapter = (RedPackageRoomAdapter) ((RecyclerView) room.findViewById(R.id.rv_left_red_room)).getAdapter();
        // Collects every reward packet not yet taken, because the guide may point at any of them.
        Set<String> unopened = new HashSet<>();
        for (RedPackageLeftModel model : adapter.list) {
            if (model.getType().equals(RedpackageType.getInstance().Types.get(RedpackageType.REWARD)) && !model.isGet()) unopened.add(model.getuUid());
        }
        waitFor(() -> room.getWindow().getDecorView().findViewById(R.id.iv) != null);
        room.getWindow().getDecorView().findViewById(R.id.iv).performClick();
        dialogView(R.id.iv_icon_open).performClick();
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        // The detail's UUID extra must belong to one of the packets that were unopened.
        assertTrue(unopened.contains(shadowOf(room).getNextStartedActivity().getStringExtra("UUID")));
        controller.pause().stop().destroy(); // its packet timer stops
    }

    @Test
    public void roomDetailOfALaterPacketListsOnlyItsOwnGrabs() {
        // A detail that another test left open keeps its list and totals in the shared adapter.
        ReflectionHelpers.setStaticField(RewardDetailAdapter.class, "instance", null);
        // Two details open one after the other; with a fresh adapter singleton, the second must
        // not carry the first's grabs into its list or total.
        for (String uuid : new String[]{"packet-1", "packet-2"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class)
                    .putExtra("REWARDMONEY", 0.3).putExtra("UUID", uuid).putExtra("TIME", System.currentTimeMillis());
            ActivityController<RewardDetailActivity> detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup();
            RewardDetailAdapter grabs = (RewardDetailAdapter) ((RecyclerView) detail.get().findViewById(R.id.rv)).getAdapter();
            // The user's own grab and the others', all counted in the total.
            double sum = 0;
            for (RewardDetailModel grab : grabs.list) sum += grab.getMoney();
            // The total is the sum rounded half up to two places and printed as a double. For
            // example, grabs of 0.3 and 0.25 give "2个红包,共0.55元".
            assertEquals(grabs.getItemCount() + "个红包,共" + new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元",
                    text(detail.get().findViewById(R.id.tv_total_desc)));
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void detailGrabsAreStampedTodayUpToNow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class)
                .putExtra("REWARDMONEY", 0.3).putExtra("UUID", "packet-today").putExtra("TIME", System.currentTimeMillis());
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        // Today's midnight as computed by TimeUtil. Every grab's time must fall between it and the
        // moment of the check, and a failure message shows the formatted time.
        long midnight = TimeUtil.getZeroClockTimestamp(System.currentTimeMillis());
        for (RewardDetailModel grab : ((RewardDetailAdapter) ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter()).list) {
            assertTrue(TimeUtil.formatTime(grab.getTime()), grab.getTime() >= midnight && grab.getTime() <= System.currentTimeMillis());
        }
    }

    @Test
    public void redRainResultCreditsByTheTapsDoubledByVideo() {
        ShadowChoreographer.setPaused(true); // packets fall frame by frame as the clock moves
        Activity rain = Robolectric.buildActivity(RedRainActivity.class).setup().get();
        RedPacketsLayout packets = rain.findViewById(R.id.packets_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the countdown
        // Seven taps, each on the first packet present once one has appeared.
        for (int i = 0; i < 7; i++) {
            waitFor(() -> packets.getChildCount() > 0);
            packets.getChildAt(0).performClick();
        }
        assertEquals("7", text(rain.findViewById(R.id.tv_num)));
        // Steps the clock one second at a time, at most 60 times, until the result dialog with the
        // double button is shown.
        for (int s = 0; s < 60 && dialogView(R.id.rl_double_redcord) == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the rain, the last packets' fall and the pause
        }
        String amount = text(dialogView(R.id.tv_answer_success_money));
        // 6 to 10 packets win 0.10 to 0.50.
        assertTrue(amount, Double.parseDouble(amount) >= 0.1 && Double.parseDouble(amount) <= 0.5);
        long before = serverCents();
        dialogView(R.id.rl_double_redcord).performClick();
        waitFor(rain::isFinishing);
        // The double button credits twice the shown amount: "0.30" shown gives 2 × 30 = 60 cents.
        assertEquals(before + 2 * cents(amount), serverCents());
    }
}
