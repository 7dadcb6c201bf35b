/*
 * Drives the app's start path through Robolectric, building each activity from the intent that the
 * one before it launched. The chain runs from the start activity through a splash activity to the
 * game. Each test waits on the main looper for the next launch, checks which class it names, and
 * then builds that class. Several tests change one field of the ad config model and set it back in
 * a finally block. The first test also lists the visible texts on the game screen and saves the
 * screen as a PNG.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.manager.SplashActivity;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.topon.SplashAdShowActivity;
import com.ls.rxproject.activity.RxStartsActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/**
 * The program's start, as the launcher runs it against the replacement backend: login, the ad
 * config, the splash, then the game activity that the manifest names. The README's start command
 * runs startReachesTheGame, which prints the texts on the game's screen and writes its picture
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void backend() {
        // Runs once, before any test in the class, so every test talks to the same backend
        // instance.
        TestBackend.start();
    }

    /** The user grants what the splash asks for before it fetches its ad. */
    @Before
    public void grantWhatTheSplashAsks() {
        // Robolectric gives each test a new application, and with it empty preferences, so the
        // flag must be written again before every test. It has to be written before any test
        // builds the start activity.
        InstalledGame.markStartedBefore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startReachesTheGame() throws Exception {
        // setup() takes the activity through create, start and resume, so its startup work has
        // begun by the time this line returns.
        Activity start = Robolectric.buildActivity(RxStartsActivity.class).setup().get();
        Intent splash = nextStarted(start);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The start activity has already launched the splash, which shows that the login answer
        // was stored before that launch.
        assertNotNull("logged in", RxModelManager.getInstance().userModel);

        // The splash is built with the captured intent so that it gets any extras the start
        // activity put there.
        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent game = nextStarted(splashActivity);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

        Activity gameActivity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        // Runs the tasks the game posted on start, so its views hold their texts before they are
        // read.
        MainLooper.idle();
        View screen = gameActivity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("On screen: " + texts);
        assertTrue(texts.contains(gameActivity.getString(com.ls.rxproject.R.string.app_name)));
        // The path is relative, so the picture lands under the working directory of the test run.
        writePng(screen, new File("target/start.png"));
    }

    @Test
    public void gdtSplashGoesToTheGameOnce() throws Exception {
        Intent splash = nextStarted(Robolectric.buildActivity(RxStartsActivity.class).setup().get());
        // The test changes the loaded config model in place, so it keeps the old value to put back
        // afterwards.
        AdvertiseModel config = rXmanager.newInstance().advertiseModel;
        String adO = config.getAd_o();
        config.setAd_o("0"); // CSJ's splash is off, so GDT's is next
        try {
            Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
            assertEquals(GameActivity.class.getName(), nextStarted(splashActivity).getComponent().getClassName());
            // Gives the ad threads time to post a second launch. The null check after the idle
            // then shows that the splash reached the game only once.
            Thread.sleep(500);
            MainLooper.idle();
            assertNull(shadowOf(splashActivity).getNextStartedActivity());
        } finally {
            config.setAd_o(adO);
        }
    }

    @Test
    public void backDuringTheCsjSplashIsHeldBack() throws Exception {
        Intent splash = nextStarted(Robolectric.buildActivity(RxStartsActivity.class).setup().get());
        // As in a new process: only the GDT splash finds the panel.
        ReflectionHelpers.setStaticField(SplashActivity.class, "loadAdOnlyView", null);
        AdvertiseModel config = rXmanager.newInstance().advertiseModel;
        String isDouble = config.getIs_double();
        config.setIs_double("0"); // CSJ's one splash id, so CSJ's splash shows
        try {
            Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
            ViewGroup csj = splashActivity.findViewById(com.ls.rxgame.R.id.splash_container_csj);
            // Waits up to the default 30 s until the ad view has been added to its container.
            MainLooper.waitFor(() -> csj.getChildCount() > 0);
            // A true result means the splash consumed the back key instead of letting it close the
            // splash. The next line shows that the game is still reached.
            assertTrue(splashActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(GameActivity.class.getName(), nextStarted(splashActivity).getComponent().getClassName());
        } finally {
            config.setIs_double(isDouble);
        }
    }

    @Test
    public void topOnAdLoadedInTheSplashShowsInItsContainer() throws Exception {
        Intent splash = nextStarted(Robolectric.buildActivity(RxStartsActivity.class).setup().get());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Discards the game launch that the splash makes by itself, so the assertion below sees
        // only the launch that follows initTopOn.
        nextStarted(splashActivity);
        splashActivity.initTopOn();
        ViewGroup box = splashActivity.findViewById(com.ls.rxgame.R.id.splash_ad_container);
        // Runs queued tasks one at a time, at most 50, and stops as soon as the container has a
        // child. Later tasks therefore cannot run before the count is checked.
        for (int i = 0; i < 50 && box.getChildCount() == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, box.getChildCount());
        assertEquals(GameActivity.class.getName(), nextStarted(splashActivity).getComponent().getClassName());
    }

    @Test
    public void topOnSplashGoesToTheGame() throws Exception {
        // This first start loads the ad config, and only then is it changed. The second start on
        // the next lines reads the changed adtype and so launches the other splash activity.
        nextStarted(Robolectric.buildActivity(RxStartsActivity.class).setup().get());
        AdvertiseModel config = rXmanager.newInstance().advertiseModel;
        String adtype = config.getAdtype();
        config.setAdtype("t"); // the ad config names TopOn for the splash
        try {
            Intent splash = nextStarted(Robolectric.buildActivity(RxStartsActivity.class).setup().get());
            assertEquals(SplashAdShowActivity.class.getName(), splash.getComponent().getClassName());
            Activity splashActivity = Robolectric.buildActivity(SplashAdShowActivity.class, splash).setup().get();
            assertEquals(GameActivity.class.getName(), nextStarted(splashActivity).getComponent().getClassName());
        } finally {
            config.setAdtype(adtype);
        }
    }

    @Test
    public void offlineShowsTheNoNetworkDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity start = Robolectric.buildActivity(RxStartsActivity.class).setup().get();
        MainLooper.idle();
        // The latest dialog is the one the start activity showed while offline.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("网络未连接", shadowOf(dialog).getTitle().toString());
        // Offline, the start activity launches nothing and stays on the dialog.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    /** Runs the main looper until the activity starts another one; the backend answers on its own threads. */
    private static Intent nextStarted(Activity activity) {
        // The peek leaves the intent in place, and the get on the next line takes it off. A later
        // call therefore sees only launches made after this one.
        MainLooper.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any of its parents is hidden, so only texts a user
        // could see are collected.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        // A view that was never laid out has a width and height of 0. In that case the picture
        // falls back to 480 by 800.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
