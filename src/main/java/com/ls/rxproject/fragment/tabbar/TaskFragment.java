/*
 * Shows the task tab: the user's level, the amounts from the task list, and either the unfinished
 * tasks or a "level complete" panel with an unlock button. Each onResume registers with EventBus
 * and calls showServiceDataView, which rebinds the views, shows the level and asks
 * RxModelManager.getTask for data; its callback fills the panels through initServiceData.
 * Unlocking runs through a video bottom sheet, and then videoAfterAction, which on success raises
 * the local level and posts a TaskEvent. onTaskEvent then refreshes with isShowTipsDialog set, so
 * the level-update dialog appears only after an unlock. The static instance is reset by every
 * getLayoutView, and EventBus registration lasts from onResume to onPause.
 */
package com.ls.rxproject.fragment.tabbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.adapter.TaskAdapter;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.event.TaskEvent;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.GameCenterUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv_task;
    private TaskAdapter adapter;
    private CoinHomeActivity taskActivity;
    private TextView tv_invation_group_user_level_money;
    private TextView tv_invation_platform;
    private Button bt_task_play;
    private LinearLayout ll_task_no_complete;
    private LinearLayout ll_task_complete;
    private TextView tv_current_level;
    private TextView tv_next_level;
    private Button bt_level_update;
    /**
     * Set back to false at the start of each refresh, then set to true if any task in the list is
     * not complete.
     */
    private boolean isTask;
    private TextView tv_level_tips;
    private TextView tv_user_level;
    private View view;
    private TextView tv_level_tips_next;
    private Button bt_update_level_tips;
    /**
     * Reference to this fragment, passed to ConstUtil.showGuidFragment from onResume.
     */
    private TaskFragment fragment;
    private View showDialog;
    private ImageButton ib_close_button;
    /**
     * False after each onResume and true after a TaskEvent, so the level-update dialog opens only
     * on a refresh that an unlock started.
     */
    private boolean isShowTipsDialog;
    private View ll_money_count;
    private LinearLayout ll_game_task;
    private Button bt_game_play;
    private LinearLayout ll_withdrawal;
    private TextView tv_new_play_game;
    private TextView tv_answer_success_money;

    private LinearLayoutManager layoutManager;
    /**
     * Counts calls to showGuidCashDialog, so that its dialog is attempted at most once per
     * fragment object.
     */
    int num = 0;

    /**
     * The tab CoinHomeActivity shows (set in getLayoutView), else a new one. There is no synchronization, so callers
     * stay on the main thread.
     */
    public static TaskFragment getInstance() {
        MyLog.d(TaskFragment.class.getName(), "getInstance");
        if (instance == null) {
            instance = new TaskFragment();
        }
        return instance;
    }

    /**
     * Holds the fragment whose view was created last, because getLayoutView writes itself here;
     * getInstance only creates a new fragment when this is still null.
     */
    public static TaskFragment instance;

    @Override
    protected View getLayoutView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
        // Both self references are stored before any view work, so getInstance returns this
        // fragment once its view exists.
        fragment = this;
        instance = this;
        view = View.inflate(getContext(), R.layout.frag_task, null);
        bt_level_update = view.findViewById(R.id.bt_level_update);
        bt_level_update.setOnClickListener(this);
        rv_task = view.findViewById(R.id.rv_task);
        bt_task_play = view.findViewById(R.id.bt_task_play);
        bt_task_play.setOnClickListener(this);
        tv_current_level = view.findViewById(R.id.tv_current_level);
        tv_next_level = view.findViewById(R.id.tv_next_level);
        ll_money_count = view.findViewById(R.id.ll_money_count);
        ll_game_task = view.findViewById(R.id.ll_game_task);
        ll_game_task.setOnClickListener(this);

        // With the game center on, the game-task panel is shown and the money count is hidden;
        // otherwise the game-task panel is hidden and the money count ends up visible.
        if (ConstUtil.isShowGameCenter()) {
            ll_game_task.setVisibility(View.VISIBLE);
            ll_money_count.setVisibility(View.GONE);
        } else {
            ll_money_count.setVisibility(View.GONE);
            ll_game_task.setVisibility(View.GONE);
            ll_money_count.setVisibility(View.VISIBLE);
        }

        GameCenterUtil.getInstance().initGameCenter(view, getActivity());

        tv_level_tips = view.findViewById(R.id.tv_level_tips);
        tv_level_tips_next = view.findViewById(R.id.tv_level_tips_next);
        // Tells the RecyclerView that adapter changes do not change its own size, so updates do
        // not trigger a layout of the parent.
        rv_task.setHasFixedSize(true);
        // Vertical scrolling is turned off for the task list, so its rows do not scroll inside the
        // RecyclerView itself.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_task.setLayoutManager(layoutManager);
        // The adapter is only fetched here; initServiceData fills it and attaches it when there
        // are unfinished tasks.
        adapter = TaskAdapter.getInstance(getActivity(), R.layout.adap_task_item);
        return view;
    }


    @Override
    public void onClick(View v) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/clickzq.mp3");
        // The unlock asks for two videos in the bottom sheet; its close runs videoAfterAction.
        if (v.getId() == R.id.bt_level_update) {
            MyLog.d(TaskFragment.class.getName(), "bt_level_update");
            BottomShitDialogUtil.getInstance().show(activity, R.layout.dialog_video_bottom, R.style.RxTheme_Transparent, 2);
        }
        if (v.getId() == R.id.bt_task_play) {
            startActivity(PlayGuidActivity.class);
        }

        // This button and the close button below belong to the dialog built in showUpdateDialog,
        // which routes their clicks here; both only close the dialog.
        if (v.getId() == R.id.bt_update_level_tips) {
            DialogUtil.getInstance().dismiss();
        }

        if (v.getId() == R.id.ib_close_button) {
            DialogUtil.getInstance().dismiss();
        }

        // The play button and the game center row start the same gametask action.
        if (v.getId() == R.id.bt_game_play) {
            ConstUtil.goActionTask(activity, TimeLineType.gametask);
        }

        if (v.getId() == R.id.ll_game_center) {
            ConstUtil.goActionTask(activity, TimeLineType.gametask);
        }

        // Opens the game money screen through the fragment's host activity.
        if (v.getId() == R.id.bt_game_pushmoney) {
            activity.startActivity(new Intent(activity, GameMoneyDetail.class));
        }

    }

    //显示新人引导任务的金币引导
    private void showGuidCashDialog() {
        // The counter goes up before the user checks, so a first call that returns early still
        // uses up the only attempt.
        if (num > 0) {
            return;
        }
        num++;
        final RxModelManager modelManager = RxModelManager.getInstance();
        if (modelManager.userModel == null) {
            return;
        }
        // The guide dialog is skipped once the user's PotintOneTimes count is above zero.
        if (modelManager.userModel.getUser().getPotintOneTimes() > 0) {
            return;
        }

        // The dialog is built on the UI thread, so this method can be called from a background
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_push_cash);
                ll_withdrawal = showDialog.findViewById(R.id.ll_withdrawal);
                tv_new_play_game = showDialog.findViewById(R.id.tv_new_play_game);
                tv_new_play_game.setVisibility(View.VISIBLE);
                tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
                // This label is fixed text; the amount requested comes separately from the 0.1 in
                // cashGuidMoney.
                tv_answer_success_money.setText("0.1元");
                ll_withdrawal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cashGuidMoney();
                    }
                });
                ib_close_button = showDialog.findViewById(R.id.ib_close_button);
                DialogUtil.getInstance().iconcloseShow(activity, ib_close_button, true, null);
                // The dialog view, a 340 by 200 size and a close callback are passed in; when it
                // closes, the callback dismisses the whole dialog.
                ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
                    @Override
                    public void callback() {
                        DialogUtil.getInstance().dismiss();
                    }
                });
            }
        });

    }


    /**
     * Requests the guide payout. If the user has no Alipay user id yet, AliPay.aliPayAuth runs
     * first, its result is stored on the user, and then the request is sent; otherwise the request
     * is sent at once. The token and channel id are read before authorization, so the request uses
     * the values from the time of the click.
     */
    private void cashGuidMoney() {
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) {
            return;
        }
        final String token = rxModelManager.userModel.getUser().getToken();
        final String channelId = rxModelManager.advertiseModel.getChannelId();
        String ali_userid = rxModelManager.userModel.getUser().getAli_userid();
        final double money = 0.1;
        if (ali_userid == null || ali_userid.length() == 0) {
            AliPay.aliPayAuth(getActivity(), new RxManagerCallback() {
                @Override
                public void aliUserId(final String ali_userid) {
                    // The user model may be gone by the time authorization returns, and in that
                    // case nothing is stored or sent.
                    if (rxModelManager.userModel == null || rxModelManager.userModel.getUser() == null) {
                        return;
                    }

                    rxModelManager.userModel.getUser().setAli_userid(ali_userid);
                    pushMoney(token, channelId, ali_userid, money);
                }
            });

        } else {
            pushMoney(token, channelId, ali_userid, money);
        }

    }

    private void pushMoney(String token, String channelId, String ali_userid, final double money) {
        // The amount is sent as text, so 0.1 becomes "0.1".
        Api.getInstance().pushMoney(token, channelId, String.valueOf(money), ali_userid)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        // On success the toast shows the string the server returned; the dialog is
                        // closed on both success and failure.
                        ToastUtil.getInstance(RxModelManager.application).successCenterShortToast(data.getData());
                        DialogUtil.getInstance().dismiss();
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> data, Throwable e) {
                        RxHttpUtil.HttpErrorFail(e);
                        DialogUtil.getInstance().dismiss();
                        // Returns the base observer's result, so its own failure handling still
                        // applies after the error is reported.
                        return super.onFailed(data, e);
                    }
                });

    }

    private void showUpdateDialog() {
        showDialog = DialogUtil.getInstance().showDialog(getActivity(), R.layout.dialog_level_update_tips);
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        // Clicks on the close button and the confirm button both go to this fragment's onClick,
        // which dismisses the dialog.
        ib_close_button.setOnClickListener(this);
        bt_update_level_tips = showDialog.findViewById(R.id.bt_update_level_tips);
        bt_update_level_tips.setOnClickListener(this);
        DialogUtil.getInstance().iconcloseShow(getActivity(), ib_close_button, true, null);
        ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                DialogUtil.getInstance().dismiss();
            }
        });
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Also called from showServiceDataView, so these views are looked up again on every
        // refresh.
        tv_invation_group_user_level_money = findViewById(R.id.tv_invation_group_user_level_money);
        tv_invation_platform = findViewById(R.id.tv_invation_platform);
        ll_task_no_complete = findViewById(R.id.ll_task_no_complete);
        ll_task_complete = findViewById(R.id.ll_task_complete);
        tv_user_level = findViewById(R.id.tv_user_level);

    }

    @Override
    protected void initDatum() {
        super.initDatum();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskEvent event) {
        MyLog.d(TaskFragment.class.getName(), "onTaskEvent");
        isShowTipsDialog = true;
        showServiceDataView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the refresh, so an ordinary resume never opens the level-update dialog.
        isShowTipsDialog = false;
        MyLog.d(TaskFragment.class.getName(), "onResume");
        // Registers here and unregisters in onPause, keeping the two calls paired, because
        // EventBus throws if a subscriber is registered twice.
        EventBus.getDefault().register(this);

        showServiceDataView();
        final PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        final Boolean taskfragmentguid = sp.getBooleanData("TASKFRAGMENTGUID");
        // The task guide is shown only when ConstUtil.isAnwserBack is set and the TASKFRAGMENTGUID
        // flag has not been saved yet.
        if (ConstUtil.isAnwserBack && !taskfragmentguid) {
            ConstUtil.showGuidFragment(fragment, rv_task, R.layout.task_guid,
                    "task_level", new RxManagerCallback() {
                        @Override
                        public void guid(String status) {
                            // Only the "hide" status acts: it saves that the guide was seen,
                            // clears isAnwserBack and marks the task as complete both in memory
                            // and under TASKCOMPLETE; any other status is ignored.
                            if (status.equals("hide")) {
                                sp.putBooleanData("TASKFRAGMENTGUID", true);
                                ConstUtil.isAnwserBack = false;
                                ConstUtil.taskcomplete = true;
                                PreferenceUtil sp = PreferenceUtil.getInstance(activity);
                                sp.putBooleanData("TASKCOMPLETE", true);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void showServiceDataView() {
        // Must be reset here because the loop in initServiceData only ever sets it to true.
        isTask = false;
        initViews();

        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            tv_user_level.setText(String.valueOf(rxModelManager.userModel.getUser().getLevel()));
        } else {
            // With no user, a login is started, but the task request below still runs.
            rxModelManager.loginOrReg(null);
        }

        // initServiceData runs whatever isStatus is; it reads the shared taskListModel instead of
        // the status.
        rxModelManager.getTask(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                initServiceData(rxModelManager);
            }
        });
    }

    private void initServiceData(RxModelManager rxModelManager) {
        // If no task list has been loaded, none of the views below change.
        if (rxModelManager.taskListModel != null) {
            String memberMoney = rxModelManager.taskListModel.getMemberMoney();
            String platformMoney = rxModelManager.taskListModel.getPlatformMoney();
            tv_invation_platform.setText(platformMoney + "万");
            tv_invation_group_user_level_money.setText(memberMoney);

            tv_current_level.setText(String.valueOf(rxModelManager.userModel.getUser().getLevel()));
            // A user at level 3 sees 3 as the current level and 4 as the next.
            tv_next_level.setText(String.valueOf(rxModelManager.userModel.getUser().getLevel() + 1));
            List<TaskListModel.TaskListDataBean> listData = rxModelManager.taskListModel.getTaskListData();
            // An empty list leaves both panels as they were before.
            if (listData.size() > 0) {
                for (int i = 0; i < listData.size(); i++) {
                    //判断当前等级的任务是否完成
                    if (!listData.get(i).getComplate()) {
                        isTask = true;
                    }
                }
                if (isTask) {
                    ll_task_no_complete.setVisibility(View.VISIBLE);
                    ll_task_complete.setVisibility(View.GONE);
                    // The list is handed to the adapter and the adapter is attached again on each
                    // refresh.
                    adapter.addDataList(adapter, listData);
                    rv_task.setAdapter(adapter);
                } else {
                    ll_task_no_complete.setVisibility(View.GONE);
                    ll_task_complete.setVisibility(View.VISIBLE);
                    // At level 3 the tips read "3级任务已完成", and the next line offers unlocking to
                    // level 4.
                    tv_level_tips.setText(rxModelManager.userModel.getUser().getLevel() + "级任务已完成");
                    tv_level_tips_next.setText("点击下方按钮可以解锁,可以继续升级到" +
                            (rxModelManager.userModel.getUser().getLevel() + 1) + "级");

                    // The dialog opens only when this refresh came from onTaskEvent.
                    if (isShowTipsDialog) {
                        showUpdateDialog();
                    }
                }

            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CoinHomeActivity; any other activity makes this cast throw
        // ClassCastException.
        taskActivity = (CoinHomeActivity) getActivity();
    }


    /**
     * Runs after the unlock videos and asks the server to unlock the next level. On success it
     * closes the dialog, raises the local level by one and posts a TaskEvent. The event reaches
     * onTaskEvent only while the fragment is registered between onResume and onPause; a post while
     * it is paused is not delivered to it.
     */
    public void videoAfterAction() {
        MyLog.d(TaskFragment.class.getName(), "videoAfterAction");
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) {
            return;
        }
        String token = rxModelManager.userModel.getUser().getToken();
        String channelId = rxModelManager.advertiseModel.getChannelId();
        Api.getInstance().updateUnclockLevel(token, channelId)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                               @Override
                               public void onSucceeded(DetailResponse<String> data) {
                                   MyLog.d(TaskFragment.class.getName(), data.getData());
                                   DialogUtil.getInstance().dismiss();
                                   if (rxModelManager.userModel != null) {
                                       // Only the local copy changes, for example from 3 to 4; the
                                       // user is not loaded again from the server.
                                       rxModelManager.userModel.getUser().setLevel(rxModelManager.userModel.getUser().getLevel() + 1);
                                       EventBus.getDefault().post(new TaskEvent());
                                   }
                               }

                               @Override
                               public boolean onFailed(DetailResponse<String> data, Throwable e) {
                                   // On failure the dialog is closed and the error is reported,
                                   // and the level stays the same.
                                   DialogUtil.getInstance().dismiss();
                                   RxHttpUtil.HttpErrorFail(e);
                                   return super.onFailed(data, e);
                               }
                           }

                );
    }

}
