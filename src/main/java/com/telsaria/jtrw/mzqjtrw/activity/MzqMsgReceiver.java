/*
 * Unbinds the activity's trial monitor when a local broadcast carries unBindService set to true. A
 * missing extra counts as false, so any other broadcast does nothing.
 */
package com.telsaria.jtrw.mzqjtrw.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 任务页面的本地广播，action为本类名：unBindService为true时解绑试玩监听服务
 */
public class MzqMsgReceiver extends BroadcastReceiver {

    private final MzqJtrwWebActivity activity;

    public MzqMsgReceiver(MzqJtrwWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("unBindService", false)) {
            activity.unbindMonitor();
        }
    }
}
