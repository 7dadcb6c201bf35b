/*
 * Tests the reward center's home screen end to end through a Robolectric host activity that
 * launches it with a tab index, against the test backend. Each test starts with a freshly
 * registered user. The screen is driven by clicks, and results are checked three ways: in its
 * views, in its dialogs and toasts, and in the balance the server returns on a new login. The
 * helper post writes time-line entries straight to the backend, so the local user model can lag
 * behind the server until serverUser or an explicit copy brings it in line.
 */
package com.ls.rxproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.MainLooper.idle;
import static host.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.CashMoneyModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TapThrottle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;

import backend.TestBackend;
import host.GameActivity;
import host.InstalledGame;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The reward center's home as the program opens it: CommonUtils.startCoinHomeActivity with a tab
 * index, against the replacement backend, each test with a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinHomeActivityTest {
    /**
     * Shared singleton whose userModel is replaced by each login; tests read balances and the
     * token from it.
     */
    private RxModelManager manager;

    @BeforeClass
    public static void backend() {
        // Started once for the class; post later calls start() again only to get the base URL that
        // paths are appended to.
        TestBackend.start();
    }

    @Before
    public void newUser() {
        // The host game counts as already started, so the reward layer does not treat the run as a
        // first launch.
        InstalledGame.markStartedBefore();
        manager = RxModelManager.getInstance();
        // Blocks until the ad config has been served, since logging in and opening the screens
        // depend on it.
        waitFor(() -> rXmanager.newInstance().advertiseModel.isGetServeData());
        // A random ANDROID_ID makes the backend register a brand-new user, so balances and sign-in
        // counts start at zero in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        // Clearing the model first is what lets the waitFor below detect the new login's answer.
        manager.userModel = null;
        manager.loginOrReg(null);
        waitFor(() -> manager.userModel != null);
        // Zeroing the reward timestamp and the tap throttle keeps an earlier test's ad interval or
        // double-tap window from swallowing this test's clicks.
        ConstantData.showRewardTime = 0;
        TapThrottle.reset();
    }



    /**
     * The plain activity stands in for the game; the screen is built from the Intent it really
     * started, so the tab and the back-to-game class name arrive as extras, and idle runs the
     * posted main-thread work before returning.
     */
    private static CoinHomeActivity open(int tab) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.getInstance().startCoinHomeActivity(game, tab, GameActivity.class.getName());
        Intent intent = shadowOf(game).getNextStartedActivity();
        CoinHomeActivity home = Robolectric.buildActivity(CoinHomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheTabTheCallerAsksForWithTheBackToGameFloat() {
        CoinHomeActivity home = open(ConstantData.CASHMONEYINDEX);
        assertEquals(ConstantData.CASHMONEYINDEX, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
        // The back-to-game float is added after setup, so it is awaited rather than looked up at
        // once.
        waitFor(() -> home.findViewById(R.id.tv_game_back) != null);
        home.findViewById(R.id.tv_game_back).performClick();
        // The float restarts whatever class name was passed as the third argument to
        // startCoinHomeActivity.
        assertEquals(GameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInRaisesTheBalanceAndTheSignInCount() {
        CoinHomeActivity home = open(0);
        home.findViewById(R.id.rv_sign_now).performClick();
        // The toast is set asynchronously after the server answers, so its text is polled.
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已连续签到1天", text(home, R.id.tv_sign_times));
        // The screen shows one decimal ("5.0") while the server answers with two ("5.00"), so each
        // is checked in its own format.
        assertEquals("5.0", text(home, R.id.tv_money));
        assertEquals("5.00", serverUser().getMoney());
    }

    @Test
    public void openingAnOnlineRedPacketCreditsIt() {
        CoinHomeActivity home = open(0);
        home.findViewById(R.id.home_onlinepackage_item).performClick();
        // Each dialog step appears only after a server round trip, hence a wait before every
        // lookup.
        waitFor(() -> dialogView(R.id.ll_onlinepackage) != null);
        dialogView(R.id.ll_onlinepackage).performClick();
        waitFor(() -> dialogView(R.id.tv_inline_money) != null);
        // The first two characters of the amount label are dropped so that only the number is
        // compared.
        String money = ((TextView) dialogView(R.id.tv_inline_money)).getText().toString().substring(2);
        // The broadcast refreshed the coin tab.
        assertEquals(money, text(home, R.id.tv_money));
        // The server's two-decimal string is compared as a double, with a tolerance of 0.001.
        assertEquals(Double.parseDouble(money), Double.parseDouble(serverUser().getMoney()), 0.001);
        // The close X shows after a delay and closes the money dialog.
        View close = dialogView(R.id.tv_inline_money).getRootView().findViewById(R.id.ib_close_button);
        waitFor(close::isShown);
        close.performClick();
        // dialogView ignores dismissed dialogs, so null here means no showing dialog still holds
        // the amount view.
        assertNull(dialogView(R.id.tv_inline_money));
    }

    @Test
    public void claimingACompletedTaskOpensTheRewardDetail() throws IOException {
        // Seeding a 5.0 sign-in entry on the server gives the task tab a finished task with a
        // claim button.
        post("moneytimeline/creatMoneyTimeLine", "{\"type\":\"signin\",\"money\":\"5.0\"}");
        CoinHomeActivity home = open(1);
        waitFor(() -> find(home.getWindow().getDecorView(), "去领取") != null);
        find(home.getWindow().getDecorView(), "去领取").performClick();
        waitFor(() -> dialogView(R.id.iv_icon_open) != null);
        dialogView(R.id.iv_icon_open).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        double reward = detail.getDoubleExtra("REWARDMONEY", 0);
        // The server balance must equal the seeded 5.0 plus the reward the detail screen was
        // started with; for example, a reward of 0.3 gives 5.3.
        assertEquals(5.0 + reward, Double.parseDouble(serverUser().getMoney()), 0.001);
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedAndOneWithinItIsDebited() throws IOException {
        CoinHomeActivity home = open(ConstantData.CASHMONEYINDEX);
        // Waiting for the tier text makes sure the tier list has loaded before the button is
        // pressed at zero balance.
        waitFor(() -> find(home.getWindow().getDecorView(), "0.1") != null);
        home.findViewById(R.id.bt_cash).performClick();
        assertEquals("提现金额不足...", ShadowToast.getTextOfLatestToast());

        post("moneytimeline/creatMoneyTimeLine", "{\"type\":\"signin\",\"money\":\"5.0\"}");
        // The post bypasses the app, so the local model still holds 0; copying the server's 5.00
        // into it lets the withdraw check see the new balance.
        manager.userModel.getUser().setMoney(serverUser().getMoney());
        home.findViewById(R.id.bt_cash).performClick();
        waitFor(() -> "提现成功,请到支付宝查收".equals(ShadowToast.getTextOfLatestToast()));
        // 5.00 minus the 0.1 tier gives 4.9 on screen and "4.90" on the server.
        assertEquals("4.9", text(home, R.id.tv_user_money));
        assertEquals("4.90", serverUser().getMoney());
    }

    @Test
    public void theCashTiersModelCanBeSerialized() throws IOException {
        CashMoneyModel tiers = new CashMoneyModel();
        CashMoneyModel.ResultBean tier = new CashMoneyModel.ResultBean();
        tier.setMoney(0.1);
        tiers.setResult(Collections.singletonList(tier));
        // Succeeds only if the model and its tier class can be written by Java serialization;
        // otherwise writeObject throws NotSerializableException and the test fails.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(tiers);
    }

    @Test
    public void theLocalBalanceUpdatesUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma, so this checks that the balance string
        // keeps a dot whatever the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            manager.userModel.getUser().setMoney("1.20");
            ConstUtil.changeLocalMony(manager, 0.35);
            // 1.20 plus 0.35 must come back as "1.55", with two decimals and a dot.
            assertEquals("1.55", manager.userModel.getUser().getMoney());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withTheServerOutOfReachTheCashTabOpensAndItsButtonWaits() {
        String backend = System.getProperty("rx.backend.url");
        // Port 9 on loopback gets no answer here, so every backend call fails; the old value is
        // restored in finally.
        System.setProperty("rx.backend.url", "http://127.0.0.1:9/");
        try {
            // The amounts do not come: the withdraw button does nothing.
            CoinHomeActivity home = open(ConstantData.CASHMONEYINDEX);
            // Gives the failing calls real time to finish before the button is pressed.
            pause(2000);
            home.findViewById(R.id.bt_cash).performClick();
            // No user yet and the login fails: the tab stays as it is.
            manager.userModel = null;
            List<Throwable> crashes = new ArrayList<>();
            // Collects errors that RxJava could not deliver to any subscriber; any collected error
            // fails the test with the list as its message.
            RxJavaPlugins.setErrorHandler(crashes::add);
            open(ConstantData.CASHMONEYINDEX);
            pause(2000);
            assertNull(manager.userModel);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.reset();
            System.setProperty("rx.backend.url", backend);
        }
    }

    /**
     * Waits on the wall clock rather than a fixed number of looper turns, polling through waitFor
     * until ms milliseconds have passed.
     */
    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void theLevelUnlockAfterTheVideosRaisesTheLevel() throws IOException {
        // Every task of level 1 done and claimed on the server.
        String[][] tasks = {{"1", "signin", "1"}, {"2", "anwser", "10"}, {"3", "online", "2"}, {"4", "luckydraw", "3"}};
        for (String[] task : tasks) {
            // For example, the answer task posts ten entries, with desc 0 to 9, before the task
            // itself is recorded as claimed.
            for (int i = 0; i < Integer.parseInt(task[2]); i++) {
                post("moneytimeline/creatMoneyTimeLine", "{\"type\":\"" + task[1] + "\",\"money\":\"0.01\",\"desc\":\"" + i + "\"}");
            }
            post("task/creatUserTask", "{\"task_id\":\"" + task[0] + "\",\"money\":\"0.1\",\"type\":\"" + task[1] + "\"}");
        }
        CoinHomeActivity home = open(1);
        // The complete banner appears only once the server reports every level-1 task done.
        waitFor(() -> home.findViewById(R.id.ll_task_complete).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.bt_level_update).performClick();
        idle();
        RecyclerView rows = (RecyclerView) dialogView(R.id.rv_dialog_task_bottom);
        // The first row's video, then its greyed button again: that counts once, the sheet stays.
        for (int i : new int[]{0, 0, 1}) {
            // Reset before each tap so the reward-ad interval never blocks a video.
            ConstantData.showRewardTime = 0;
            rows.getChildAt(i).findViewById(R.id.ll_dialog_button).performClick();
            idle();
            // After the first row's repeated tap the sheet must still be up; only the last row's
            // video ends it.
            if (i == 0) assertTrue(rows.isShown());
        }
        waitFor(() -> manager.userModel.getUser().getLevel() == 2);
        waitFor(() -> "2".equals(text(home, R.id.tv_current_level)));
        // The level is checked in the local model, on screen, and on a fresh server login.
        assertEquals(2, serverUser().getLevel());
    }

    @Test
    public void theMineTabKeepsTheAudioSwitch() {
        Switch audio = mineTab().findViewById(R.id.sw_audio);
        boolean on = !audio.isChecked();
        audio.setChecked(on);
        // A second screen opened from scratch must show the toggled state, so the setting outlives
        // the activity.
        assertEquals(on, ((Switch) mineTab().findViewById(R.id.sw_audio)).isChecked());
    }

    @Test
    public void theServiceDialogTappedTwiceClosesWithItsButton() {
        CoinHomeActivity home = mineTab();
        home.findViewById(R.id.ll_kefu).performClick();
        home.findViewById(R.id.ll_kefu).performClick();
        View close = dialogView(R.id.ib_close_button);
        waitFor(close::isShown);
        close.performClick();
        // After one close no showing dialog has the button, so the two taps left at most one
        // service dialog open.
        assertNull(dialogView(R.id.ib_close_button));
    }

    /** No caller opens the mine tab: it is reached from the cash tab through the tab titles. */
    private static CoinHomeActivity mineTab() {
        // The mine tab is reached by tapping its title inside the pager and is expected at index
        // 3.
        CoinHomeActivity home = open(ConstantData.CASHMONEYINDEX);
        find(home.findViewById(R.id.vp), home.getString(R.string.mine)).performClick();
        idle();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
        return home;
    }

    /** The user as the backend knows it (a fresh login answer). */
    private User serverUser() {
        // Replaces manager.userModel with the fresh login's model as a side effect; the identity
        // check waits for that replacement.
        UserModel before = manager.userModel;
        manager.loginOrReg(null);
        waitFor(() -> manager.userModel != before);
        return manager.userModel.getUser();
    }

    /** Sends a reward-center call as the current user, straight to the backend. */
    private void post(String path, String json) throws IOException {
        // Sends the request directly with the current user's token, bypassing the app's own HTTP
        // layer.
        HttpURLConnection http = (HttpURLConnection) new URL(TestBackend.start() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("token", manager.userModel.getUser().getToken());
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner answer = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole response one token; any body not starting with code
            // 200 fails the test and is shown.
            String body = answer.useDelimiter("\\A").next();
            assertTrue(body, body.startsWith("{\"code\":200"));
        }
    }

    /** A view of the newest shown dialog that has it. */
    private static View dialogView(int id) {
        // Walks from the newest dialog back to the oldest and skips dismissed ones, returning null
        // when none has the id.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** The first shown text view with the text. */
    private static View find(View view, String text) {
        // Depth-first search that returns the first view whose text matches exactly and which is
        // actually shown.
        return DailyScreenTest.find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }
}
