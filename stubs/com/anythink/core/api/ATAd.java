// Stand-in for the TopOn ad SDK (com.anythink): one ad of any kind (reward, insert, full video,
// native, banner). No network, no real ads: a load for a non-empty placement id answers a plain
// box with the word AD, an empty id answers "no ad". Events arrive on the main thread.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ATAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Play time of a full-screen or splash ad before it closes by itself. */
    public static final long PLAY_MS = 3000;

    private final String placementId;
    private ATAdListener listener;
    private boolean ready;

    public ATAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static TextView box(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 102, 204));
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(150);
        return view;
    }

    public void load(final ATAdListener listener) {
        this.listener = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ready = placementId != null && !placementId.isEmpty();
                if (ready) {
                    listener.onAdLoaded();
                } else {
                    listener.onNoAd(new AdError("no ad for placement '" + placementId + "'"));
                }
            }
        });
    }

    /** Full screen: shown, rewarded and closed after the play time. */
    public void show(Activity activity) {
        if (!ready) return;
        final ATAdInfo info = new ATAdInfo(placementId);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box(activity));
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdShow(info);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onReward(info);
                dialog.dismiss();
                listener.onAdClose(info);
            }
        }, PLAY_MS);
    }

    /** In a container (native, banner): shown at once, closed and removed on a tap. */
    public void show(ViewGroup container) {
        if (!ready) return;
        final ATAdInfo info = new ATAdInfo(placementId);
        container.removeAllViews();
        container.addView(box(container.getContext()));
        container.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
                listener.onAdClose(info);
            }
        });
        listener.onAdShow(info);
    }
}
