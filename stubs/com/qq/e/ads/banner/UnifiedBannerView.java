/*
 * Stand-in for the GDT ad SDK: a banner view. A non-empty ad id fills it with the placeholder,
 * an empty one reports "no ad"; a tap on the banner closes it.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class UnifiedBannerView extends FrameLayout {
    public interface ADListener {
        void onADReceive();

        void onNoAD(AdError error);

        void onADClosed();
    }

    private final String posId;
    private ADListener listener;

    public UnifiedBannerView(Activity activity, String posId, ADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (listener == null) return;
            if (!PlaceholderAd.hasId(posId)) {
                listener.onNoAD(new AdError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG));
                return;
            }
            View view = PlaceholderAd.view(getContext(), GDTAdSdk.STAND_IN_COLOR, 0, 0);
            view.setOnClickListener(v -> {
                removeAllViews();
                if (listener != null) listener.onADClosed();
            });
            removeAllViews();
            addView(view);
            listener.onADReceive();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
