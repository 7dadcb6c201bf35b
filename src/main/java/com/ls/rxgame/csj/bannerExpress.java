/*
 * Shows one CSJ express banner at a time over rXmanager.activity. adShow checks the activity and
 * the banner switch, then starts the load on the UI thread; a loaded ad first closes any banner
 * still shown, is wrapped in a FrameLayout added as extra content at the top or bottom edge,
 * centred, and rendered. A load error hands over to the GDT banner through the callback. close
 * destroys the ad and removes the wrapper, and runs both when the user dismisses the banner and
 * before each new one.
 */
package com.ls.rxgame.csj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxlog.MyLog;

/**
 * 穿山甲banner广告: a CSJ express banner over rXmanager.activity, CSJBANNERWIDTH dp wide.
 */
public class bannerExpress {

    /**
     * The banner now shown and its wrapper; close clears both, so a second call finds nothing to
     * do.
     */
    private TTNativeExpressAd mTTAd;
    private FrameLayout bannerLayout;

    /**
     * gravityType BANNEREXPRESSTOP (401) puts the banner at the top, any other value at the bottom.
     * No ad hands the GDT banner to callback, when there is one.
     */
    public void adShow(final int gravityType, final rXGameCallBack.rxBannerCallback callback) {
        final Activity activity = rXmanager.activity;
        // With no activity, or CSJ banners switched off, nothing is shown and callback is not
        // called.
        if (activity == null || ManagerUtil.checkIsCsjNotShowBanner()) return;
        // The wrapper is later added to the activity's views, which must happen on the UI thread,
        // so the load starts there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load(activity, gravityType, callback);
            }
        });
    }

    private void load(final Activity activity, final int gravityType, final rXGameCallBack.rxBannerCallback callback) {
        // The accepted width is CSJBANNERWIDTH, 350 dp by default.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rXmanager.newInstance().advertiseModel.getCbannerID())
                .setExpressViewAcceptedSize(ConstantData.CSJBANNERWIDTH, 0)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.d("csj bannerExpress onError: " + code + ", " + message);
                if (callback != null) {
                    callback.callback(ConstantData.SHOEBANNERGDT);
                }
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // Clears a banner left from an earlier call so only one is on screen and its ad is
                // destroyed.
                close();
                mTTAd = ad;
                bannerLayout = new FrameLayout(activity);
                bannerLayout.addView(ad.getExpressAdView());
                int gravity = gravityType == showADAction.BANNEREXPRESSTOP ? Gravity.TOP : Gravity.BOTTOM;
                // addContentView lays the wrapper over the existing content, wrap_content sized
                // and centred horizontally at the chosen edge.
                activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view) {
                        // Stored in seconds, the unit of the other ConstantData show times.
                        ConstantData.showBannerTime = System.currentTimeMillis() / 1000;
                    }

                    @Override
                    public void onAdDismiss() {
                        // A user dismissal runs the same cleanup as an explicit close.
                        close();
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * May be called off the UI thread; the banner leaves the screen on the UI thread.
     */
    public void close() {
        // The ad is destroyed on the calling thread; only the view removal is posted.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        // Taking the wrapper into a local and clearing the field first means the posted removal
        // touches only this wrapper, never one a later banner stores in the field.
        final FrameLayout layout = bannerLayout;
        bannerLayout = null;
        if (layout == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The wrapper may already have no parent by the time this runs, so the parent is
                // checked first.
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
            }
        });
    }
}
