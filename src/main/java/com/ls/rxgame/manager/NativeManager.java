/*
 * Shows a full-screen native ad by walking an ordered list of ad networks and moving to the next
 * one whenever the current one reports a failure. show stores the container and size, builds one
 * callback and calls actionAd. actionAd reads the network code at the shared static cursor
 * adTimes, advances the cursor and starts that network's ad on a new thread. Failure reports come
 * back through the callback, which either calls actionAd again or, once the cursor reaches the end
 * of the list, resets it and falls back to an interstitial. A close report resets the cursor and
 * forwards to rXmanager.rxNativeCloseCallback.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.CsjDoubleFullNativeExpress;
import com.ls.rxgame.gdt.GdtNativeDoubleFullADUnified;
import com.ls.rxgame.kuaishou.KuaishouManager;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

public class NativeManager {
    /**
     * Refreshed from ManagerUtil only when show is called with noCallback false; otherwise the
     * previous value is kept.
     */
    public String showType = ConstantData.NATIVECSJ;
    private Activity activity;
    FrameLayout container;
    float width;
    float height;
    /**
     * Static cursor shared by every call: the index of the next entry in the network list to try.
     * It is reset to 0 at the start of each show, on close, and after the list is exhausted.
     */
    private static int adTimes = 0;
    /**
     * Kept as a field so each retry passes this same callback on to the next network.
     */
    private rXGameCallBack.rXNativeFullCallback callback;

    private static NativeManager instance;

    /**
     * Created lazily on first use and reused afterwards.
     */
    public static NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    //isCloseCallback 是否关闭回调
    public void show(final FrameLayout container, float widht, float height, final boolean isCloseCallback, boolean noCallback) {
        // Each show starts from the first network, whatever position an earlier chain left the
        // cursor at.
        initTimes();
        Util.getLocalAndTelephonyManager(rXmanager.activity);

        this.width = widht;
        this.height = height;
        this.container = container;
        if (!noCallback) {
            showType = ManagerUtil.checkAdNativeType();
        }
        // The list is fetched once per show and captured by the callback, so every retry in this
        // chain walks the same order.
        final char[] adType = ManagerUtil.getAdType();
        callback = new rXGameCallBack.rXNativeFullCallback() {
            @Override
            public void callback(String type, boolean isClose, boolean isShow) {
                MyLog.d(NativeManager.class.getName(), "---isType---" + type + "-------isClose-----" + isClose + "----isShow---" + isShow + "---adTimes---" + adTimes);
                if (isClose) {
                    initTimes();
                    if (rXmanager.rxNativeCloseCallback != null) {
                        rXmanager.rxNativeCloseCallback.callback();
                    }
                } else {
                    // Trace with a three-entry list: the first attempt leaves adTimes at 1, and
                    // failures move it to 2 and then 3. Once it equals the length every entry has
                    // been tried, so the chain stops instead of retrying.
                    if (adType.length == adTimes) {
                        initTimes();
                        if (!isCloseCallback) {
                            InsertManager.newInstance().show(true);
                        }
                    } else {
                        // The same callback is passed again so that the next failure comes back
                        // here.
                        actionAd(adType, widht, height, container, callback);
                    }
                }
            }
        };
        actionAd(adType, widht, height, container, callback);
    }

    /**
     * Starts at most one network per call. On a recognised code it advances the cursor before
     * starting the ad and breaks, so the callback can tell how many entries have already been
     * used.
     */
    private static void actionAd(final char[] adType, final float widht, final float height, final FrameLayout container, final rXGameCallBack.rXNativeFullCallback callback) {

        Activity activity = rXmanager.activity;
        // Without an activity nothing is started and no callback fires, so the chain ends here
        // with the cursor unchanged.
        if (activity == null) {
            return;
        }
        for (int i = 0; i < adType.length; i++) {
            // Keeps the index in range if the cursor has run past the end; in that case the last
            // entry is tried again.
            if (adTimes >= adType.length) {
                adTimes = adType.length - 1;
            }
            if (adType[adTimes] == AdType.ksAd) {
                MyLog.d(NativeManager.class.getName(), "NativeManager--- KSManager调用");
                adTimes++;
                // Kuaishou must be initialised first. A failed init is reported as neither closed
                // nor shown, so the callback moves on to the next network.
                if (!rXmanager.isKsInit) {
                    rXmanager.initKs(new rXGameCallBack.ksInit() {
                        @Override
                        public void callback(boolean isCallback) {
                            if (isCallback) {
                                showKsNav(container, callback, activity);
                            } else {
                                if (callback != null) {
                                    callback.callback(ConstantData.NATIVEKS, false, false);
                                }
                            }
                        }
                    });
                } else {
                    showKsNav(container, callback, activity);
                }
                break;
            } else if (adType[adTimes] == AdType.csjAd) {
                MyLog.d(NativeManager.class.getName(), "NativeManager--- initCSJ调用");
                adTimes++;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CsjDoubleFullNativeExpress.getInstance().show(container, widht, height, callback);
                    }
                }).start();
                break;
            } else if (adType[adTimes] == AdType.gdtAd) {
                MyLog.d(NativeManager.class.getName(), "NativeManager--- initGDT调用");
                adTimes++;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GdtNativeDoubleFullADUnified.getInstance().show(container, widht, height, callback);
                    }
                }).start();
                break;
            }
        }
    }

    private static void showKsNav(final FrameLayout container, final rXGameCallBack.rXNativeFullCallback callback, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                KuaishouManager.getInstance().showNav(activity, container, callback);
            }
        }).start();
    }

    /**
     * 重置
     */
    private static void initTimes() {
        adTimes = 0;
    }
}
