package com.telsaria.jtrw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.monitor.MonitorState;
import app.tools.SpUtils;

import com.telsaria.jtrw.manager.MzqTaskManager;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MzqTaskModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void missingAppIdGivesItsToastAndOpensNothing() {
        new MzqTaskManager(app).agreePrivacyStrategy(true).setAppSecret("s").setUserId("u1").openTask();
        assertEquals("未配置appId", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void monitorCountsDownWhileTargetIsInFrontSavesItsRecordAndUnbindsOnTimeout() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.target", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        MzqJtrwWebActivity page = Robolectric.buildActivity(MzqJtrwWebActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        // The page asks for a trial of 5 s that times out after 3 s.
        page.javascriptInterface.startTryTask("com.example.target", "t1", 5, null, null, 3000L);
        Intent bound = shadowOf(app).getNextStartedService();
        AppMonitorService service = Robolectric.buildService(AppMonitorService.class, bound).create().bind().get();
        MonitorState state = (MonitorState) service.taskController;
        for (int i = 0; i < 100 && state.taskTime > 3; i++) {
            Thread.sleep(50);
        }
        assertTrue(state.taskTime <= 3);
        JSONObject record = new JSONObject(SpUtils.getString(app, "mzq_task_try_recode", ""));
        assertEquals("t1", record.getString("taskId"));
        assertTrue(record.getInt("taskTime") <= 3);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) ((ViewGroup) service.floatWindow.view).getChildAt(1)).getText().toString();
        assertTrue(shown, shown.matches("[0-3]S"));
        // TaskTimer's broadcast makes the page unbind the service.
        assertEquals(0, shadowOf(app).getUnboundServiceConnections().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        state.cancelTimers();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
