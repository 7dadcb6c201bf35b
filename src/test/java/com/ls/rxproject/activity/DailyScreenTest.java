package com.ls.rxproject.activity;

import static host.MainLooper.idle;
import static host.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TapThrottle;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;
import java.util.function.Predicate;

import backend.TestBackend;
import host.GameActivity;
import host.InstalledGame;

/**
 * The reward center's screens against the replacement backend: each test signs in a new user
 * (a new device id) after the host game's Application has loaded the ad config.
 */
public abstract class DailyScreenTest {
    protected RxModelManager manager;
    private ActivityController<GameActivity> game;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signInNewUser() {
        InstalledGame.markStartedBefore();
        manager = RxModelManager.getInstance();
        waitFor(rXmanager.newInstance().advertiseModel::isGetServeData);
        signIn();
        // The game runs underneath: the ad layer shows its ads over the game's activity.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        ConstantData.showRewardTime = 0;
        TapThrottle.reset();
    }

    /** The game closes (its ad timers stop); no double-tap window is left for the next test. */
    @After
    public void closeTheGame() {
        game.pause().stop().destroy();
        TapThrottle.reset();
    }

    /** Signs in a new user (a new device id) and returns it; it is then the current user. */
    protected UserModel signIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        return signInAgain();
    }

    /** Signs the same device in again: the user as the server now has it. */
    protected UserModel signInAgain() {
        // The game's timers read the user model meanwhile, so the old one stays until the new one comes.
        final UserModel before = manager.userModel;
        final boolean[] done = {false};
        manager.loginOrReg(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0] && manager.userModel != before);
        return manager.userModel;
    }

    /** Watches every video of the bottom sheet, then lets the spin run to its end. */
    protected static void watchVideosAndSpin() {
        Dialog sheet = dialogWith(R.id.rv_dialog_task_bottom);
        RecyclerView rows = sheet.findViewById(R.id.rv_dialog_task_bottom);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.ll_dialog_button).performClick();
            TextView button = rows.getChildAt(i).findViewById(R.id.tv_dialog_button_text);
            // After its video the row's button turns grey.
            waitFor(() -> button.getCurrentTextColor() == button.getResources().getColor(R.color.black_grey4));
        }
        waitFor(() -> !sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }



    /** Posts a time-line entry for the signed-in user, as the screens do. */
    protected void earn(String type, String money) {
        final boolean[] done = {false};
        Api.getInstance().creatMoneyTimeLine(new CreateTimeModel(manager.userModel.getUser().getToken(), ConstData.platform,
                manager.advertiseModel.getChannelId(), type, money, ConstUtil.getAppName(), 0, null))
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }

    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The newest shown dialog that holds the view id. */
    protected static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        }
        return found;
    }

    protected static Intent waitForStart(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
