/*
 * Drives the daily upgrade screen. spin builds it, presses the upgrade button and, through the
 * inherited watchVideosAndSpin, plays the videos and spins; the dialog that dialogWith finds is
 * then acted on. The level case checks the level locally and again after a new sign-in. The packet
 * case checks the detail intent and the credited balance. The signed-out case checks that nothing
 * is started.
 */
package com.ls.rxproject.activity;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The daily upgrade: the spin after the videos raises the level or gives a red packet. */
@RunWith(RobolectricTestRunner.class)
public class UpdateEveryDayActivityTest extends DailyScreenTest {

    private Activity spin() {
        Activity screen = Robolectric.buildActivity(UpdateEveryDayActivity.class).setup().get();
        screen.findViewById(R.id.id_updatelevel_btn).performClick();
        watchVideosAndSpin();
        return screen;
    }

    @Test
    public void atARankLevelTheSpinRaisesTheLevel() {
        // Levels 5, 8, 12 and 18 are the ones the upgrade raises.
        manager.userModel.getUser().setLevel(5);
        spin();
        // Clicks the upgrade action in the dialog that holds it; the wait then expects the local
        // level to go from 5 to 6.
        dialogWith(R.id.ll_update_action).findViewById(R.id.ll_update_action).performClick();
        waitFor(() -> manager.userModel.getUser().getLevel() == 6);
        assertEquals("恭喜升级成功", ShadowToast.getTextOfLatestToast());
        // signInAgain reads the user from the server, whose level is checked separately from the
        // local model that was set to 5.
        assertEquals(2, signInAgain().getUser().getLevel());
    }

    @Test
    public void otherwiseItsRedPacketCreditsTheAmountShown() {
        Activity screen = spin();
        Dialog packet = dialogWith(R.id.iv_icon_open);
        // The clock picks 0.3, 1, 2 or 3 yuan.
        String shown = ((TextView) packet.findViewById(R.id.tv_redpackage_money)).getText().toString().replace("元", "");
        packet.findViewById(R.id.iv_icon_open).performClick();
        Intent detail = waitForStart(screen);
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Double.parseDouble(shown), detail.getDoubleExtra("REWARDMONEY", 0), 0);
        // The balance after signing in again equals the shown amount within 0.001, so the test
        // relies on the user starting from a zero balance.
        assertEquals(Double.parseDouble(shown), Double.parseDouble(signInAgain().getUser().getMoney()), 0.001);
    }

    @Test
    public void signedOutTheRedPacketOpensNothing() {
        Activity screen = spin();
        Dialog packet = dialogWith(R.id.iv_icon_open);
        UserModel user = manager.userModel;
        // Clearing the user model signs the user out for this click; finally puts the user back,
        // so the shared manager is never left without one.
        manager.userModel = null;
        try {
            packet.findViewById(R.id.iv_icon_open).performClick();
            // The video plays and closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertNull(nextStarted(screen));
        } finally {
            manager.userModel = user;
        }
    }
}
