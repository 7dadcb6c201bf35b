/*
 * Builds and refreshes a floating game-earnings panel. It loads the user's game tasks from the
 * server, inflates a portrait or landscape dialog, and fills it with a task list, a horizontal
 * recommendation strip, the user's level and profile, a native ad and money totals. getData must
 * run first: it records the activity and orientation and makes sure a logged-in user model exists
 * before getServiceData fetches tasks and show binds the views. The panel root, the activity and
 * the singleton are static, so all callers share one panel, and clearing dialog on close or
 * failure makes late money responses dismiss instead of filling views. Upgrading a finished level,
 * or returning from the withdraw screen, reruns getData to redraw everything.
 */
package com.ls.rxproject.rxfloat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.mzq.MzqManager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.GameTaskRulesActivity;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.activity.test.TestHomeActivity;
import com.ls.rxproject.adapter.GameTaskAdapter;
import com.ls.rxproject.adapter.GameTaskRecomAdapter;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogGameTask;
import com.ls.rxproject.domain.GameTaskModel;
import com.ls.rxproject.domain.GameTaskRecomModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ImageUtil;
import com.ls.rxproject.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @decs: 游戏赚钱
 */
public class GameTaskFloatUtil implements View.OnClickListener {
    /**
     * Root view of the panel now on screen, or null when none is open. show reuses it rather than
     * inflating again, and initUserMoney treats null as closed and bails out.
     */
    public static View dialog;
    /**
     * Static and assigned in getData; every other method reads it for toasts, intents, adapters
     * and clipboard access.
     */
    private static Activity activity;
    private static GameTaskFloatUtil instance;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    /**
     * Lazily creates the single shared instance on the first call and returns that same object
     * afterwards.
     */
    public static GameTaskFloatUtil getInstance() {
        if (instance == null) {
            instance = new GameTaskFloatUtil();
        }
        return instance;
    }

    /*控件*/
    private static TextView tv_total_money, tv_isget_money, tv_notget_money;
    /*控件*/
    private RecyclerView rv_gametask,rv_recom;
    /*控件*/
    private TextView tv_current_level;
    /*控件*/
    private TextView tv_nickname, tv_invitecode;
    private Button bt_cash_money;
    /*控件*/
    private ImageView iv_close_button, iv_avatar;
    private Button bt_copy;
    /*横竖屏状态*/
    private boolean isPortrait;
    /*adapter*/
    private GameTaskAdapter adapter;
    private GameTaskRecomAdapter adapterRecom;
    private LinearLayoutManager layoutManager,layoutManagerRecom;
    /**
     * Task data from the last successful getGameTask response; show receives it as both of its
     * arguments.
     */
    private GameTaskModel gameTaskModel;
    /*规则*/
    private TextView tv_gametask_rules;
    private LinearLayout ll_task_complete;
    /*level*/
    private TextView tv_level_tips, tv_level_tips_next,tv_next_level;
    private Button bt_level_update;
    /**
     * Assigned in getData. initLevel, initUserInfo and the copy button read userModel from it, so
     * they depend on getData having run.
     */
    private RxModelManager rxModelManager;


    /**
     * When isBack is true, getData first reloads the tasks and redraws the whole panel. The totals
     * then come from the given data or, when data is null, from a findEveryDayTask request with
     * the stored token and the advertise model's channel id. With no user model a warning toast is
     * shown and nothing is fetched.
     */
    public void getUserMoney(GameTogetherModel data, boolean isBack) {
        if (isBack) {
            getData(activity, isPortrait);
        }
        if (data != null) {
            initUserMoney(data);
        } else {
            RxModelManager modelManager = RxModelManager.getInstance();
            if (modelManager.userModel == null) {
                ToastUtil.getInstance(activity).warningShortToast("数据加载失败,请返回后重新加载数据...");
                return;
            }
            Api.getInstance().findEveryDayTask(modelManager.userModel.getUser().getToken(), modelManager.advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<GameTogetherModel>>() {
                @Override
                public void onSucceeded(DetailResponse<GameTogetherModel> data) {
                    initUserMoney(data.getData());
                }

                @Override
                public boolean onFailed(DetailResponse<GameTogetherModel> data, Throwable e) {
                    RxHttpUtil.HttpErrorFail(e);
                    // On failure the panel is dismissed and dialog cleared, so any later
                    // initUserMoney call returns early instead of touching detached views.
                    ToastUtil.getInstance(activity).successCenterShortToast("数据加载失败.请返回后重试...");
                    DialogGameTask.getInstance().dismiss();
                    dialog = null;
                    return super.onFailed(data, e);
                }
            });
        }
    }


