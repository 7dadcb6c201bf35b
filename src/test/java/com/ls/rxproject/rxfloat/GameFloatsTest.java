package com.ls.rxproject.rxfloat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.TestBackend;
import host.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class GameFloatsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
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

    @Test
    public void floatsShowOverTheGameAfterLogin() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> RxModelManager.getInstance().userModel != null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ISLOGIN " + ConstantData.ISLOGIN);
        View decor = game.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.rl_float_game_center) != null);
        assertNotNull(decor.findViewById(R.id.rl_float_game_panel));
    }
}
