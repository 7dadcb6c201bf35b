/*
 * Shows a dialog anchored to the bottom of the screen that lists length placeholder rows. When it
 * is closed with an action, the after-video step is routed to the screen that opened it. show
 * stores the activity, length and dialog in static fields that the static close method reads, so
 * show must run before close. The close button dismisses the dialog without running any action.
 */
package com.ls.rxproject.fragment.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.UpdateEveryDayActivity;
import com.ls.rxproject.adapter.BottomShitAdapter;
import com.ls.rxproject.domain.BottomShitModel;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.TaskFragment;

import java.util.ArrayList;

/**
 * desc  视频底部弹框
 */
public class BottomShitDialogUtil implements View.OnClickListener {

    private static BottomShitDialogUtil instance;

    private RecyclerView rv_dialog_task_bottom;
    private BottomShitAdapter adapter;
    private ImageView iv_close;
    private ArrayList<BottomShitModel> list;
    private LinearLayoutManager layoutManager;

    /**
     * This field is static so the static close method can reach it; each call to show overwrites
     * it.
     */
    private static Activity activity;


    /**
     * This is the row count from the last show. In CoinHomeActivity, close uses a count of 1 to
     * call CashFragment and any other count to call TaskFragment.
     */
    private static int length;

    private static Dialog dialog;

    public static BottomShitDialogUtil getInstance() {
        if (instance == null) {
            instance = new BottomShitDialogUtil();
        }

        return instance;
    }


    /**
     * 显示
     *
     * @param activity
     */
    public void show(Activity activity, int layoutId, int styleId, int length) {

        // These values are stored before the view is built, so the row loop and close use this
        // call's values.
        BottomShitDialogUtil.length = length;

        BottomShitDialogUtil.activity = activity;

        View rootView = activity.getLayoutInflater().inflate(layoutId, null, false);

        rv_dialog_task_bottom = rootView.findViewById(R.id.rv_dialog_task_bottom);
        rv_dialog_task_bottom.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(rootView.getContext());
        rv_dialog_task_bottom.setLayoutManager(layoutManager);

        // The adapter comes from BottomShitAdapter.getInstance, using this length and the item
        // layout.
        adapter = BottomShitAdapter.getInstance(length, R.layout.adapter_dialog_video_item);
        iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        list = new ArrayList<>();
        // Fills the list with length empty models, one per row. For example, length 3 gives three
        // rows and length 0 gives an empty list.
        for (int i = 0; i < BottomShitDialogUtil.length; i++) {
            list.add(new BottomShitModel());
        }
        adapter.replaceData(list);
        rv_dialog_task_bottom.setAdapter(adapter);
        dialog = new Dialog(activity, styleId);
        dialog.setContentView(rootView);
        // The dialog is placed at the bottom; the next line makes it full width, with a height
        // that wraps its content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 关闭后按当前页面执行视频后的操作
     *
     * @param isAction
     */
    public static void close(boolean isAction, boolean isEnd) {
        // Logs the stored activity's class name before dismissing the dialog.
        MyLog.d(BottomShitDialogUtil.class.getName(), activity.getLocalClassName());
        dialog.dismiss();
        // The close button passes false, so closing it runs no after-video action.
        if (!isAction) return;

        // These are separate checks on the runtime class of the stored activity, so each matching
        // screen runs its own videoAfterAction.
        if (activity instanceof CashEverydayActivity) {
            CashEverydayActivity.getInstance().activity.videoAfterAction();
        }


        if (activity instanceof CoinHomeActivity) {
            // For example, CoinHomeActivity with length 1 calls CashFragment and returns, while
            // length 5 calls TaskFragment and goes on to the UpdateEveryDayActivity check.
            if (length == 1) {
                CashFragment.getInstance().videoAfterAction();
                // Returning here skips the UpdateEveryDayActivity check.
                return;
            } else {
                TaskFragment.getInstance().videoAfterAction();
            }
        }

        if (activity instanceof UpdateEveryDayActivity) {
            UpdateEveryDayActivity.getInstance().activity.videoAfterAction();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so only its id is handled.
        if (v.getId() == R.id.iv_close) {
            close(false, false);
        }
    }

}
