/*
 * Groups single-method callback interfaces that ad, splash, login and text-span code use to report
 * results back to their callers; the outer interface declares no methods itself and holds no
 * state.
 */
package com.ls.rxgame.lisenter;

/**
 * 回调事件接口
 */
public interface rXGameCallBack {

    /**
     * topOn激励视频回调事件
     */
    interface topOnReward {
        void callback(boolean ischeckAdStatus);
    }

    /**
     * topOn开屏的回调
     */
    interface topOnSplash {
        void callback(boolean ischeckAdStatus);
    }

    /**
     * topOn插屏回调
     */
    interface topOnInsert {
        void callback(boolean ischeckAdStatus);
    }

    /**
     * topOnBanner回调
     */
    interface topOnBanner {
        /**
         * BannerThreadCallback implements this and ignores the flag, always continuing with
         * BannerManager.showTHread.
         */
        void callback(boolean ischeckAdStatus);
    }

    /**
     * topOnNativeload回调
     */
    interface topOnNativeLoadCallback {
        void callback(boolean ischeckAdStatus);
    }

    /**
     * topOnNative 回调
     */
    interface topOnNative {
        void callback(boolean ischeckAdStatus);
    }
    /**
     * 插屏完成的回调
     */
    interface rxInsertFinishCallback {
        void callback(boolean isCallback);
    }

    /**
     * native插屏完成的回调
     */
    interface rxNavFinishCallback {
        void callback(boolean isClose, boolean ischeckAdStatus);
    }
    /**
     * 广告激励视频播放完成的回调
     */
    interface rxRewardFinishCallback {
        void callback(boolean isCallback);
    }

    /**
     * 卡片广告信息回调
     */
    interface rxNativeCallback {
        void callback(String showType);
    }

    /**
     * 卡片广告关闭回调
     */
    interface rxNativeCloseCallback {
        /**
         * The landscape dialog in DialogInsertDoubleFullNativeManager passes one of these; it
         * dismisses the dialog and clears its showing flag.
         */
        void callback();
    }

    /**
     * 插屏信息回调
     */
    interface rxInsertCallback {
        void callback(String showType);
    }

    /**
     * 激励视频回调
     */
    interface rxRewardCallback {
        void callback(String showType);
    }

    /**
     * 激励视频转插屏回调
     */
    interface rxRewardToInsertCallback {
        void callback();
    }

    /**
     * 开屏信息回调
     */
    interface rxSplashCallback {
        void callback();
    }

    /**
     * rxBanner广告信息回调
     */
    interface rxBannerCallback {
        /**
         * BannerManager stores the delivered string as its showType and shows the banner again
         * with hasInit true.
         */
        void callback(String showType);
    }

    interface rxSplashFinishCallback {
        void callback(boolean isCallback);
    }

    interface rXNativeFullCallback {
        /**
         * In DialogInsertDoubleFullNativeManager, name selects which slot gets the third ad,
         * isClose true clears the dialog, and isCallback is only logged.
         */
        void callback(String name, boolean isClose, boolean isCallback);
    }

    interface rxAdCallback {
        void getProps(String adType, String adKey, int adID, boolean isSkip);
    }

    /**
     * 快手初始化回调
     */
    interface ksInit {
        /**
         * AdSDKInitUtil passes true when the SDK reports success, and false on SDK failure or when
         * the Kuaishou app id is empty.
         */
        void callback(boolean isCallback);
    }

    interface nativedShow {
        void show();
    }

    /**
     * 穿山甲初始化回调
     */
    interface csjAdInit {
        void callback(boolean isCallback);
    }

    /**
     * 登录回调
     */
    interface loginCallback {
        void callback(boolean isCallback);
    }

    /**
     * 富文本点击事件回调
     */
    interface TextSpanCallback {
        void callback(int position);
    }

}
