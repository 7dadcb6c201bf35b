/*
 * Runs a TopOn splash: onCreate loads it into splash_ad_container, and the listener callbacks
 * choose between showing it and leaving. A not-ready load, a no-ad error and a dismissal each end
 * in goHome, which opens the game through ManagerUtil and finishes this screen.
 */
package com.ls.rxgame.topon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ls.rxgame.R;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.topon.zoomout.SplashEyeAdHolder;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxlog.MyLog;

/**
 * Shows the TopOn splash ad (ad config tsplash) in splash_ad_container and goes to the game when
 * it ends or when there is none, as the other splashes do.
 */
public class SplashAdShowActivity extends Activity implements ATSplashAdListener {
    private static final String TAG = SplashAdShowActivity.class.getName();
    private ATSplashAd splashAd;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_topon);
        container = findViewById(R.id.splash_ad_container);
        ToponManager.getInstance().init(this);
        // 5000 is the fetch timeout in milliseconds; this activity is the listener.
        splashAd = new ATSplashAd(this, rXmanager.newInstance().advertiseModel.getTsplash(), this, 5000, "");
        splashAd.loadAd();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // A load reported without a ready ad, such as after a timeout, leaves at once instead of
        // waiting.
        if (splashAd.isAdReady()) {
            splashAd.show(this, container);
        } else {
            goHome();
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // Only logged; this callback does not leave the screen.
        MyLog.d(TAG, "onAdLoadTimeout");
    }

    @Override
    public void onNoAdError(AdError error) {
        MyLog.d(TAG, "onNoAdError " + error.getFullErrorInfo());
        goHome();
    }

    @Override
    public void onAdShow(ATAdInfo info) {
        MyLog.d(TAG, "onAdShow " + info);
    }

    @Override
    public void onAdClick(ATAdInfo info) {
    }

    @Override
    public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extraInfo) {
        // Stored in the static holder before leaving so the next screen can pick up the zoom-out
        // ad.
        SplashEyeAdHolder.splashEyeAd = extraInfo.getAtSplashEyeAd();
        goHome();
    }

    private void goHome() {
        ManagerUtil.goHomeActivity(this);
        // Finishing after the start keeps Back from returning to the splash.
        finish();
    }
}
