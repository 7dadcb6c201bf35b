/*
 * Tests the task module against the test backend and Robolectric shadows. It covers the MzqManager
 * gate and init, MzqTaskManager's loads and page openers, the web page's JavaScript bridge, and
 * the app-monitor and screenshot-helper services. Results from worker threads are awaited by
 * polling with the main looper idled in between. The usage monitor is awaited by sleeping until
 * both its counter and its stored record reach the expected value. Before each test the static
 * login flag is cleared and storage write permission is granted.
 */
package com.telsaria.jtrw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.monitor.MonitorState;
import app.monitor.SdkInitializer;
import app.tools.SpUtils;

import backend.TestBackend;

import com.ls.mzq.MzqManager;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.impl.IApiDataCallBack;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;
import com.telsaria.jtrw.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MzqTaskModuleTest {

    /**
     * Robolectric makes a new application for each test, while static fields carry over from test
     * to test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        // The login flag is static and outlives each test's fresh preferences.
        SdkInitializer.userInitialized = false;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the value arrives from the worker threads (10 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 400 tries with a 25 ms sleep make the 10 s limit; a supplier's null counts as not yet
        // arrived, so await returns null only on timeout.
        for (int i = 0; i < 400; i++) {
            // Idling before each read runs the callbacks that worker threads have posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void gateNeedsASimAndUsbDebuggingOff() {
        MzqManager gate = MzqManager.getInstance();
        // With no network type set the gate is closed, LTE opens it, and turning ADB on closes it
        // again.
        assertFalse(gate.isShowMzq(app));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(gate.isShowMzq(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        assertFalse(gate.isShowMzq(app));
    }

    @Test
    public void initLogsInAtTheBackendAndOpensOneTaskPageWithTheReturnedUrl() throws Exception {
        String base = TestBackend.start();
        // init logs in at the backend and then starts the task page itself, without a publish page
        // first.
        MzqManager.getInstance().init(app, "http://img.example/a.png", "nick", "oa1", "u-init");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MzqJtrwWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("taskType", 0));
        // No publish page before it.
        assertNull(shadowOf(app).getNextStartedActivity());
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class, open).setup().get();
        // The page loads its URL only after its own login call returns, so the WebView is polled.
        String url = await(() -> shadowOf(page.webView).getLastLoadedUrl());
        String userId = UserInfo.getInstance().getUserId(app);
        assertFalse(userId.isEmpty());
        // With user id 42, for example, the loaded URL is the backend base followed by
        // mzq/page/mission?userId=42.
        assertEquals(base + "mzq/page/mission?userId=" + userId, url);
    }

    @Test
    public void eachLoadReachesOnSuccessWithTheBackendsBody() throws Exception {
        TestBackend.start();
        AtomicReference<String> answer = new AtomicReference<>();
        MzqTaskManager manager = new MzqTaskManager(app);
        manager.setAppId("app1").setAppSecret("secret1").setUserId("u-load")
                .setApiDataCallBackListener(new IApiDataCallBack() {
                    @Override
                    public void onSuccess(int code, String body) {
                        answer.set(code + " " + body);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        answer.set("failure " + e);
                    }
                });
        // The four loads run one after another, each checked before the next starts, because they
        // share one answer holder.
        Runnable[] loads = {manager::loadTaskList, manager::loadCollectionList, manager::loadMyTaskRecode,
                manager::loadApplyingTask};
        // The task and collection lists must each hold at least one record; a new user's own
        // records and applying tasks may be empty.
        int[] minimumRecords = {1, 1, 0, 0};
        for (int i = 0; i < loads.length; i++) {
            // Cleared so that await cannot return the previous load's answer.
            answer.set(null);
            loads[i].run();
            String got = await(answer::get);
            assertTrue(String.valueOf(got), got != null && got.startsWith("200 "));
            // substring(4) drops the "200 " prefix, leaving the JSON body.
            JSONObject result = new JSONObject(got.substring(4)).getJSONObject("result");
            assertTrue(got, result.getJSONArray("records").length() >= minimumRecords[i]);
        }
    }

    @Test
    public void aLoginTheBackendRefusesReachesOnFailureWithItsMessage() throws Exception {
        TestBackend.start();
        AtomicReference<String> answer = new AtomicReference<>();
        MzqTaskManager manager = new MzqTaskManager(app);
        // An empty app secret makes the backend refuse the login.
        manager.setAppId("app1").setAppSecret("").setUserId("u-refused")
                .setApiDataCallBackListener(new IApiDataCallBack() {
                    @Override
                    public void onSuccess(int code, String body) {
                        answer.set("success " + code);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        answer.set("failure " + e.getMessage() + " " + msg);
                    }
                });
        manager.loadTaskList();
        String got = await(answer::get);
        // onFailure must receive an exception message starting with 400 and the backend's
        // 缺少appSecret text.
        assertTrue(String.valueOf(got), got != null && got.startsWith("failure 400") && got.contains("缺少appSecret"));
    }

    @Test
    public void missingAppIdGivesItsToastAndOpensNothing() {
        // Without setAppId, openTask stops at a toast and starts no activity.
        new MzqTaskManager(app).agreePrivacyStrategy(true).setAppSecret("s").setUserId("u1").openTask();
        assertEquals("未配置appId", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The countdown that the monitor's stored trial record holds, or MAX_VALUE before the first. */
    private int storedTaskTime() throws JSONException {
        String stored = SpUtils.getString(app, "mzq_task_try_recode", "");
        // An empty string means nothing is stored yet; MAX_VALUE then keeps the wait loop below
        // going.
        return stored.isEmpty() ? Integer.MAX_VALUE : new JSONObject(stored).getInt("taskTime");
    }

    @Test
    public void monitorCountsDownWhileTargetIsInFrontSavesItsRecordAndUnbindsOnTimeout() throws Exception {
        // Overlay permission lets the monitor show its float window.
        ShadowSettings.setCanDrawOverlays(true);
        // A foreground event one second ago makes com.example.target the app in front.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.target", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        // The page asks for a trial of 5 s that times out after 3 s.
        page.javascriptInterface.startTryTask("com.example.target", "t1", 5, null, null, 3000L);
        // startTryTask started AppMonitorService; the service is built and bound from that intent.
        Intent bound = shadowOf(app).getNextStartedService();
        AppMonitorService service = Robolectric.buildService(AppMonitorService.class, bound).create().bind().get();
        MonitorState state = (MonitorState) service.taskController;
        // The monitor's thread counts down first and stores the record after: wait for both.
        for (int i = 0; i < 300 && (state.taskTime > 3 || storedTaskTime() > 3); i++) {
            Thread.sleep(50);
        }
        assertTrue(state.taskTime <= 3);
        JSONObject record = new JSONObject(SpUtils.getString(app, "mzq_task_try_recode", ""));
        assertEquals("t1", record.getString("taskId"));
        assertTrue(record.getInt("taskTime") <= 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The float window's second child shows the seconds left, for example 3S.
        String shown = ((TextView) ((ViewGroup) service.floatWindow.view).getChildAt(1)).getText().toString();
        assertTrue(shown, shown.matches("[0-3]S"));
        // TaskTimer's broadcast makes the page unbind the service.
        assertEquals(0, shadowOf(app).getUnboundServiceConnections().size());
        // Four seconds of looper time pass the 3000 ms timeout, so afterwards exactly one
        // connection has been unbound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Stops the monitor's timers so they do not keep running into later tests.
        state.cancelTimers();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void myReleasedTasksOpenTheirPageAfterLoginAndDetailsOpenTheGivenUrl() throws Exception {
        String base = TestBackend.start();
        MzqTaskManager manager = new MzqTaskManager(app);
        manager.setAppId("app1").setAppSecret("secret1").setUserId("u-mine");
        // The page for the user's released tasks is opened; its URL must carry the id the login
        // stored.
        manager.openMyReleaseTask();
        MzqJtrwWebActivity mine = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        String url = await(() -> shadowOf(mine.webView).getLastLoadedUrl());
        assertEquals(base + "mzq/page/myOrder?userId=" + UserInfo.getInstance().getUserId(app), url);
        // The details page loads the given URL as it is.
        manager.openTaskDetails(base + "mzq/page/order");
        MzqJtrwWebActivity details = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(base + "mzq/page/order", shadowOf(details.webView).getLastLoadedUrl());
    }

    @Test
    public void screenshotHelperShowsItsFloatUntilDestroyed() {
        ShadowSettings.setCanDrawOverlays(true);
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        page.javascriptInterface.showScreenShotHelper("截图后返回");
        ScreenShotHelperService service = Robolectric.buildService(ScreenShotHelperService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertEquals("截图后返回", ((TextView) service.floatView.view).getText().toString());
        assertTrue(service.floatView.view.getParent() != null);
        // Destroying the service must remove the float from its parent and clear the timer.
        service.onDestroy();
        assertNull(service.floatView.view.getParent());
        assertNull(service.timer);
    }

    @Test
    public void bridgeAnswersThePageForPermissionsAndSavedImages() throws Exception {
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        WebView web = page.webView;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is already granted, so the bridge answers the page at once with "1" and clears
        // the stored callback name.
        page.javascriptInterface.requestPermission(Manifest.permission.CAMERA, "onPermission");
        assertEquals("javascript:onPermission(\"1\")", shadowOf(web).getLastEvaluatedJavascript());
        assertNull(page.javascriptInterface.permissionFun);
        // Registers Gallery under the media authority so the save has an insert target; the uri it
        // returns is bound to the saved stream below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG, sent as a base64 data URL as a page would send it.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        page.javascriptInterface.saveImage("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "onSaved");
        // The answer comes later, so the wait skips earlier JavaScript until an onSaved call
        // appears.
        String js = await(() -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last.startsWith("javascript:onSaved(") ? last : null;
        });
        assertEquals("javascript:onSaved(\"1\")", js);
        assertTrue(saved.size() > 0);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    /** The device's gallery: each image saved into it becomes item 1. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert returns item 1 under the given uri, the uri the test bound to its
            // output stream.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
