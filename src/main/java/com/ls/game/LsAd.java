/*
 * Connects an Activity to the rXmanager ad SDK through a single shared instance. initApl hands the
 * application and the shared advertise model to the manager, while init stores the activity,
 * starts the SDK's ad actions, records the start second and starts a repeating Timer. Each tick
 * waits until 30 s after init and until ManagerUtil.isShowInsert() allows it, then posts either a
 * reward video or an insert ad to the UI thread. onResume passes the stored activity, so init must
 * run before it, and onDestroy also stops the timer.
 */
package com.ls.game;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class LsAd {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static LsAd instance;
    private static final String TAG = LsAd.class.getName();
    /**
     * Start time in seconds since the epoch, set by init. If initAdDelay is called without init,
     * the value 0 lets the 30 s check pass on the first tick.
     */
    long startTime = 0;

    public static LsAd getInstance() {
        if (instance == null) {
            instance = new LsAd();
        }
        return instance;
    }

    /**
     * Set only by init, so onResume passes null until init has run.
     */
    private Activity activity;

    public void initApl(Application apl) {
        Log.d(TAG, "initApl: ");
        rXmanager.newInstance().initApplication(apl, true, MyAdvertiseModel.newInstance().model);
    }

    public void init(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "init: ");
        //初始化广告 sdk
        rXmanager.newInstance().initRxBaseADAction(activity, true);
        //获取当前系统时间
        startTime = System.currentTimeMillis() / 1000;
        //延时热启动
        initAdDelay(activity);
    }

    /**
     * The single ad timer; initAdDelay replaces it and onDestroy cancels and clears it.
     */
    Timer runTimer;

    public void initAdDelay(final Activity activity) {
        // A second call replaces the timer, so only one task ticks at a time.
        if (runTimer != null) runTimer.cancel();
        runTimer = new Timer();
        // When this returns true, a fresh timer exists but has no task, so no ads play
        // automatically.
        if (Util.isProvienceNotshow())
            return;
        // The first run comes after 5 s, then one every 10 s.
        runTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long currentTime = (System.currentTimeMillis()) / 1000;
                // Example: with init at second 1000, the ticks near 1005, 1015 and 1025 return
                // here, and the first tick to pass is near 1035.
                if (currentTime - startTime < 30) {
                    return;
                }
                //  如果可以播放
                if (!ManagerUtil.isShowInsert())
                    return;
                // The ads themselves are shown on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                //有余数
                if (currentTime % 3 == 1) {
                    //播放激励视频
                    LsAd.this.showReward("reward");
                } else {
                    // The choice uses the tick's second: at 1036 (remainder 1) a reward video
                    // plays, while 1035 or 1037 (remainders 0 and 2) reach this insert ad.
                    LsAd.this.showInsert("insert");
                }
                    }
                });
            }
        }, 5000, 1000 * 10);
    }
    //播放广告

    public void showAd(String call) {
        // Only logs; no ad is requested.
        Log.d(TAG, "showAd: ");
    }

    public void showReward(String call) {
        Log.d(TAG, "showReward: " + call);
        // The getProps callback body is empty, so the reward result is not used here.
        rXmanager.newInstance().actionAdRewardVideo(0, "reward", true, false, "钻石",
                new rXGameCallBack.rxAdCallback() {
                    @Override
                    public void getProps(String value, String context, int giftType, boolean isSuccess) {

                    }

                });


    }

    public void showInsert(String call) {
        Log.d(TAG, "showInsert: " + call);
        // The call string is passed on as given; the timer sends "insert".
        rXmanager.newInstance().actionFullVideoAndInsert(0, call);
    }

    public void onPause() {
        Log.d(TAG, "onPause: ");
        rXmanager.newInstance().onPause();
    }

    public void onResume() {
        Log.d(TAG, "onResume: ");
        rXmanager.newInstance().onResume(activity, true);
    }


    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        rXmanager.newInstance().onDestroy();
        // Cancelling stops future ticks, and nulling lets a later initAdDelay create a timer
        // without cancelling one first.
        if (runTimer != null) runTimer.cancel();
        runTimer = null;


    }
}
