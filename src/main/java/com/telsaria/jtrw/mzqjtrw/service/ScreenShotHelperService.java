/*
 * A started service that shows a ScreenShotFloatWindow with the intent's title when overlay
 * permission is granted. It also starts a one-second ScreenshotTimerTask that is given this
 * service. The window and the timer are each created once and reused on later start commands.
 * onDestroy removes the window and cancels the timer.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import app.common.Utils;
import app.screenshot.ScreenshotTimerTask;
import app.floating.ScreenShotFloatWindow;
import app.permission.PermissionManager;
import app.permission.check.OverlayChecker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Timer;

public class ScreenShotHelperService extends Service {

    public Context context;
    public ScreenShotFloatWindow floatView;
    public String title;
    public Timer timer;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed only while it is shown and attached to the window manager.
        if (floatView != null && floatView.view.isShown()) {
            if (floatView.view.getParent() != null) {
                floatView.windowManager.removeView(floatView.view);
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        context = this;
        if (intent != null) {

            title = intent.getStringExtra("title");

            // Without overlay permission, nothing is shown and no timer starts.
            if (PermissionManager.getInstance().checkOverlay(context, new OverlayChecker())) {
                if (floatView == null) {
                    // The title reaches the window only here, at creation; a later start stores a
                    // new title in the field but does not pass it on.
                    floatView = new ScreenShotFloatWindow(this, title);
                }
                if (!floatView.view.isShown()) {
                    try {
                        if (floatView.view.getParent() == null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            floatView.windowManager.getDefaultDisplay().getMetrics(metrics);
                            WindowManager.LayoutParams params = floatView.layoutParams;
                            params.x = 0;
                            params.y = metrics.heightPixels / 2 - Utils.getVerticalOffset(floatView.context);
                            floatView.windowManager.addView(floatView.view, floatView.layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The timer starts only on a pass where the window was not yet shown, and at
                    // most once, running ScreenshotTimerTask immediately and then every 1000 ms.
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(new ScreenshotTimerTask(this), 0, 1000);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding yields no interface; the service is meant to be started,
        // not bound.
        return null;
    }


}
