/*
 * Stand-in for the CSJ ad SDK: the ad loader. A request with a non-empty ad id answers a plain
 * placeholder ad, one with an empty id the "no ad" error; both posted to the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.PlaceholderAd;

public class TTAdNative {
    /** Colour of the CSJ placeholder box. */
    static final int COLOR = 0xFF1565C0;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    /**
     * The timeout is ignored and onTimeout is never called: the result is posted at once, unlike
     * the CSJ SDK, which reports a timeout when no splash loads in time.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.hasId(slot.codeId)) {
                listener.onError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.hasId(slot.codeId)) {
                listener.onError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.hasId(slot.codeId)) {
                listener.onError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }

    /** Banners and native cards alike: an ad view of the slot's express size. */
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.hasId(slot.codeId)) {
                listener.onError(PlaceholderAd.NO_AD, PlaceholderAd.NO_AD_MSG);
            } else {
                listener.onNativeExpressAdLoad(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
            }
        });
    }
}
