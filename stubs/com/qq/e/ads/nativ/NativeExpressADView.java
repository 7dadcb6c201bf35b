/* Stand-in for the GDT ad SDK: a native card, the placeholder; rendering reports it shown, a tap closes it. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

import standin.PlaceholderAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.ADListener listener;

    NativeExpressADView(Context context, float widthDp, float heightDp, NativeExpressAD.ADListener listener) {
        super(context);
        this.listener = listener;
        addView(PlaceholderAd.view(context, GDTAdSdk.STAND_IN_COLOR, widthDp, heightDp));
        setOnClickListener(v -> listener.onADClosed(this));
    }

    public void render() {
        PlaceholderAd.post(() -> listener.onADExposure(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
