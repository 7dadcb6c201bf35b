// Stand-in for the Kuaishou ad SDK: a loaded ad, drawn as a plain box with the word AD.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsAd {
    /** Play time of a full-screen or splash ad before it closes by itself. */
    static final long PLAY_MS = 3000;

    private static TextView box(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 102, 0));
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(200);
        return view;
    }

    /** An ad view for a container: shown once attached, closed (and removed) on a tap. */
    public View getAdView(Context context, final KsAdListener listener) {
        final TextView view = box(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                listener.onAdClose();
            }
        });
        return view;
    }

    /** A splash ad view: like getAdView, and it closes by itself after its play time. */
    public View getSplashView(Context context, final KsAdListener listener) {
        final View view = getAdView(context, listener);
        KsAdSDK.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null) view.performClick();
            }
        }, PLAY_MS);
        return view;
    }

    /** A full-screen ad (reward, insert, full video): shown, rewarded and closed after its play time. */
    public void showFullScreen(Activity activity, final KsAdListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box(activity));
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdShow();
        KsAdSDK.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify();
                dialog.dismiss();
                listener.onAdClose();
            }
        }, PLAY_MS);
    }
}
