/*
 * A periodic TimerTask that counts time toward the monitoring session held in MonitorState. With
 * no target package it only counts down. Otherwise it finds the most recent foreground app from
 * the last hour of usage events and appends or extends a usage record for it. When that app is the
 * target, it also advances the counters, notifies the callback service and saves a snapshot to
 * preferences. Each run is treated as one time unit, since every counter moves by exactly one.
 */
package app.monitor;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import app.common.utils.Utils;
import app.monitor.component.ForegroundApp;
import app.storage.PreferenceStore;

import com.telsaria.jtrw.bean.AppMonitorRecodeBean;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;

import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 周期监听任务
 */
public class MonitorTask extends TimerTask {

    /**
     * The state is shared with whoever owns the timer, and each run changes it without any
     * locking.
     */
    public final MonitorState state;

    public MonitorTask(MonitorState state) {
        this.state = state;
    }

    @Override
    public void run() {
        Context ctx = state.context;
        if (ctx == null) {
            return;
        }
        if (state.foreground == null) {
            return;
        }

        // With no target package, every tick counts as task time. Once taskTime reaches 0 the
        // service is asked to show the return hint instead of decrementing, so taskTime never goes
        // below 0.
        if (!Utils.isNotEmpty(state.packageName)) {
            state.totalTime++;
            if (state.taskTime <= 0) {
                ((AppMonitorService) state.callback).postReturnHintUpdate();
                return;
            }
            state.taskTime--;
            ((AppMonitorService) state.callback).postCountdownUpdate(state.taskTime);
            return;
        }

        ForegroundApp foreground = state.foreground;
        String foregroundPackage = "";
        // Foreground detection relies on UsageStatsManager, which exists from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获取当前前台运行的应用
            long current = System.currentTimeMillis();
            Context context = ctx.getApplicationContext();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext()
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            // Only the last hour is queried. If no foreground event falls in that window,
            // component keeps the value set on an earlier tick.
            UsageEvents usageEvents = usageStatsManager.queryEvents(current - 60 * 60 * 1000, current);
            // Events are keyed by timestamp so iteration runs in time order. Two events in the
            // same millisecond overwrite each other, and the one read later is kept.
            TreeMap<Long, UsageEvents.Event> events = new TreeMap<>();
            if (usageEvents != null) {
                while (usageEvents.hasNextEvent()) {
                    // A fresh Event object is needed for each call, because the map keeps a
                    // reference to every one.
                    UsageEvents.Event event = new UsageEvents.Event();
                    if (usageEvents.getNextEvent(event)) {
                        events.put(event.getTimeStamp(), event);
                    }
                }
                if (!events.isEmpty()) {
                    // Walks from newest to oldest and stops at the first MOVE_TO_FOREGROUND, which
                    // is the app that most recently came to the front.
                    for (long ts : events.navigableKeySet().descendingSet()) {
                        UsageEvents.Event event = events.get(ts);
                        // 1为切换到前台
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            // Only the package matters here, so the class name is left empty.
                            foreground.component = new ComponentName(event.getPackageName(), "");
                            break;
                        }
                    }
                }
            }
            if (foreground.component != null) {
                foregroundPackage = foreground.component.getPackageName();
            }
        }

        // Below API 21 foregroundPackage stays empty, so every tick ends here.
        if (!Utils.isNotEmpty(foregroundPackage)) {
            return;
        }

        AppMonitorRecodeBean record;
        // The first tick with a known foreground app starts the record list.
        if (state.records.size() <= 0) {
            record = new AppMonitorRecodeBean();
            record.setOpenAppTime(System.currentTimeMillis());
            // The pre-increment adds one tick to the field and writes it back through the setter.
            record.setRunTime(++record.runTime);
            record.setPackageName(foregroundPackage);
            state.records.add(record);
        } else {
            record = state.records.get(state.records.size() - 1);
            // Consecutive ticks in the same app extend the last record, and a switch opens a new
            // one. For example, foreground apps A, A, B, A give three records with run times 2, 1
            // and 1.
            if (foregroundPackage.equals(record.getPackageName())) {
                // 同一应用，只更新应用使用时间
                if (record.getOpenAppTime() <= 0) {
                    record.setOpenAppTime(System.currentTimeMillis());
                }
                record.setRunTime(++record.runTime);
            } else {
                record = new AppMonitorRecodeBean();
                record.setOpenAppTime(System.currentTimeMillis());
                record.setRunTime(++record.runTime);
                record.setPackageName(foregroundPackage);
                state.records.add(record);
            }
        }
        // Used below so that ticks spent in this app itself are not counted as outside.
        String ownPackage = ctx.getApplicationContext().getPackageName();
        // When the foreground app is the target, counting works as in the no-target branch, and
        // outsideCount also rises. For example, with taskTime 3, three target ticks bring it to 0,
        // and the fourth tick posts the return hint with totalTime 4.
        if (foregroundPackage.equals(state.packageName)) {
            state.totalTime++;
            state.outsideCount++;
            if (state.taskTime <= 0) {
                ((AppMonitorService) state.callback).postReturnHintUpdate();
            } else {
                state.taskTime--;
                ((AppMonitorService) state.callback).postCountdownUpdate(state.taskTime);
            }
            // 记录我的试学任务
            if (state.tryRecord) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("packageName", state.packageName + "");
                    object.put("taskTime", state.taskTime);
                    object.put("totalTime", state.totalTime);
                    object.put("taskId", state.taskId + "");
                    object.put("addTime", System.currentTimeMillis());
                    // 保存
                    PreferenceStore.putString(state.context, "mzq_task_try_recode", object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 非目标应用
            if (!ownPackage.equals(foregroundPackage)) {
                // The foreground app is neither the target nor this app, so the tick counts as
                // outside.
                state.outsideCount++;
            }
        }
    }
}
