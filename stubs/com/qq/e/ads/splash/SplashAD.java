/*
 * Stand-in for the GDT ad SDK: a splash ad. A non-empty ad id loads the placeholder, which is
 * shown and then dismissed at once; an empty id reports "no ad". All posted to the main thread.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class SplashAD {
    /** Asked before an app ad downloads; the stand-in offers no download, so it asks nothing. */
    public interface DownloadConfirmListener {
    }

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(final ViewGroup container) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.hasId(posId)) {
                listener.onNoAD(new AdError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            if (container != null) showAd(container);
        });
    }

    public void showAd(ViewGroup container) {
        View view = PlaceholderAd.view(activity, GDTAdSdk.STAND_IN_COLOR, 0, 0);
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.removeAllViews();
        container.addView(view);
        PlaceholderAd.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        PlaceholderAd.post(listener::onADDismissed);
    }

    public int getECPMLevel() {
        return 0;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /** The stand-in never zooms out, so there is no bitmap. */
    public Bitmap getZoomOutBitmap() {
        return null;
    }
}
