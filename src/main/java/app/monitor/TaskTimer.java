/*
 * A CountDownTimer that acts only at the end. When the countdown finishes, it sends a local
 * broadcast asking the receiver to unbind the monitoring service, and each tick does nothing.
 */
package app.monitor;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;

/**
 * 任务时间倒计时器
 */
public class TaskTimer extends CountDownTimer {

    public final MonitorState monitor;

    public TaskTimer(MonitorState monitor, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.monitor = monitor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The cast requires the callback to be an AppMonitorService, whose application context the
        // broadcast manager needs.
        if (monitor.callback != null) {
            AppMonitorService service = (AppMonitorService) monitor.callback;
            // The action must match the receiver's registered filter. The unBindService=true extra
            // tells the receiver to unbind, and local broadcasts stay within the process.
            Intent intent = new Intent("com.telsaria.jtrw.mzqjtrw.activity.MzqMsgReceiver");
            intent.putExtra("unBindService", true);
            // 发送本地广播通知解绑服务
            LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
        }
    }
}
