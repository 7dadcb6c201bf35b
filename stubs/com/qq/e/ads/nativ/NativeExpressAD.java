/*
 * Stand-in for the GDT ad SDK: the native card loader. A non-empty ad id answers a placeholder
 * card of the asked size (dp), an empty one "no ad"; posted to the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class NativeExpressAD {
    public interface ADListener {
        void onADLoaded(NativeExpressADView view);

        void onNoAD(AdError error);

        void onADExposure(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private final String posId;
    private final ADListener listener;

    public NativeExpressAD(Context context, float widthDp, float heightDp, String posId, ADListener listener) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasId(posId)) {
                listener.onADLoaded(new NativeExpressADView(context, widthDp, heightDp, listener));
            } else {
                listener.onNoAD(new AdError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG));
            }
        });
    }
}
