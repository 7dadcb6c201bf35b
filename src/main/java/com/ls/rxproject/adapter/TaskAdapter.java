/*
 * Renders task rows with a title, a progress count, a progress bar and an action button whose look
 * depends on whether the task is finished and claimed. A click goes through buttonActionType:
 * claimed tasks show a toast, finished ones open a reward dialog with a random amount, and
 * unfinished ones go to the task via ConstUtil.goActionTask. Opening the reward plays a rewarded
 * ad when ConstUtil.isShowAd() holds, then reports the claim through Api.creatUserTask and, on
 * success, starts RewardDetailActivity with the amount. A static activity set by getInstance
 * serves all these steps.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskListModel.TaskListDataBean, BaseViewHolder> {

    /**
     * A fresh copy of the last data passed to addDataList.
     */
    private ArrayList<TaskListModel.TaskListDataBean> list;
    private static TaskAdapter instance;
    /**
     * Views of the reward dialog currently shown; showRedpackage overwrites them each time.
     */
    private View showDialog;
    private TextView tv_redpackage_tips;
    private TextView tv_redpackage_money;
    private ImageView iv_icon_open;
    private TextView tv_game_tips;
    /**
     * Replaced on every getInstance call; used for toasts, dialogs, navigation and starting the
     * detail screen.
     */
    private static Activity mActivity;
    private TextView tv_game_task_money;

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static TaskAdapter getInstance(Activity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) instance = new TaskAdapter(layoutResId);
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListModel.TaskListDataBean item) {
        String taskType = ConstUtil.getTaskType(item.getType());
        helper.setText(R.id.tv_task_title, taskType);
        // The count is capped at the target: length 7 with num 5 shows "(5/5)", length 3 shows
        // "(3/5)"; the progress bar gets the raw length.
        helper.setText(R.id.tv_task_desc, item.getLength() > item.getNum() ? "(" + item.getNum() + "/" + item.getNum() + ")" : "(" + item.getLength() + "/" + item.getNum() + ")");
        helper.setProgress(R.id.pb_task, item.getLength(), item.getNum());
        Button bt_action_task = helper.getView(R.id.bt_action_task);
        tv_game_tips = helper.getView(R.id.tv_game_tips);
        tv_game_task_money = helper.getView(R.id.tv_game_task_money);
        // Hidden on every bind, because recycled rows may carry an earlier state.
        tv_game_task_money.setVisibility(View.GONE);
        // getType() must not be null here, or equals throws.
        if (item.getType().equals(TimeLineType.gamepackage)) {
            tv_game_tips.setVisibility(View.VISIBLE);
        } else {
            tv_game_tips.setVisibility(View.GONE);
        }
        // Three states: progress reached and unclaimed gives the green claim button, claimed gives
        // the grey done button, and anything short of the target gives the orange go button.
        if (item.getLength() >= item.getNum()) {
            if (!item.getComplate()) {//reward not claimed yet
                bt_action_task.setBackgroundResource(R.drawable.shap_task_green);
                bt_action_task.setText("去领取");
            } else {//任务完成
                bt_action_task.setBackgroundResource(R.drawable.shap_task_grey);
                bt_action_task.setText("已完成");
            }
        } else {
            bt_action_task.setBackgroundResource(R.drawable.shap_task_origen);
            bt_action_task.setText("去完成");
        }


        // Set again on each bind, so a recycled button acts on the item it now shows.
        bt_action_task.setOnClickListener((v) -> {
            buttonActionType(item);
        });

        View ll_task_item = helper.getView(R.id.ll_task_item);
        /**
         *  新手引导
         * */
        if (ConstUtil.isRewardDetail && helper.getAdapterPosition() == 1) {
            // Clearing the flag stops later binds from showing the guide again; it only triggers
            // for the row at adapter position 1.
            ConstUtil.isRewardDetail = false;

            PreferenceUtil sp = PreferenceUtil.getInstance(mActivity);
            Boolean taskadapterguid = sp.getBooleanData("TASKADAPTERGUID");
            // The stored preference keeps the guide from reappearing in later sessions once it has
            // been dismissed.
            if (!taskadapterguid)
                ConstUtil.showGuidActivity(mActivity, ll_task_item, R.layout.task_guid_goto_anwser, "task_goto_anwser", new RxManagerCallback() {
                    @Override
                    public void guid(String status) {
                        // Only a "hide" status records the flag and opens the anwser task.
                        if (status.equals("hide")) {//判断隐藏和显示
                            sp.putBooleanData("TASKADAPTERGUID", true);
                            ConstUtil.goActionTask(mActivity, TimeLineType.anwser);
                        }
                    }
                });


        }

    }


    /**
     * Handles a click on a task's action button.
     */
    public void buttonActionType(TaskListModel.TaskListDataBean item) {
        String taskType = item.getType();
        // Claimed state is checked first, so a claimed task shows the toast even when its progress
        // meets the target.
        if (item.getComplate()) {
            ToastUtil.getInstance(mActivity).warningShortToast("该任务已完成");
            return;
        }
        if (item.getLength() >= item.getNum()) {
            showRedpackage(taskType, item);
        } else {
            ConstUtil.goActionTask(mActivity, taskType);
        }
    }


    private void showRedpackage(String taskType, TaskListModel.TaskListDataBean item) {
        showDialog = DialogUtil.getInstance().showDialog(mActivity, R.layout.dialog_redpackage_luckydraw);
        // If no dialog view comes back, nothing is shown and the task stays unclaimed.
        if (showDialog != null) {
            iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
            tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
            tv_redpackage_tips.setText("任务完成奖励");
            tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
            // Drawn once per dialog and captured by the click listener, so the amount shown is the
            // amount reported to the server.
            double money = ConstUtil.creatRandomBetweenMoney(0.1, 1.5, false);
            tv_redpackage_money.setText(money + "元");
            iv_icon_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReward(taskType, item, money);
                }
            });
            ConstUtil.showNative(showDialog, 240, 150, false, null);
        }
    }

    private void showReward(String taskType, TaskListModel.TaskListDataBean item, double money) {
        if (ConstUtil.isShowAd()) {
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    // Reporting runs whenever the ad callback fires, whatever isStatus holds.
                    taskCompleteDataToService(taskType, item, money);
                }
            });
        } else {
            taskCompleteDataToService(taskType, item, money);
        }
    }

    private void taskCompleteDataToService(String taskType, TaskListModel.TaskListDataBean item, double money) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // With no user model it returns silently and the dialog stays open.
        if (rxModelManager.userModel == null) return;
        String token = rxModelManager.userModel.getUser().getToken();
        String channelId = rxModelManager.advertiseModel.getChannelId();
        // The dialog is closed before the request, so a failed request leaves no dialog and no
        // navigation, since only success is handled.
        DialogUtil.getInstance().dismiss();
        Api.getInstance().creatUserTask(token, channelId, money, item.getId(), taskType).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                Intent intent = new Intent(mActivity, RewardDetailActivity.class);
                // Passes the amount shown in the dialog to the detail screen.
                intent.putExtra("REWARDMONEY", money);
                intent.putExtra("TIME", 0);
                mActivity.startActivity(intent);
            }
        });


    }






    public void addDataList(TaskAdapter adapter, List<TaskListModel.TaskListDataBean> listData) {
        // The adapter gets a new ArrayList rather than the caller's list object.
        list = new ArrayList<>();
        list.addAll(listData);
        adapter.replaceData(list);
    }



}
