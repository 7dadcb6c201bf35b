package com.ls.rxproject.common.luckydraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An eight-cell prize panel: the cells form a ring on a 3x3 grid (clockwise from the top left,
 * the middle stays free for the draw button). startGame lights the cells in turn; tryToStop slows
 * down and stops on the cell asked for, then the listener hears onAnimationEnd.
 * Cell i is child i; the lit cell is the selected one.
 */
public class LuckyMonkeyPanelView extends FrameLayout {
    /** Grid column and row of each cell, in ring order. */
    private static final int[][] GRID = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};
    private static final int CELLS = 8;
    private static final long FAST_DELAY = 60;
    private static final long DELAY_STEP = 30;

    public interface LuckyMonkeyAnimationListener {
        void onAnimationEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LuckyMonkeyAnimationListener listener;
    private int currentIndex = 0;
    private boolean running = false;
    private boolean stopping = false;
    private int stopPosition;
    /** Steps still to go once stopping. */
    private int stepsLeft;

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < CELLS; i++) {
            View cell = new View(context);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.rgb(255, 214, 0)));
            bg.addState(new int[]{}, new ColorDrawable(Color.rgb(230, 60, 50)));
            cell.setBackground(bg);
            addView(cell);
        }
        light(currentIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() / 3, h = getMeasuredHeight() / 3;
        for (int i = 0; i < CELLS; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = (right - left) / 3, h = (bottom - top) / 3, gap = Math.max(1, Math.min(w, h) / 20);
        for (int i = 0; i < CELLS; i++) {
            int x = GRID[i][0] * w, y = GRID[i][1] * h;
            getChildAt(i).layout(x + gap, y + gap, x + w - gap, y + h - gap);
        }
    }

    private void light(int index) {
        for (int i = 0; i < CELLS; i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public boolean isGameRunning() {
        return running;
    }

    /** Starts cycling; does nothing while a game runs. */
    public void startGame() {
        if (running) {
            return;
        }
        running = true;
        stopping = false;
        handler.postDelayed(tick, FAST_DELAY);
    }

    /** Slows down over at least one more round and stops on position (0-7). */
    public void tryToStop(int position) {
        if (!running || stopping) {
            return;
        }
        stopPosition = ((position % CELLS) + CELLS) % CELLS;
        stepsLeft = CELLS + (stopPosition - currentIndex + CELLS) % CELLS;
        stopping = true;
    }

    public void setGameListener(LuckyMonkeyAnimationListener listener) {
        this.listener = listener;
    }

    /** Back to the first cell, unless a game runs. */
    protected void resetPanel() {
        if (!running) {
            currentIndex = 0;
            light(currentIndex);
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (stopping && stepsLeft == 0) {
                running = false;
                stopping = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                return;
            }
            currentIndex = (currentIndex + 1) % CELLS;
            light(currentIndex);
            long delay = FAST_DELAY;
            if (stopping) {
                stepsLeft--;
                delay += (CELLS * 2 - Math.min(stepsLeft, CELLS * 2)) * DELAY_STEP;
            }
            handler.postDelayed(this, delay);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        running = false;
    }
}
