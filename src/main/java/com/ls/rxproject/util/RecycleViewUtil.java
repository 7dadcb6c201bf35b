/*
 * Scrolls a RecyclerView to its last item, posting the work to the UI thread so that callers on
 * any thread can use it.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public class RecycleViewUtil {
    /** Scrolls the list to its last item. */
    public static void scrollRecycle(final RecyclerView recyclerView, Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A list with no adapter or no items is skipped, because position itemCount - 1
                // would be -1.
                if (adapter != null && adapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }
}
