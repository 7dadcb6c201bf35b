/*
 * A bound service that runs a per-task countdown with a floating window. onBind reads the task
 * from the intent and restores time from a saved try record. It then fills a fresh MonitorState,
 * starts a one-second MonitorTask timer and, when timeOut is positive, a TaskTimer, and shows the
 * window with the remaining seconds. The state is kept as taskController so onDestroy can cancel
 * its timers. postCountdownUpdate and postReturnHintUpdate go through a main-looper Handler, so
 * window changes run on the main thread. onCreate can promote the service to the foreground with a
 * notification.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import app.common.Utils;
import app.monitor.controller.TaskController;
import app.floating.FloatWindow;
import app.tools.AppUtils;
import app.tools.SpUtils;
import app.callback.Observer;
import app.monitor.MonitorState;
import app.monitor.MonitorTask;
import app.monitor.TaskTimer;
import app.permission.PermissionManager;
import app.permission.check.OverlayChecker;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.telsaria.jtrw.user.UserInfo;

import java.util.Timer;

import org.json.JSONObject;

public class AppMonitorService extends Service implements Observer {

    public LocalBinder binder = new LocalBinder();
    public TaskController taskController;
    public Context context;
    public FloatWindow floatWindow;
    /**
     * Countdown label; when empty, the default "离领赏金还剩" label is shown instead.
     */
    public String title;
    public long timeOut;
    public boolean showFloat;
    /**
     * Text that replaces the return hint when non-empty.
     */
    public String finishTitle;
    public boolean tryRecord;
    public String taskId;

    /**
     * Main-looper handler, created lazily by whichever post method runs first and then shared by
     * both.
     */
    public Handler handler;

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        context = this;
        // A new MonitorState is created on every bind and stored as taskController, which is what
        // onDestroy later cancels.
        MonitorState state = (MonitorState) (taskController = new MonitorState(this));
        state.context = context;
        if (intent != null) {
            String packageName = intent.getStringExtra("packagename");
            taskId = intent.getStringExtra("taskid");
            // Falls back to 10 seconds when the intent carries no time.
            int taskTime = intent.getIntExtra("time", 10);
            // a saved try record older than 60s resets the time, a recent one of the same task restores it
            if (state.tryRecord) {
                String record = SpUtils.getString(state.context, "mzq_task_try_recode", "");
                if (Utils.isNotEmpty(record) && Utils.isNotEmpty(taskId)) {
                    try {
                        JSONObject object = new JSONObject(record);
                        String recordTaskId = object.getString("taskId");
                        long addTime = object.optLong("addTime");
                        // Example: a record added 61000 ms ago gives 61000 > 60000, so taskTime
                        // becomes 0 whatever its task. One added 30000 ms ago for the same taskId
                        // restores its saved taskTime. A recent record of a different task keeps
                        // the intent's value.
                        if (System.currentTimeMillis() - addTime > 60000L) {
                            taskTime = 0;
                        } else if (taskId.equals(recordTaskId)) {
                            taskTime = object.getInt("taskTime");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A second pass over the same record restores totalTime only when the record is at
            // most 60000 ms old and belongs to the same task; otherwise it stays 0.
            int taskTotalTime = 0;
            if (state.tryRecord) {
                String record = SpUtils.getString(state.context, "mzq_task_try_recode", "");
                if (Utils.isNotEmpty(record) && Utils.isNotEmpty(taskId)) {
                    try {
                        JSONObject object = new JSONObject(record);
                        String recordTaskId = object.getString("taskId");
                        long addTime = object.optLong("addTime");
                        if (System.currentTimeMillis() - addTime <= 60000L && taskId.equals(recordTaskId)) {
                            taskTotalTime = object.getInt("totalTime");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        taskTotalTime = 0;
                    }
                }
            }
            title = intent.getStringExtra("title");
            finishTitle = intent.getStringExtra("finishTitle");
            // With the default of 0, no TaskTimer is started below.
            timeOut = intent.getLongExtra("timeOut", 0);
            showFloat = intent.getBooleanExtra("showFloat", true);
            // The extra key is spelled "tryReocde" and defaults to true; senders must use that
            // exact key.
            tryRecord = intent.getBooleanExtra("tryReocde", true);
            state.taskTime = taskTime;
            state.totalTime = taskTotalTime;
            state.taskId = taskId;
            state.packageName = packageName;
            state.timeOut = timeOut;
            state.tryRecord = tryRecord;
            // Runs MonitorTask immediately and then every 1000 ms, unless the state already holds
            // a timer.
            if (state.timer == null) {
                (state.timer = new Timer()).schedule(new MonitorTask(state), 0L, 1000L);
            }
            if (state.timeOut > 0L) {
                // Any earlier countdown timer on the state is cancelled and cleared before a new
                // TaskTimer starts, so at most one counts down.
                CountDownTimer countDownTimer = state.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    state.countDownTimer = null;
                }
                (state.countDownTimer = new TaskTimer(state, state.timeOut, 1000L)).start();
            }
            if (showFloat) {
                // The window is only shown when overlay permission holds. Without it, floatWindow
                // stays null unless an earlier bind created it.
                if (PermissionManager.getInstance().checkOverlay(context,new OverlayChecker())) {
                    if (floatWindow == null) {
                        floatWindow = new FloatWindow(this);
                    }
                    // The window is reused across binds. It is added only when it is not shown and
                    // has no parent, so addView is never called twice for an attached view.
                    if (!floatWindow.view.isShown()) {
                        try {
                            if (floatWindow.view.getParent() == null) {
                                DisplayMetrics metrics = new DisplayMetrics();
                                floatWindow.windowManager.getDefaultDisplay().getMetrics(metrics);
                                WindowManager.LayoutParams params = floatWindow.layoutParams;
                                params.x = 0;
                                // Example: on a 2000-pixel-high display with an offset of 100, y =
                                // 1000 - 100 = 900.
                                params.y = metrics.heightPixels / 2 - Utils.getVerticalOffset(floatWindow.context);
                                floatWindow.windowManager.addView(floatWindow.view, floatWindow.layoutParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Sets the first label and seconds, for example "5S" for a taskTime of 5; an empty
            // title falls back to the default label.
            if (floatWindow != null) {
                if (!Utils.isNotEmpty(title)) {
                    floatWindow.updateContent("离领赏金还剩", taskTime + "S");
                } else {
                    floatWindow.updateContent(title, taskTime + "S");
                }
                floatWindow.refresh();
            }
        }
        return binder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view is removed only while shown and attached, matching the checks that guarded
        // addView in onBind.
        if (floatWindow != null) {
            if (floatWindow.view.isShown()) {
                if (floatWindow.view.getParent() != null) {
                    floatWindow.windowManager.removeView(floatWindow.view);
                }
            }
        }

        // Cancels the state's timers so MonitorTask and TaskTimer stop with the service.
        if (taskController != null)
            ((MonitorState) taskController).cancelTimers();

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Failures while building the foreground notification are only logged, so the service
        // still starts.
        try {

            startForegroundNotification();

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    public final void startForegroundNotification() {

        // Only when the user setting enables it; otherwise the service does not call
        // startForeground.
        if(!UserInfo.getInstance().getEnabledForegroundService()) return;
            String appName  =      AppUtils.getAppName(this);

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);

            // The content text is the app name followed by "正在运行".
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mzq_task_helper")
                    .setContentTitle(appName)
                    .setContentText(appName+"正在运行");
          // Falls back to icon id 0 when the package lookup throws NameNotFoundException.
          int iconId = 0;
           try {
               PackageManager manager = this.getPackageManager();
               PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                iconId = info.applicationInfo.icon;
           }catch (PackageManager.NameNotFoundException e){
               e.printStackTrace();
           }

            builder.setSmallIcon(iconId);
            Notification notification = builder.build();
            // Notification id 1 is the id passed to startForeground for this service.
            startForeground(1, notification);
    }


    /**
     * Switches the window to a return-to-app hint and makes the hint view visible.
     */
    private void updateReturnHint() {
        String appName = AppUtils.getAppName(context);
        String title2ReturnApp = null;
        // Example: a 2-character app name gives "点击返回" plus that name; a 5-character name gives
        // "点击返回app".
        if (appName.length() <= 3) {
            title2ReturnApp = "点击返回" + appName;
        } else {
            title2ReturnApp = "点击返回app";
        }
        if (!Utils.isNotEmpty(title2ReturnApp)) {
            floatWindow.updateContent(title2ReturnApp, "去领赏金");
        } else {
            // A non-empty finishTitle replaces the hint and is paired with "返回APP"; otherwise the
            // hint shows with null as the second text.
            if (Utils.isNotEmpty(finishTitle)) {
                floatWindow.updateContent(finishTitle, "返回APP");
            } else {
                floatWindow.updateContent(title2ReturnApp, null);
            }
        }
        floatWindow.hintView.setVisibility(View.VISIBLE);
    }

    /**
     * No-op without a window; otherwise the hint update runs on the main thread through the shared
     * handler.
     */
    public void postReturnHintUpdate() {
        if (floatWindow == null)
            return;
        if(handler == null){
            handler  = new Handler(Looper.getMainLooper());
        }
        handler.post(()->updateReturnHint());
    }

    /**
     * Uses the same label choice as onBind. Example: countDown 3 shows "3S", while 0 or below also
     * marks the window finished.
     */
    private void updateCountdown(int countDown) {
        if (!Utils.isNotEmpty(this.title)) {
            floatWindow.updateContent("离领赏金还剩", countDown + "S");
        } else {
            floatWindow.updateContent(this.title, countDown + "S");
        }
        floatWindow.refresh();
        if (countDown <= 0) {
            floatWindow.finished = true;
        }
    }

    /**
     * Returns early when no window exists, so updateCountdown never runs against a null
     * floatWindow.
     */
    public void postCountdownUpdate(int countdown) {
        if (floatWindow == null)
            return;
        if(handler == null){
            handler  = new Handler(Looper.getMainLooper());
        }

        handler.post(()->updateCountdown(countdown));
    }




}
