/*
 * On the test channel, checks that the coin home's share button leads to TestHomeActivity. The
 * channel id on the shared ad model is switched, the coin home is started from a bare activity and
 * built from that intent, and then the share click's intent is built and searched for the screen's
 * text. The channel is restored in finally because the model is shared.
 */
package com.ls.rxproject.activity.test;

import static host.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.DailyScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class TestHomeActivityTest extends DailyScreenTest {

    @Test
    public void theTestChannelsShareOpensTheTestHome() {
        AdvertiseModel model = rXmanager.newInstance().advertiseModel;
        String channel = model.getChannelId();
        model.setChannelId("wzdjtest");
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            // The coin home is started with 3 and the game's class name as arguments; nextStarted
            // then takes the intent it issued.
            CommonUtils.getInstance().startCoinHomeActivity(game, 3, GameActivity.class.getName());
            Activity home = Robolectric.buildActivity(CoinHomeActivity.class, nextStarted(game)).setup().get();
            // Runs posted work so the home screen is ready before the click.
            idle();
            home.findViewById(R.id.bt_share).performClick();
            Intent next = nextStarted(home);
            assertEquals(TestHomeActivity.class.getName(), next.getComponent().getClassName());
            Activity testHome = Robolectric.buildActivity(TestHomeActivity.class, next).setup().get();
            assertNotNull(findText(testHome.getWindow().getDecorView(), "TestHomeActivity"));
        } finally {
            model.setChannelId(channel);
        }
    }
}