    /**
     * Writes the withdrawn, pending and total amounts into the panel; if it was closed in the
     * meantime it only dismisses again. Withdrawn money gets four decimals, so 1.5 shows as
     * "1.5000元", while the other two strings come from ConstUtil.
     */
    public void initUserMoney(GameTogetherModel data) {
        if (dialog == null) {
            DialogGameTask.getInstance().dismiss();
            return;
        }
        tv_total_money = dialog.findViewById(R.id.tv_total_money);
        tv_isget_money = dialog.findViewById(R.id.tv_isget_money);
        tv_notget_money = dialog.findViewById(R.id.tv_notget_money);
        tv_isget_money.setText(new DecimalFormat("0.0000").format(data.getWithdrawalmoney()) + "元");
        tv_notget_money.setText(ConstUtil.getNoPushMoney(data.getNotreflectmoney(), data) + "元");
        tv_total_money.setText(ConstUtil.getTotalMoney(data) + "元");
        /*提现*/
        bt_cash_money = dialog.findViewById(R.id.bt_cash_money);
        // Opens the withdraw screen. Its callback calls getUserMoney(null, true), which reloads
        // the tasks and refetches the totals when the user comes back.
        bt_cash_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameTogetherActivity.startActivity(activity, new RxManagerCallback() {
                    @Override
                    public void GameTaskModel(GameTogetherModel data) {
                        getUserMoney(null, true);
                    }
                });
            }
        });
    }


    /**
     * Entry point. Stores the activity and orientation for all later calls, marks in preferences
     * that the panel has been set up, and fetches tasks with the user's token and channel id. With
     * no user model it first logs in or registers and fetches only when that reports success;
     * otherwise no panel appears.
     */
    public void getData(Activity activity, boolean portrait) {
        this.activity = activity;
        this.isPortrait = portrait;
        //存个标记 已经 初始化dialog
        PreferenceUtil.getInstance(activity).putBooleanData("GAMELEVELGUIDKEY", true);
        rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) {
            rxModelManager.loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    if (isStatus) {
                        getServiceData(rxModelManager.userModel.getUser().getToken(), rxModelManager.userModel.getUser().getChannelid());
                    }
                }
            });
        } else {
            getServiceData(rxModelManager.userModel.getUser().getToken(), rxModelManager.userModel.getUser().getChannelid());
        }
    }

    public void getServiceData(String token, String channelId) {
        // On success the model is kept in the field and passed to show; on failure only the shared
        // HTTP error handler runs, so nothing is displayed.
        Api.getInstance().getGameTask(token, channelId).subscribe(new HttpObserver<DetailResponse<GameTaskModel>>() {
            @Override
            public void onSucceeded(DetailResponse<GameTaskModel> data) {
                gameTaskModel = data.getData();
                show(gameTaskModel, gameTaskModel);
            }

            @Override
            public boolean onFailed(DetailResponse<GameTaskModel> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                return super.onFailed(data, e);
            }
        });
    }

    /*多次显示弹框*/
    public void show(GameTaskModel taskModel, GameTaskModel gameTaskModel) {
        MyLog.d(GameTaskFloatUtil.class.getName(), "----show-");
        // Only getData sets the activity; before the panel has been opened there is none to show on.
        if (activity == null) return;
        // The layout is picked from isPortrait only when the panel is first inflated. Later calls
        // keep the existing view and bind every widget and listener again with the new data.
        if (dialog == null) {
            if (isPortrait) {
                dialog = DialogGameTask.getInstance().showDialog(activity, R.layout.dialog_game_task_val);
            } else {
                dialog = DialogGameTask.getInstance().showDialog(activity, R.layout.dialog_game_task_hor);
            }
        }
        //初始化控件
        iv_close_button = dialog.findViewById(R.id.iv_close_button);
        iv_close_button.setOnClickListener(this);
        rv_gametask = dialog.findViewById(R.id.rv_gametask);
        /*规则*/
        tv_gametask_rules = dialog.findViewById(R.id.tv_gametask_rules);
        tv_gametask_rules.setOnClickListener(this);
        initRecycleRecom(dialog);
        //任务列表控件
        initGameTaks(rv_gametask, gameTaskModel);
        //游戏升级
        initLevel(dialog);
        //展示用户信息
        initUserInfo(dialog);
        //加载广告
        showNaviteAd(dialog, isPortrait);
        //显示提现
        getUserMoney(null, false);
        //初始化游戏升级
        initGameUpdateLevel(dialog, taskModel);

    }

    /*推荐初始化*/
    private void initRecycleRecom(View view) {
        //推荐
        rv_recom = view.findViewById(R.id.rv_recom);
        rv_recom.setHasFixedSize(true);
        // This manager refuses vertical scrolling, so once it is set to horizontal below, the
        // strip only scrolls sideways.
        layoutManagerRecom = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManagerRecom.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recom.setLayoutManager(layoutManagerRecom);
        //适配
        if (RxModelManager.getInstance().advertiseModel.isPortrait()) {
            adapterRecom = GameTaskRecomAdapter.getInstance(activity, R.layout.adap_recom_item);
        } else {
            adapterRecom = GameTaskRecomAdapter.getInstance(activity, R.layout.adap_recom_item);
        }
        GameTaskRecomModel gameTaskRecomModel = initRecomData();
        rv_recom.setAdapter(adapterRecom);
        adapterRecom.addDataList(adapterRecom, gameTaskRecomModel.getTaskRecomListData());
    }

    /**
     * Builds the recommendation cards. Game earnings and quiz are always present; when MzqManager
     * allows it for this application, a part-time card is placed before the voice red packet card.
     * getRandom(150, 300) yields 150 to 449, so a label reads like "+212.00元".
     */
    private GameTaskRecomModel initRecomData() {
        GameTaskRecomModel gameTaskRecomModel = new GameTaskRecomModel();
        List<GameTaskRecomModel.TaskListRecomDataBean> list = new ArrayList<>();
        list.add(0, new GameTaskRecomModel.TaskListRecomDataBean(TimeLineType.gamecash, R.mipmap.game_icon, "游戏赚钱", "+" + getRandom(150, 300) + ".00元", true));
        list.add(1, new GameTaskRecomModel.TaskListRecomDataBean(TimeLineType.anwser, R.mipmap.anwser_icon, "烧脑答题", "+50.00元", false));
        if (MzqManager.getInstance().isShowMzq(activity.getApplication())) {
            list.add(2, new GameTaskRecomModel.TaskListRecomDataBean(TimeLineType.mzqTask, R.mipmap.mzq_logo, "每日兼职", "+" + getRandom(100, 50) + ".00元", false));
            list.add(3, new GameTaskRecomModel.TaskListRecomDataBean(TimeLineType.voidredpackage, R.mipmap.audio_package_icon, "语音红包", "+" + getRandom(100, 150) + ".00元", true));
        } else {
            list.add(2, new GameTaskRecomModel.TaskListRecomDataBean(TimeLineType.voidredpackage, R.mipmap.audio_package_icon, "语音红包", "+" + getRandom(100, 150) + ".00元", true));
        }
        // When the first xlxads entry has status "0", index 2 is removed. That is the part-time
        // card if it was added and the voice red packet card otherwise, so with Mzq hidden the
        // list drops from three cards to two.
        boolean isXlxOff = RxModelManager.getInstance().advertiseModel.getXlxads().get(0).getStatus().equals("0");
        if (isXlxOff) {
            list.remove(2);
        }
        gameTaskRecomModel.setTaskRecomListData(list);
        return gameTaskRecomModel;
    }

    /**
     * Returns start plus a value from 0 to range-1, so getRandom(100, 50) gives 100 to 149 and
     * getRandom(100, 150) gives 100 to 249. A range of zero or less makes Random.nextInt throw.
     */
    public int getRandom(int start, int range) {
        Random r = new Random();
        return r.nextInt(range) + start;
    }

    /*游戏任务完成与升级*/
    private void initGameUpdateLevel(View view, GameTaskModel taskModel) {
        ll_task_complete = view.findViewById(R.id.ll_task_complete);
        // When every task is done, the completion panel replaces the task list. At level 3, for
        // example, it reads "3级任务已完成" and offers to unlock level 4; with no user model the level
        // shown is 0.
        boolean isComplete = checkLevelComplete(taskModel);
        if (isComplete) {
            ll_task_complete.setVisibility(View.VISIBLE);
            rv_gametask.setVisibility(View.GONE);
            tv_level_tips = view.findViewById(R.id.tv_level_tips);
            tv_level_tips_next = view.findViewById(R.id.tv_level_tips_next);
            bt_level_update = view.findViewById(R.id.bt_level_update);
            RxModelManager modelManager = RxModelManager.getInstance();
            int gamelevel = 0;
            if (modelManager.userModel != null) {
                gamelevel = modelManager.userModel.getUser().getGamelevel();
            }
            tv_level_tips.setText(gamelevel + "级任务已完成");
            tv_level_tips_next.setText("点击下方按钮可以解锁,可以继续升级到" + (gamelevel + 1) + "级");
            bt_level_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isComplete) {
                        ToastUtil.getInstance(activity).successCenterShortToast("主人,任务完成后才能升级哦");
                        return;
                    }
                    updateGameLevel();
                }
            });
        } else {
            ll_task_complete.setVisibility(View.GONE);
            rv_gametask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server to raise the game level. On success the cached level goes up by one locally
     * rather than being refetched, and getData redraws the panel. On failure getData still runs,
     * so the panel reloads from the server.
     */
    private void updateGameLevel() {
        RxModelManager modelManager = RxModelManager.getInstance();
        if (modelManager.userModel == null) {
            ToastUtil.getInstance(activity).successCenterShortToast("网络错误,请重新登录后尝试...");
            return;
        }
        Api.getInstance().updateUserGameLevel(modelManager.userModel.getUser().getToken(), modelManager.userModel.getUser().getChannelid()).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                ToastUtil.getInstance(activity).successCenterShortToast("升级成功...");
                modelManager.userModel.getUser().setGamelevel(modelManager.userModel.getUser().getGamelevel() + 1);
                getData(activity, isPortrait);
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                getData(activity, isPortrait);
                return super.onFailed(data, e);
            }
        });
    }

    /*判断是否完成*/
    private boolean checkLevelComplete(GameTaskModel taskModel) {
        // A task counts as unfinished only when num exceeds length, so equal values count as done.
        // An empty list returns true, so a level with no tasks shows as complete.
        List<GameTaskModel.TaskListDataBean> taskListData = taskModel.getTaskListData();
        boolean isComplete = true;
        for (int i = 0; i < taskListData.size(); i++) {
            Integer num = taskListData.get(i).getNum();
            Integer length = taskListData.get(i).getLength();
            if (num > length) {
                isComplete = false;
            }
        }
        return isComplete;
    }

    /*加载广告*/
    private void showNaviteAd(View dialog, boolean isPortrait) {
        // Sizes passed to ConstUtil.showNative are 340 by 340 in portrait and 200 by 150 in
        // landscape.
        FrameLayout container = dialog.findViewById(R.id.container);
        if (isPortrait) {
            ConstUtil.showNative(container, 340, 340, false, null);
        } else {
            ConstUtil.showNative(container, 200, 150, false, null);
        }
    }

    /**
     * Shows the nickname, ID and a circular avatar from the user model; with none, the ID line is
     * hidden and the default avatar is drawn. The copy button puts the user ID on the clipboard as
     * plain text and confirms with a toast.
     */
    private void initUserInfo(View view) {
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_invitecode = view.findViewById(R.id.tv_invitecode);
        if (rxModelManager.userModel != null) {
            tv_nickname.setText("昵称: " + rxModelManager.userModel.getUser().getNickname());
            tv_invitecode.setText("ID: " + rxModelManager.userModel.getUser().getId());
        } else {
            tv_invitecode.setVisibility(View.GONE);
        }
        if (rxModelManager.userModel != null) {
            ImageUtil.showCircle(activity, iv_avatar, rxModelManager.userModel.getUser().getAvatar());
        } else {
            ImageUtil.showCircle(activity, iv_avatar, R.mipmap.defaultavatar);
        }
        bt_copy = view.findViewById(R.id.bt_copy);
        bt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClipData = ClipData.newPlainText("copyInvationCode", String.valueOf(rxModelManager.userModel.getUser().getId()));
                mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.getInstance(activity).successShortToast("ID复制成功！");
            }
        });
    }

    /**
     * Current game level from the user model, shown as 0 when no user is loaded.
     */
    private void initLevel(View view) {
        tv_current_level = view.findViewById(R.id.tv_current_level);
        int num = 0;
        if (rxModelManager.userModel != null) {
            num = rxModelManager.userModel.getUser().getGamelevel();
        }
        tv_current_level.setText(String.valueOf(num));

    }


    /*加载任务列表item*/
    private void initGameTaks(RecyclerView rv_gametask, GameTaskModel gameTaskModel) {
        // Without the list view or an activity, the panel is dismissed and a failure toast is
        // shown instead of binding the list.
        if (rv_gametask == null || activity == null) {
            DialogGameTask.getInstance().dismiss();
            ToastUtil.getInstance(activity).successCenterShortToast("加载失败,请稍后重试...");
            return;
        }

        rv_gametask.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_gametask.setLayoutManager(layoutManager);
        // The item layout follows the advertise model's orientation, not isPortrait: the vertical
        // item layout for portrait and the default one otherwise.
        if (RxModelManager.getInstance().advertiseModel.isPortrait()) {
            adapter = GameTaskAdapter.getInstance(activity, R.layout.adap_task_item_val, true);
        } else {
            adapter = GameTaskAdapter.getInstance(activity, R.layout.adap_task_item, true);
        }
        adapter.addDataList(adapter, gameTaskModel.getTaskListData());
        rv_gametask.setAdapter(adapter);

    }


    /*点击事件*/
    @Override
    public void onClick(View v) {
        // Closing dismisses the dialog and clears the shared view so later callbacks stop updating
        // it, then calls initAdDelay on RxModelManager with the activity.
        if (v.getId() == R.id.iv_close_button) {
            DialogGameTask.getInstance().dismiss();
            dialog = null;
            RxModelManager.getInstance().initAdDelay(activity);
        }
        if (v.getId() == R.id.tv_gametask_rules) {
            // The rules link opens TestHomeActivity when ConstUtil.isShowAd returns false and the
            // rules screen otherwise.
            if (!ConstUtil.isShowAd()) {
                activity.startActivity(new Intent(activity, TestHomeActivity.class));
            } else {
                activity.startActivity(new Intent(activity, GameTaskRulesActivity.class));
            }
        }
    }

}
