/*
 * Drives the ad layer the way a game does, through the LsAd and rXmanager singletons, with the ad
 * config fetched from the test backend. setUp first initialises LsAd on the application and waits
 * for the config. It then initialises LsAd on a new activity and resets the shared ConstantData
 * values. Results reach the game through rxAdCallback, which appends "status,msg,adID,isSkip"
 * strings to props. An ad is recognised by a TextView reading "AD" somewhere in a window's view
 * tree. Singletons and statics outlive each test, so several tests put shared state back or stop
 * it when they finish.
 */
package com.ls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ls.rxproject.activity.DailyScreenTest.find;
import static host.MainLooper.idle;
import static host.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ls.rxgame.R;
import com.ls.rxgame.activity.WebViewActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.dialog.DialogInsertFullNativeUtil;
import com.ls.rxgame.dialog.RxGameDialog;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.DialogInsertDoubleFullNativeManager_1;
import com.ls.rxgame.manager.DialogInsertFullNativeManager;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.model.NativeModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.topon.SplashAdShowActivity;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.activity.test.TopOnActivityProTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import backend.TestBackend;
import host.InstalledGame;

/**
 * The ad layer as a game drives it: LsAd and rXmanager over the stand-in ad networks, with the
 * ad config from the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LsAdTest {
    private Activity activity;
    /**
     * The config object held by rXmanager itself; tests change its fields to steer provider order
     * and reward ids.
     */
    private AdvertiseModel model;
    /**
     * One entry per getProps call, in call order, e.g. "success,coin,3,true"; tests wait for its
     * size to grow.
     */
    private final List<String> props = new ArrayList<>();
    /**
     * The game's ad callback; giftDialogHandsTheGiftToTheGame also assigns it to
     * rXmanager.callback.
     */
    private final rXGameCallBack.rxAdCallback game = new rXGameCallBack.rxAdCallback() {
        @Override
        public void getProps(String status, String msg, int adID, boolean isSkip) {
            props.add(status + "," + msg + "," + adID + "," + isSkip);
        }
    };

    @Before
    public void setUp() {
        InstalledGame.markStartedBefore();
        TestBackend.start();
        LsAd.getInstance().initApl(RuntimeEnvironment.getApplication());
        model = rXmanager.newInstance().advertiseModel;
        // initApl fetches the config asynchronously, so the tests block here until isGetServeData
        // turns true and they see the backend's values.
        waitFor(model::isGetServeData);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init needs a live activity; idle() then runs whatever init posted to the main looper.
        LsAd.getInstance().init(activity);
        idle();
        // These statics outlive each test, so they are reset to give every test the same starting
        // point for the first-run and show-time checks.
        ConstantData.isFrist = false;
        ConstantData.showTime = 0;
        ConstantData.showRewardTime = 0;
        ConstantData.showBannerTime = 0;
    }

    /** The next test starts from the backend's ad config again. */
    @After
    public void tearDown() {
        model.setGetServeData(false);
    }




    /** The stand-in networks' placeholder: a box with the word AD. */
    private static View findAd(View view) {
        // find walks the view tree with a predicate; contentEquals compares against any
        // CharSequence, so styled text reading AD matches too.
        return find(view, v -> v instanceof TextView && "AD".contentEquals(((TextView) v).getText()));
    }

    /** A text with a link. */
    private static TextView findLink(View view) {
        // Matches a TextView whose text is Spanned and carries at least one ClickableSpan anywhere
        // in its length.
        return (TextView) find(view, v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned
                && ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), ClickableSpan.class).length > 0);
    }

    private static boolean adDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a window are skipped; a dialog counts only when its decor view
            // contains the AD placeholder.
            if (dialog.getWindow() != null && findAd(dialog.getWindow().getDecorView()) != null) return true;
        }
        return false;
    }

    @Test
    public void rewardReachesGetPropsWithSuccess() {
        // Reward id 3 named coin; the expected answer is success with isSkip true, and an ad
        // dialog must be on screen.
        rXmanager.newInstance().actionAdRewardVideo(3, "coin", game);
        waitFor(() -> !props.isEmpty());
        assertEquals("success,coin,3,true", props.get(0));
        assertTrue(adDialogShown());
    }

    @Test
    public void providerOrderWithoutAnAdConfigIsTheDefaultOne() {
        // With no config at all the provider order has three entries; the finally block puts the
        // model back because rXmanager is a shared singleton.
        rXmanager.newInstance().advertiseModel = null;
        try {
            assertEquals(3, ManagerUtil.getAdType().length);
        } finally {
            rXmanager.newInstance().advertiseModel = model;
        }
    }

    @Test
    public void providerOrderFallsThroughOnNoAd() {
        // Kuaishou first, with no reward id: it answers "no ad" and the next network plays.
        model.setAdTypes(new char[]{'k', 'c', 'g'});
        model.setKrewardVideo(0);
        rXmanager.newInstance().actionAdRewardVideo(4, "coin", game);
        waitFor(() -> !props.isEmpty());
        // The game still gets plain success, so the fall-through to the next network does not show
        // in the callback.
        assertEquals("success,coin,4,true", props.get(0));
        assertTrue(adDialogShown());
    }

    @Test
    public void rewardTooSoonAgainIsRefusedWithTheToast() {
        // The same request twice in a row: the first pays out and the second comes too soon after
        // it.
        rXmanager.newInstance().actionAdRewardVideo(5, "coin", true, false, "钻石", game);
        waitFor(() -> !props.isEmpty());
        assertEquals("success,coin,5,true", props.get(0));
        rXmanager.newInstance().actionAdRewardVideo(5, "coin", true, false, "钻石", game);
        waitFor(() -> props.size() == 2);
        // The refusal also arrives through getProps, ending in ",reward,0,false", and a toast
        // explains it.
        assertTrue(props.get(1), props.get(1).endsWith(",reward,0,false"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("激励视频操作过于频繁"));
    }

    @Test
    public void insertShowsAnAd() {
        LsAd.getInstance().showInsert("insert");
        // Passes once any shown dialog contains the AD placeholder.
        waitFor(LsAdTest::adDialogShown);
    }

    @Test
    public void nativeAdInTheCallersContainerReportsItsClose() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final boolean[] closed = {false};
        // Shows a 300 by 200 native ad inside the caller's container. Tapping the placeholder must
        // fire the close callback and remove the ad from the container.
        rXmanager.newInstance().actionAdNative(container, 300, 200, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                closed[0] = true;
            }
        }, true);
        waitFor(() -> findAd(container) != null);
        findAd(container).performClick();
        waitFor(() -> closed[0]);
        assertNull(findAd(container));
    }

    @Test
    public void bannerShowsAndIsDisposed() {
        // The banner is added to the activity's window, so it is looked for from the decor view;
        // after dispose and an idle it must be gone.
        BannerManager.newInstance().show(false);
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> findAd(decor) != null);
        BannerManager.newInstance().dispose();
        idle();
        assertNull(findAd(decor));
    }

    @Test
    public void bannerWaitsItsIntervalFromTheLastBanner() throws InterruptedException {
        BannerManager.newInstance().show(false);
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> findAd(decor) != null);
        BannerManager.newInstance().dispose();
        // A second show straight after dispose must stay hidden, because the banner interval
        // counts from the previous banner.
        BannerManager.newInstance().show(false);
        // Ten rounds of 100 ms sleep plus idle, about 1 s, give background work time to post a
        // banner back before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNull(findAd(decor));
    }

    /** The dialog view that a manager built; it keeps the dialog's model to itself. */
    private static View dialogViewOf(Object manager) {
        return ReflectionHelpers.<NativeModel>getField(manager, "nativeModel").getDialogView();
    }

    @Test
    public void fullNativeDialogOpensAfterOneForAClosedActivity() throws Exception {
        // The activity is built and destroyed at once. After showing on it, nativeIsShow must
        // still be false so that the show on the live activity can open.
        Activity closed = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        DialogInsertFullNativeManager.getInstance().show(closed, 300, 200);
        assertFalse(DialogInsertFullNativeManager.nativeIsShow);
        DialogInsertFullNativeManager.getInstance().show(activity, 300, 200);
        View dialogView = dialogViewOf(DialogInsertFullNativeManager.getInstance());
        waitFor(() -> findAd(dialogView) != null);
        // nativeIsShow is static and outlives the test, so it is cleared by hand.
        DialogInsertFullNativeManager.nativeIsShow = false;
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDoubleNativeAdGetsTheWidthAskedAndTheScreenHeight() throws Exception {
        DialogInsertDoubleFullNativeManager_1.getInstance().show(activity, 300, 200);
        View dialogView = dialogViewOf(DialogInsertDoubleFullNativeManager_1.getInstance());
        waitFor(() -> findAd(dialogView) != null);
        // The width is compared in pixels: 300 dp times the display density, cast to int, e.g. a
        // density of 2 gives 600.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), findAd(dialogView).getLayoutParams().width);
        // The height is only required to be positive, not any fixed value.
        assertTrue(findAd(dialogView).getLayoutParams().height > 0);
    }

    @Test
    @Config(qualifiers = "w640dp-h480dp-land")
    public void landscapeDialogOnA4To3ScreenKeepsInsideTheWindow() {
        // The qualifiers give a 640 by 480 dp landscape screen, a 4:3 ratio; the panel around the
        // dialog view must have no side padding there.
        NativeModel dialog = DialogInsertFullNativeUtil.getInstance().showDialog(activity, R.layout.dialog_insert_double_full_nav_pro);
        dialog.getDialog().show();
        View panel = (View) dialog.getDialogView().getParent();
        assertEquals(0, panel.getPaddingLeft());
        assertEquals(0, panel.getPaddingRight());
    }

    @Test
    public void giftDialogHandsTheGiftToTheGame() {
        LsAd.getInstance().showInsert("insert");
        idle();
        model.setMode_type("0");
        // The gift reaches the game through rXmanager.callback, so the test's callback is stored
        // there before the dialog opens.
        rXmanager.newInstance().callback = game;
        RewardManager.newInstance().showGetGift(activity, "gift", "msg", 7, "钻石");
        idle();
        Dialog dialog = null;
        // The last shown dialog with the gift button wins; if none has it, dialog stays null and
        // the next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.bt_getgift) != null) dialog = shown;
        }
        assertEquals("钻石领取", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.bt_getgift).performClick();
        // The click pays at once, without a looper run: the newest props entry carries the gift,
        // its id 7, and isSkip true.
        assertEquals("success,gift,7,true", props.get(props.size() - 1));
    }

    @Test
    public void adTestScreenShowsEachKind() {
        // Each button on the ad test screen opens its own kind of ad. ShadowDialog.reset drops the
        // insert's dialog so that the native check cannot pass on it.
        Activity screen = Robolectric.buildActivity(TopOnActivityProTest.class).setup().get();
        screen.findViewById(com.ls.rxproject.R.id.bt_insert).performClick();
        waitFor(LsAdTest::adDialogShown);
        ShadowDialog.reset();
        screen.findViewById(com.ls.rxproject.R.id.bt_nav).performClick();
        waitFor(LsAdTest::adDialogShown);
        screen.findViewById(com.ls.rxproject.R.id.bt_banner).performClick();
        waitFor(() -> findAd(screen.getWindow().getDecorView()) != null);
        screen.findViewById(com.ls.rxproject.R.id.bt_splash).performClick();
        // The splash button only starts SplashAdShowActivity, which Robolectric records as the
        // next started activity instead of launching it.
        assertEquals(SplashAdShowActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameDialogLinkOpensTheWebPage() {
        // Uses the first shown dialog whose message has a link.
        RxGameDialog.newInstance().realNameShowDialog(activity);
        idle();
        TextView message = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (message == null) message = findLink(shown.getWindow().getDecorView());
        }
        Spanned text = (Spanned) message.getText();
        // The first ClickableSpan is invoked directly; the intent it starts is then taken from the
        // application's record of started activities.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        // The link may be that of the same dialog that init() opened on an earlier activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Builds the web page from that recorded intent; its toolbar title must be the real-name
        // heading.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("实名认证", ((TextView) page.findViewById(com.ls.game.rxtoolbar.R.id.tv_title)).getText().toString());
    }

    @Test
    public void gameInitUploadsTheDevice() {
        // An earlier test's upload may have been cut off mid-way; init() sends the device details
        // again, and the backend's answer marks them sent.
        Util.is_connecting = false;
        LsAd.getInstance().init(activity);
        // Done once the stored ISAPPDETAILCONNECT preference reads "yes".
        waitFor(() -> "yes".equals(PreferenceUtil.getInstance(activity).getStringData("ISAPPDETAILCONNECT")));
    }

    @Test
    public void firstRunFullVideoIsBookedForTheStoredNoFlag() {
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        // new String gives an object equal to "no" but not the interned literal, so only an equals
        // check recognises it.
        sp.putStringData("ISONCE", new String("no")); // a value read back from the stored file
        LsAd.getInstance().init(activity);
        // init books the first-run video and switches ISONCE to "yes" before returning.
        assertEquals("yes", sp.getStringData("ISONCE"));
        // The booked video would play in a later test: an interrupt drops it.
        ReflectionHelpers.<Thread>getStaticField(rXmanager.class, "initCshThread").interrupt();
    }

    @Test
    public void initAgainLeavesOneTimerTicking() {
        // runTimer is read before the second init; scheduling on a cancelled Timer throws
        // IllegalStateException, which shows that init cancelled the first one.
        Timer first = LsAd.getInstance().runTimer;
        LsAd.getInstance().init(activity);
        // The first timer is stopped, so its task no longer ticks beside the new one.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void periodicTimerShowsAdsOnceTheFirst30sArePast() {
        // Moves the start 31 s into the past, one second beyond the 30 s mark. The 16 s wait
        // covers the first tick at 5 s and the next one at 15 s.
        LsAd.getInstance().startTime = System.currentTimeMillis() / 1000 - 31;
        // The timer ticks every 10 s (the first after 5 s), on its own thread.
        waitFor(LsAdTest::adDialogShown, 16000);
    }

    @Test
    public void loginOrRegLogsInAtTheBackend() {
        final Boolean[] status = {null};
        // status starts as null, so waitFor can tell "no answer yet" apart from a false login.
        rXmanager.newInstance().loginOrReg(isLogin -> status[0] = isLogin);
        waitFor(() -> status[0] != null);
        assertTrue(status[0]);
        // A non-empty token shows that the login response was stored in rXmanager's static
        // userModel.
        assertTrue(rXmanager.userModel.getUser().getToken().length() > 0);
    }

    @Test
    public void lifecycleReachesRxmanagerAndDestroyStopsTheTimers() throws InterruptedException {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // init on a second activity makes it rXmanager's current activity, which must survive
        // pause and resume.
        LsAd.getInstance().init(other);
        LsAd.getInstance().onPause();
        LsAd.getInstance().onResume();
        assertEquals(other, rXmanager.activity);
        // With the start more than 30 s back, the next tick would show an ad unless onDestroy had
        // stopped the timers.
        LsAd.getInstance().startTime = System.currentTimeMillis() / 1000 - 31;
        LsAd.getInstance().onDestroy();
        ShadowDialog.reset();
        // Past the next ticks of the periodic timer: no ad comes to the game any more.
        for (int i = 0; i < 55; i++) {
            // 55 rounds of 200 ms, about 11 s, last longer than one 10 s timer period, and the
            // looper is idled each round.
            Thread.sleep(200);
            idle();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Unwraps ContextWrapper layers until it reaches the other activity or a base context.
            // Only dialogs belonging to that activity must lack the AD placeholder.
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != other) context = ((ContextWrapper) context).getBaseContext();
            assertTrue(context != other || findAd(dialog.getWindow().getDecorView()) == null);
        }
    }
}
