/*
 * Checks, against the test backend, that a cash withdrawal made while the app's channel is
 * MgyConst.CHANNEl leads Mgy to log the answer "ok". The test gives a fresh user 5.00 on the
 * server and opens the withdrawal screen the way the host game does. It then taps the cash button
 * and waits for both the success toast and Mgy's log line. The channel id and MyLog.DEBUG are
 * shared static state, so the finally block puts both back for later tests.
 */
package com.ls.rxproject.http.mgy;

import static host.MainLooper.idle;
import static host.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.TapThrottle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import backend.TestBackend;
import host.GameActivity;
import host.InstalledGame;

@RunWith(RobolectricTestRunner.class)
public class MgyTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the shared backend once for the class; every request the test makes goes to it.
        TestBackend.start();
    }


    /** Mgy's answer is only logged: its log tells that the replacement took the notify. */
    private static boolean mgyAnswered(String answer) {
        // Reads every log line tagged with Mgy's class name; the test switches MyLog.DEBUG on
        // before the withdrawal so these lines are written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Mgy.class.getName())) {
            if (answer.equals(item.msg)) return true;
        }
        return false;
    }

    @Test
    public void aWithdrawalOnTheMgyChannelNotifiesMgy() {
        InstalledGame.markStartedBefore();
        RxModelManager manager = RxModelManager.getInstance();
        // The advertise model must report its server data before its channel id is saved and
        // replaced below.
        waitFor(() -> rXmanager.newInstance().advertiseModel.isGetServeData());
        String channel = manager.advertiseModel.getChannelId();
        // The withdrawal is made under the Mgy channel; the saved id is restored in finally.
        manager.advertiseModel.setChannelId(MgyConst.CHANNEl);
        MyLog.DEBUG = true;
        try {
            // A new user of that channel with 5.00 on the server.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
            // A random ANDROID_ID together with a null userModel makes loginOrReg register a new
            // user instead of reusing an earlier test's user.
            manager.userModel = null;
            manager.loginOrReg(null);
            waitFor(() -> manager.userModel != null);
            final boolean[] credited = {false};
            // Posts a 5.00 signin time line for the new user; the flag set in onSucceeded lets
            // waitFor block until the server has accepted it.
            Api.getInstance().creatMoneyTimeLine(new CreateTimeModel(manager.userModel.getUser().getToken(), ConstData.platform,
                    MgyConst.CHANNEl, "signin", "5.00", "", 0, null)).subscribe(new HttpObserver<DetailResponse<String>>() {
                @Override
                public void onSucceeded(DetailResponse<String> data) {
                    credited[0] = true;
                }
            });
            waitFor(() -> credited[0]);
            // Brings the local user model in line with the balance the server now holds.
            manager.userModel.getUser().setMoney("5.00");
            // Clears the tap-throttle times so the cash button's click is not dropped because of
            // an earlier test's tap.
            TapThrottle.reset();

            // A bare activity stands in for the host game; the started intent is taken from its
            // shadow and launched by hand.
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            CommonUtils.getInstance().startCoinHomeActivity(game, ConstantData.CASHMONEYINDEX, GameActivity.class.getName());
            Intent intent = shadowOf(game).getNextStartedActivity();
            CoinHomeActivity home = Robolectric.buildActivity(CoinHomeActivity.class, intent).setup().get();
                        // The first tier, 0.1, once its row is there.
            waitFor(() -> ((ViewGroup) home.findViewById(R.id.rv_cash_money_panle)).getChildCount() > 0);
            // Withdraws the first tier, 0.1 of the 5.00 balance.
            home.findViewById(R.id.bt_cash).performClick();
            waitFor(() -> "提现成功,请到支付宝查收".equals(ShadowToast.getTextOfLatestToast()));
            // Checked after the toast, so the notify is looked for only once the withdrawal has
            // gone through.
            waitFor(() -> mgyAnswered("ok"));
        } finally {
            // Restores the static logging flag and channel even when a wait fails, so later tests
            // in the same JVM see them unchanged.
            MyLog.DEBUG = false;
            manager.advertiseModel.setChannelId(channel);
        }
    }
}
