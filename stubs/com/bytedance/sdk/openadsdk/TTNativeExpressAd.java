/*
 * Stand-in for the CSJ ad SDK: a rendered banner or native card. Rendering reports it shown; a
 * tap on it dismisses it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdShow(View view);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        view = PlaceholderAd.view(context, TTAdNative.COLOR, widthDp, heightDp);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdDismiss();
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        PlaceholderAd.post(() -> {
            if (listener != null) listener.onAdShow(view);
        });
    }

    public void destroy() {
        listener = null;
    }
}
