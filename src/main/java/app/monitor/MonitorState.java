/*
 * Mutable state shared by one app-monitoring session. It holds the target package and task id, the
 * remaining and total time counters, the per-app usage records and the timers that drive the
 * ticks. MonitorTask updates it on each tick, and TaskTimer reads its callback.
 */
package app.monitor;

import android.content.Context;
import android.os.CountDownTimer;

import app.callback.Observer;
import app.monitor.component.ForegroundApp;
import app.monitor.task.TaskListener;

import com.telsaria.jtrw.bean.AppMonitorRecodeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 计时相关信息
 */
public class MonitorState implements TaskListener {

    // 上下文
    public Context context;
    // 当前任务包名
    public String packageName;
    // 任务id
    public String taskId;
    // 是否记录试做数据
    public boolean tryRecord = true;
    // 定时器
    public Timer timer;
    // 任务计时器
    public CountDownTimer countDownTimer;
    // 前台应用
    public ForegroundApp foreground;
    public long lastTime;
    // 试玩超时时长（毫秒）
    public long timeOut;

    // 剩余任务时长
    public int taskTime;
    // 应用总使用时间
    public int totalTime;
    /**
     * MonitorTask increments this on ticks spent in the target app and on ticks spent in any app
     * other than this one.
     */
    public int outsideCount;

    /**
     * Records are kept in time order, and the last entry is the app currently being counted.
     */
    public List<AppMonitorRecodeBean> records = new ArrayList<>();

    public Observer callback;

    /**
     * foreground starts with no component, so MonitorTask fills it on the first tick that finds a
     * foreground event.
     */
    public MonitorState(Observer callback) {
        this.callback = callback;
        this.foreground = new ForegroundApp();
    }

    /**
     * Cancels and clears both timers. Calling it again does nothing, because each timer is nulled
     * after it is cancelled.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
