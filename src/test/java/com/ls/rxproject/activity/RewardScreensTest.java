package com.ls.rxproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.TestBackend;

/**
 * The quiz, the lucky wheel, the red packet room, the red rain and the reward detail, each opened
 * as the reward center opens it, against the replacement backend and the stand-in ad networks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp") // a phone's screen, on which the quiz's answers all fit
public class RewardScreensTest {
    private final RxModelManager manager = RxModelManager.getInstance();

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        waitFor(() -> rXmanager.newInstance().advertiseModel.isGetServeData());
        boolean[] done = {false};
        manager.loginOrReg(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                done[0] = isStatus;
            }
        });
        waitFor(() -> done[0] && manager.taskListModel != null);
        ConstantData.isFrist = false;
        ConstantData.showTime = 0;
        ConstantData.showRewardTime = 0;
    }

    /** Runs the main looper 20 ms on, so that layout frames and posted work run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds; the backend and the timers need a moment. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The user's balance on the backend, in cents. */
    private static long serverCents() {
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
            throw new RuntimeException(e);
        }
    }

    private static long cents(String money) {
        return new BigDecimal(money).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact();
    }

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
        String question = text(quiz.findViewById(R.id.tv_question));
        for (AnwerModel.RowsBean row : RxModelManager.anwserModel.getRows()) {
            if (!row.getQuestion().equals(question)) continue;
            List<String> answers = row.getAnswerList();
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).contains(row.getCorrect_answer()) == correct) return i;
            }
        }
        throw new AssertionError("no answer for " + question);
    }

    @Test
    public void quizCorrectAnswerCreditsItsAmount() {
        loadQuestions();
        Activity quiz = Robolectric.buildActivity(AnwserActivity.class).setup().get();
        long before = serverCents();
        clickRow(quiz.findViewById(R.id.rv_anwser), answerRow(quiz, true));
        String amount = text(dialogView(R.id.tv_answer_success_money));
        TextView next = (TextView) dialogView(R.id.tv_next);
        waitFor(() -> "开始下一题".equals(text(next)));
        next.performClick();
        waitFor(() -> serverCents() == before + cents(amount));
        assertEquals("答对题数:1题", text(quiz.findViewById(R.id.tv_answer_correctly_num)));
        assertEquals("1", text(quiz.findViewById(R.id.tv_answer_company_num)));
    }
}
