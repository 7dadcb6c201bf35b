/* Stand-in for the CSJ ad SDK: a splash ad; it shows, then its time is over at once. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

public class TTSplashAd {
    private final View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = PlaceholderAd.view(context, TTAdNative.COLOR, 0, 0);
    }

    public View getSplashView() {
        return view;
    }

    /** 0: the stand-in ad offers no download. */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        PlaceholderAd.post(() -> listener.onAdShow(view, getInteractionType()));
        PlaceholderAd.post(listener::onAdTimeOver);
    }
}
