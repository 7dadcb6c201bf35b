/*
 * Puts one GDT banner at the top centre of rXmanager.activity, replacing any earlier one, and
 * removes it on no ad, on close or through close(). The banner lives in a static field, so all
 * instances share it; close() swaps the field to null first and then destroys and detaches the old
 * view on the main thread. When no activity is set or gdt_b is "0", initBanner returns without
 * calling the callback.
 */
package com.ls.rxgame.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.banner.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通banner广告: a GDT banner at the top of rXmanager.activity, GDTBANNERWIDTH px wide.
 */
public class UnifiedBannerActivity {

    /**
     * Shared by all instances; at most one banner is tracked at a time.
     */
    private static UnifiedBannerView bannerView;

    /**
     * No ad hands the CSJ banner to callback, when there is one.
     */
    public void initBanner(final rXGameCallBack.rxBannerCallback callback) {
        final Activity activity = rXmanager.activity;
        if (activity == null || rXmanager.newInstance().advertiseModel.getGdt_b().equals("0")) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous banner is removed before a new one is added, so banners do not pile
                // up in the content view.
                close();
                bannerView = new UnifiedBannerView(activity, rXmanager.newInstance().advertiseModel.getGbannerID(), new UnifiedBannerView.ADListener() {
                    @Override
                    public void onADReceive() {
                        // Receive time in seconds since the epoch.
                        ConstantData.showBannerTime = System.currentTimeMillis() / 1000;
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        MyLog.d("gdt banner onNoAD: " + error.getErrorCode() + ", " + error.getErrorMsg());
                        // The empty view is removed before CSJ is asked for its banner.
                        close();
                        if (callback != null) {
                            callback.callback(ConstantData.SHOEBANNERCSJ);
                        }
                    }

                    @Override
                    public void onADClosed() {
                        close();
                    }
                });
                // Width is a fixed pixel count from GDTBANNERWIDTH; height wraps the ad.
                activity.addContentView(bannerView, new FrameLayout.LayoutParams(ConstantData.GDTBANNERWIDTH,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                // Loading starts only after the view is attached to the content view.
                bannerView.loadAD();
            }
        });
    }

    /**
     * May be called off the UI thread; the banner leaves the screen on the UI thread.
     */
    public static void close() {
        // Reading and nulling the field before posting means a second close() posts nothing for
        // this view, and a banner stored afterwards is left alone by this post.
        final UnifiedBannerView view = bannerView;
        bannerView = null;
        if (view == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.destroy();
                // The parent check keeps the removal from failing when the view was never attached
                // or is already detached.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }
}
