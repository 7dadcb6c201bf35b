/*
 * Loads the Kuaishou splash by the ksplash id in rXmanager's ad config and, once it arrives,
 * places its view in SplashActivity's static ks_layout after hiding the csj and gdt layouts.
 * Because those layouts are static fields of SplashActivity, show relies on that screen's views
 * already existing. The callback fires once per outcome, either on a load error or when the ad
 * closes.
 */
package com.ls.rxgame.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAd;
import com.kwad.sdk.api.KsAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadListener;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.SplashActivity;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

/**
 * The Kuaishou splash ad in SplashActivity's ks_layout. callback(true) = no ad, try the next
 * provider; callback(false) = the splash is over.
 */
public class KSSplashManager {

    public static void show(final Activity activity, final rXGameCallBack.rxSplashFinishCallback callback) {
        KsAdSDK.loadAd(rXmanager.newInstance().advertiseModel.getKsplash(), new KsLoadListener() {
            @Override
            public void onAdLoaded(KsAd ad) {
                ViewGroup layout = (ViewGroup) SplashActivity.ks_layout;
                // Hides the other two providers' layouts so only the Kuaishou splash covers the
                // screen.
                SplashActivity.csj_layout.setVisibility(View.GONE);
                SplashActivity.gdt_layout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                // Drops any view left by an earlier load so two splash views never stack.
                layout.removeAllViews();
                layout.addView(ad.getSplashView(activity, new KsAdListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onRewardVerify() {
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) callback.callback(false);
                    }
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onError(int code, String msg) {
                MyLog.d(KSSplashManager.class.getName(), "no splash ad " + code + " " + msg);
                if (callback != null) callback.callback(true);
            }
        });
    }
}
