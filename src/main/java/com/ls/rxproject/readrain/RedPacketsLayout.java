/*
 * Runs a timed rain of tappable red packets: startRain posts the drop runnable on the main
 * handler, and each run adds one packet and reposts itself every DROP_INTERVAL ms until rainEnd.
 * Each packet is a TextView that a ValueAnimator moves along a BezierEvaluator path with two
 * random control points. A tap calls clickCallback and cancels the animator, and the animator's
 * end removes the view. falling counts the packets on screen, and checkEnd calls endRedRain once
 * when time is up and falling is zero.
 */
package com.ls.rxproject.readrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxproject.readrain.bezier.BezierEvaluator;

import java.util.Random;

/**
 * Red packet rain: for RAIN_TIME packets keep falling from the top along BezierEvaluator curves.
 * A tap takes the packet away and is reported; when the last packet has gone, the end is
 * reported once.
 */
public class RedPacketsLayout extends RelativeLayout {
    /**
     * With these values a rain drops packets at 0, 150, … 9900 ms, about 67 in all, and the last
     * one can still be falling up to 3000 ms after rainEnd.
     */
    private static final long RAIN_TIME = 10000;
    private static final long DROP_INTERVAL = 150;
    private static final long FALL_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private RedRain callback;
    private long rainEnd;
    private int falling;
    private boolean raining;

    public RedPacketsLayout(Context context) {
        super(context);
    }

    public RedPacketsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the rain; ignored while one is on. */
    public void startRain(RedRain callback) {
        if (raining) {
            return;
        }
        this.callback = callback;
        raining = true;
        falling = 0;
        rainEnd = SystemClock.uptimeMillis() + RAIN_TIME;
        handler.post(drop);
    }

    private final Runnable drop = new Runnable() {
        @Override
        public void run() {
            // Once time is up no more packets are added. This checkEnd call covers the case where
            // none are still falling; otherwise the end is reported by the last removePacket.
            if (SystemClock.uptimeMillis() >= rainEnd) {
                checkEnd();
                return;
            }
            addPacket();
            handler.postDelayed(this, DROP_INTERVAL);
        }
    };

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void addPacket() {
        // Before the first layout pass the width and height are 0, so the screen size is used
        // instead.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int pw = dp(44), ph = dp(60);
        final TextView packet = new TextView(getContext());
        packet.setText("红包");
        packet.setTextColor(Color.rgb(255, 214, 0));
        packet.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(220, 30, 30));
        bg.setCornerRadius(dp(6));
        packet.setBackground(bg);
        addView(packet, new LayoutParams(pw, ph));
        falling++;

        // Keeps x between 0 and w - pw so the whole packet stays inside the layout. Example: w =
        // 1080 and pw = 132 give x in [0, 948). max(1) keeps the range positive when the layout is
        // narrower than a packet.
        float range = Math.max(1, w - pw);
        PointF start = new PointF(random.nextFloat() * range, -ph);
        PointF end = new PointF(random.nextFloat() * range, h);
        PointF c1 = new PointF(random.nextFloat() * range, h / 3f);
        PointF c2 = new PointF(random.nextFloat() * range, h * 2 / 3f);
        final ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), start, end);
        animator.setDuration(FALL_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                packet.setX(p.x);
                packet.setY(p.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removePacket(packet);
            }
        });
        packet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packet.getParent() == null) {
                    return;
                }
                if (callback != null) {
                    callback.clickCallback();
                }
                // Cancelling makes the animator call onAnimationEnd, which removes the tapped
                // packet through removePacket.
                animator.cancel();
            }
        });
        packet.setX(start.x);
        packet.setY(start.y);
        animator.start();
    }

    private void removePacket(View packet) {
        // The parent check makes removal happen only once per packet, so falling stays equal to
        // the number of packets on screen.
        if (packet.getParent() == null) {
            return;
        }
        removeView(packet);
        falling--;
        checkEnd();
    }

    private void checkEnd() {
        // raining is cleared before the callback. This reports the end only once and lets
        // endRedRain start a new rain.
        if (raining && falling == 0 && SystemClock.uptimeMillis() >= rainEnd) {
            raining = false;
            if (callback != null) {
                callback.endRedRain();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further drops when the view leaves the window. Clearing raining also means
        // checkEnd will not report an end afterwards.
        handler.removeCallbacks(drop);
        raining = false;
    }
}
