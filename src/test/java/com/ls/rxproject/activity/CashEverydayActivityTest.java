/*
 * Tests the daily cash lottery screen through its buttons and dialogs. It uses DailyScreenTest's
 * helpers (text, dialogWith, earn, watchVideosAndSpin, waitForStart, signInAgain) and its manager
 * field. open() builds the screen and waits until the draw-count label shows the expected value.
 * Balances and coupons are set up with backend calls before the screen opens. Results are checked
 * both on screen and by signing in again.
 */
package com.ls.rxproject.activity;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.common.luckydraw.LuckyMonkeyPanelView;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The daily cash lottery: draws, the videos before the spin, the prize, the coupons. */
@RunWith(RobolectricTestRunner.class)
public class CashEverydayActivityTest extends DailyScreenTest {

    private Activity open(String draws) {
        Activity screen = Robolectric.buildActivity(CashEverydayActivity.class).setup().get();
        // The label is filled asynchronously, so the wait is what ties each test to the count the
        // backend sends.
        waitFor(() -> text(screen, R.id.tv_lucky_draw_times).equals(draws));
        return screen;
    }

    @Test
    public void firstSpinOfTheDayPaysTheCashOutThenTheVideoButtonEarnsACoupon() {
        Activity screen = open("1次");
        // The same button spins while draws remain and plays a video for a coupon once none are
        // left, as the second half of this test shows.
        screen.findViewById(R.id.id_updatelevel_btn).performClick();
        watchVideosAndSpin();
        // The first spin's prize dialog offers a 0.1 cash-out; clicking it withdraws, and the draw
        // count falls to zero.
        Dialog cash = dialogWith(R.id.ll_withdrawal);
        assertEquals("0.1元", ((TextView) cash.findViewById(R.id.tv_answer_success_money)).getText().toString());
        cash.findViewById(R.id.ll_withdrawal).performClick();
        waitFor(() -> text(screen, R.id.tv_lucky_draw_times).equals("0次"));
        assertEquals("提现成功,请到支付宝查收", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_video_button).getVisibility());

        // No draws left: the video button plays an ad, then a coupon is added.
        screen.findViewById(R.id.id_updatelevel_btn).performClick();
        // After the video the coupon count goes from 0 to 1.
        waitFor(() -> text(screen, R.id.tv_cash_tips_num).equals("1"));
        assertEquals("成功获得每日提现抽奖券一张", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fifteenCouponsGiveASpinWhoseRedPacketCredits() {
        // Earns 0.1 and withdraws it through the API first, so the account already has a cash-out
        // when the screen opens.
        earn("dailywithdrawal", "0.1");
        final boolean[] paid = {false};
        Api.getInstance().cashMoney(manager.userModel.getUser().getToken(), manager.advertiseModel.getChannelId(), 0.1,
                ConstUtil.getAppName(), AliPay.TEST_USER_ID).subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        paid[0] = true;
                    }
                });
        waitFor(() -> paid[0]);
        // Fifteen coupons of 0.00 each; the tap after opening turns them into a draw and leaves
        // the coupon count at 0.
        for (int i = 0; i < 15; i++) earn("luckydrawcoupon", "0.00");

        Activity screen = open("1次");
        screen.findViewById(R.id.id_updatelevel_btn).performClick();
        waitFor(() -> text(screen, R.id.tv_cash_tips_num).equals("0"));
        watchVideosAndSpin();
        Dialog packet = dialogWith(R.id.iv_icon_open);
        String shown = ((TextView) packet.findViewById(R.id.tv_redpackage_money)).getText().toString();
        packet.findViewById(R.id.iv_icon_open).performClick();
        Intent detail = waitForStart(screen);
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The amount shown, with its unit stripped, must equal both the REWARDMONEY extra and the
        // balance after signing in again; compareTo ignores scale, so "0.30" equals 0.3.
        BigDecimal prize = new BigDecimal(shown.replace("元", ""));
        assertEquals(0, prize.compareTo(BigDecimal.valueOf(detail.getDoubleExtra("REWARDMONEY", 0))));
        assertEquals(0, prize.compareTo(new BigDecimal(signInAgain().getUser().getMoney())));
    }

    @Test
    public void aTapBeforeTheDrawsHaveLoadedShowsThemWhenTheyCome() {
        // With no cached model, the screen has to wait for the network answer before it knows the
        // draws.
        RxModelManager.cashEveryDayMOdel = null;
        // The requests wait until the tap has been made.
        TestScheduler network = new TestScheduler();
        // Every io-scheduled task goes onto the TestScheduler and runs only at triggerActions, so
        // the tap lands before any answer.
        RxJavaPlugins.setIoSchedulerHandler(io -> network);
        Activity screen;
        try {
            screen = Robolectric.buildActivity(CashEverydayActivity.class).setup().get();
            screen.findViewById(R.id.id_updatelevel_btn).performClick();
        } finally {
            // Reset in finally so that later tests get real io threads even if the setup throws;
            // tasks already queued stay on the TestScheduler.
            RxJavaPlugins.reset();
        }
        // Releases the queued requests; the draw count must then appear even though the tap came
        // first.
        network.triggerActions();
        waitFor(() -> text(screen, R.id.tv_lucky_draw_times).equals("1次"));
    }

    @Test
    public void theSecondScreensInstanceIsTheScreenOnShow() throws InterruptedException {
        // Only the label's suffix is awaited, so any draw count will do.
        CashEverydayActivity2 screen = Robolectric.buildActivity(CashEverydayActivity2.class).setup().get();
        waitFor(() -> text(screen, R.id.tv_lucky_draw_times).endsWith("次"));
        screen.findViewById(R.id.id_updatelevel_btn).performClick();
        // The spin stops on the cash prize; after the videos a caller starts the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(5000); // a new spin waits 5 s after the last one
        // Reached through the static getInstance, so the check passes only if that instance is the
        // screen built above.
        CashEverydayActivity2.getInstance().videoAfterAction();
        assertTrue(((LuckyMonkeyPanelView) screen.findViewById(R.id.lucky_updatelevel_panel)).isGameRunning());
    }
}
