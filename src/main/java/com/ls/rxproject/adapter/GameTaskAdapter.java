/*
 * Binds each game task row with its title, a capped progress counter, a cash amount for the cash
 * task that is drawn at random once per day, and a button whose label depends on completion. A tap
 * goes to buttonActionType, which picks by task type between a sign-in flow, a game-package start,
 * the game hub screen and ConstUtil's task launcher. The sign-in flow may first play a reward
 * video, then reports the sign to the server and stores the time in preferences for a 60-second
 * cooldown. After a successful report, serviceAfter raises the local sign counter and redraws the
 * list. getInstance keeps one shared adapter, and addDataList stores the list that serviceAfter
 * later edits.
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
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogGameTask;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.GameTaskModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.rxfloat.GameTaskFloatUtil;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameTaskAdapter extends BaseQuickAdapter<GameTaskModel.TaskListDataBean, BaseViewHolder> {

  private static GameTaskAdapter instance;
  private ArrayList<GameTaskModel.TaskListDataBean> list;
  private static boolean isGameTask;
  private static Activity mActivity;
  private View showDialog;
  private TextView tv_game_task_money;
  private TextView tv_game_tips;

  public GameTaskAdapter(int layoutResId) {
    super(layoutResId);
  }

  /**
   * The adapter is created on the first call only, so layoutResId has no effect on later calls.
   * The Activity and the isGameTask flag are replaced on every call, and all the code here uses
   * whichever values came last.
   */
  public static GameTaskAdapter getInstance(Activity activity,int layoutResId,boolean action){
    isGameTask = action;
    mActivity= activity;
    if (instance == null){
      instance = new GameTaskAdapter(layoutResId);
    }

    return instance;
  }


  @Override
  protected void convert(BaseViewHolder helper, GameTaskModel.TaskListDataBean item) {

    // taskType is ConstUtil's label for the type and is shown only for gamepackage rows; every
    // other row keeps its own title.
    String taskType = ConstUtil.getTaskType(item.getType());

    helper.setText(R.id.tv_task_title,item.getTitle());

    if (item.getType().equals(TimeLineType.gamepackage)) {
      helper.setText(R.id.tv_task_title,taskType);
    }

    // The shown count is capped at num: with length 5 and num 3 the text reads "(3/3)". The
    // progress bar below still gets the raw 5 against a max of 3.
    helper.setText(
      R.id.tv_task_desc,
      "("
        + (( item.getLength() > item.getNum())? item.getNum():item.getLength()) + "/" + item.getNum() + ")");
    helper.setProgress(R.id.pb_task, item.getLength(), item.getNum());

    Button bt_action_task = helper.getView(R.id.bt_action_task);

    // These fields are reassigned on every bind, so after a pass they point at the views of the
    // last bound row.
    tv_game_tips= helper.getView(R.id.tv_game_tips);
    tv_game_task_money = helper.getView(R.id.tv_game_task_money);


    // The amount is shown only for gamecash rows, and only when the last getInstance call passed
    // true.
    if (item.getType().equals(TimeLineType.gamecash) && isGameTask){
      tv_game_task_money.setVisibility(View.VISIBLE);
      double  min=200;
      double  max=700;
      // nextDouble lies in [0,1), so money lies in [200,700). For example, a draw of 0.25 gives
      // 325.0, which formats as "325.00".
      double money = new  Random().nextDouble()*(max-min)+min;

      DecimalFormat df = new DecimalFormat("#.00");
      String moneyStr = df.format(money);

      PreferenceUtil sp = PreferenceUtil.getInstance(mActivity);

      // 当天日期作为缓存金额的键，同一天显示同一个金额
      SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      String  myDate = dateFormat.format(new Date()) + "GAMETASKMONEYKEY";

      MyLog.d(GameTaskAdapter.class.getName(),myDate);

      String localMoney = sp.getStringData(myDate);

      MyLog.d(GameTaskAdapter.class.getName(),localMoney);

      // A stored value of "no" is treated as nothing cached yet. The fresh amount is then saved as
      // "+325.00元" and reused for the rest of that day, so repeated binds show the same figure.
      if (localMoney.equals("no")){
        sp.putStringData(myDate, "+"+moneyStr+"元");
        localMoney="+"+moneyStr+"元";
      }else{
        // On a cache hit moneyStr takes the stored amount without its "+" prefix and "元" suffix.
        moneyStr =  localMoney.substring(1, localMoney.length() - 1);
      }

      // In portrait mode the label is rebuilt from the bare amount, which is why the cache-hit
      // branch strips the prefix and suffix.
      if (RxModelManager.getInstance().advertiseModel.isPortrait()){
        localMoney="今日可提现试玩红包:"+moneyStr+"元";
      }

      tv_game_task_money.setText(localMoney);

    }else{
      tv_game_task_money.setVisibility(View.GONE);
    }

    // gamecash rows hide the description and all other rows show it.
    if (!item.getType().equals(TimeLineType.gamecash)){
      tv_game_tips.setVisibility(View.VISIBLE);
      tv_game_tips.setText(item.getDesc());
    }else{
      tv_game_tips.setVisibility(View.GONE);
    }

    // gamecash rows never show the finished state, whatever their counts. Other rows count as
    // finished once length reaches num.
    if ((item.getLength() >= item.getNum()) && !item.getType().equals(TimeLineType.gamecash)) {

      bt_action_task.setBackgroundResource(R.drawable.shap_task_grey);
      bt_action_task.setText("已完成");
    } else {
      bt_action_task.setBackgroundResource(R.drawable.shap_task_origen);
      bt_action_task.setText("去完成");

      // Unfinished sign rows get the video label in place of 去完成.
      if (item.getType().equals(TimeLineType.gamesign)){

        secondsUntilNextSign();

        bt_action_task.setText("看视频");

      }

    }

    // The listener is set again on every bind, so a recycled button acts on the row's current
    // item.
    bt_action_task.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        buttonActionType(item);
      }
    });


    View ll_task_item = helper.getView(R.id.ll_task_item);

    // The guide is tied to the row at adapter position 1. The shared flag is cleared first, so
    // later binds will not start the guide again until the flag is true once more.
    if (ConstUtil.isRewardDetail) {
      if (helper.getAdapterPosition() == 1) {
        ConstUtil.isRewardDetail = false;

        PreferenceUtil sp = PreferenceUtil.getInstance(mActivity);
        Boolean taskadapterguid =  sp.getBooleanData("TASKADAPTERGUID");

        // The preference marks the guide as seen. It is written only when the guide reports
        // "hide", and that same callback opens the answer task.
        if (!taskadapterguid){
          ConstUtil.showGuidActivity(mActivity,ll_task_item, R.layout.task_guid_goto_anwser, "task_goto_anwser",
            new RxManagerCallback() {
              @Override
              public void guid(String status) {

                if (status.equals("hide")){
                  sp.putBooleanData("TASKADAPTERGUID",true);

                  ConstUtil.goActionTask(mActivity,TimeLineType.anwser);
                }
              }
            }
          );
        }
      }
    }

  }

  /**
   * Cooldown between sign-in videos, in seconds.
   */
  long interValTime=60;

  /**
   * Returns the seconds left before another sign: the last sign time from preferences, plus
   * interValTime, minus now. For example, signed at 1000 and checked at 1030 gives 30, so the sign
   * is refused. At 1060 or later the result is zero or less and the sign goes ahead.
   */
  private long secondsUntilNextSign() {
    PreferenceUtil sp = PreferenceUtil.getInstance(mActivity);
    long gamesign = sp.getLongData(TimeLineType.gamesign);

    long nowTime = System.currentTimeMillis()/1000;

    return (gamesign + interValTime) - nowTime;
  }


  /**
   * A finished row is refused only for gamesign, and the cooldown is checked only when
   * ConstUtil.isShowAd() is true.
   */
  public void buttonActionType(GameTaskModel.TaskListDataBean item){

    String taskType = item.getType();

    if ((item.getLength() >= item.getNum()) && item.getType().equals(TimeLineType.gamesign)) {
      ToastUtil.getInstance(mActivity).successCenterShortToast("该任务已完成");
    } else {
      if (taskType.equals(TimeLineType.gamesign)){

        if (ConstUtil.isShowAd()){
          long interVatileTime =  secondsUntilNextSign();
          if (interVatileTime > 0){

            ToastUtil.getInstance(mActivity).successCenterShortToast("视频冷却中,"+ ManagerUtil.interValTimeStr(interVatileTime)+"后重试...");
            return;
          }
        }
        showGameSignReward();

      }else if (taskType.equals(TimeLineType.gamepackage)) {
          // Closes the task dialog and clears the float util's dialog reference before the delayed
          // ad setup starts.
          DialogGameTask.getInstance().dismiss();
        GameTaskFloatUtil.dialog = null ;
          ToastUtil.getInstance(mActivity).successCenterShortToast("开始游戏,游戏中将会获得游戏礼包");
        RxModelManager.getInstance().initAdDelay(mActivity);
      } else if (taskType.equals(TimeLineType.gamecash)){
        // The callback hands the hub's result to GameTaskFloatUtil to refresh the user's money.
        GameTogetherActivity.startActivity(mActivity, new RxManagerCallback() {
          @Override
          public void GameTaskModel(GameTogetherModel data) {
            GameTaskFloatUtil.getInstance().getUserMoney(data,true);
          }
        });
      } else if (taskType.equals(TimeLineType.anwser)){
        // Answer tasks are launched under the nomalanwser type instead of their own.
        ConstUtil.goActionTask(mActivity, TimeLineType.nomalanwser);
      }else {
        ConstUtil.goActionTask(mActivity,taskType);
      }

    }

  }

  /**
   * With ads on, the sign report waits for the reward video's callback, and the Boolean passed to
   * httpStatus is not read.
   */
  private void showGameSignReward() {
    if (ConstUtil.isShowAd()) {
      ConstUtil.showReward(0, new RxManagerCallback() {
        @Override
        public void httpStatus(Boolean isStatus) {
          showRewardAfter();
        }
      });
    }else{
      showRewardAfter();
    }
  }

  /**
   * Sends a gamesign timeline entry with the amount "0.00". If no user model is loaded, nothing is
   * sent and no cooldown starts.
   */
  private void showRewardAfter() {

    String appname = ConstUtil.getAppName();

    // 上报游戏签到记录
    UserModel userModel = RxModelManager.getInstance().userModel;

    if (userModel== null) {
      return;
    }

    CreateTimeModel creatTimeModel = new CreateTimeModel(userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(),
      TimeLineType.gamesign, "0.00", appname,0, userModel.getUser().getAli_userid());

    Api.getInstance().creatMoneyTimeLine(creatTimeModel)
      .subscribe(new HttpObserver<DetailResponse<String>>() {
        @Override
        public void onSucceeded(DetailResponse<String> data) {

          long nowTime = System.currentTimeMillis()/1000;

          // The timestamp is stored in seconds, matching secondsUntilNextSign, and only after the
          // server accepts the sign. A failed request leaves no cooldown.
          PreferenceUtil.getInstance(mActivity).putLongData(TimeLineType.gamesign,nowTime);
          ToastUtil.getInstance(mActivity).successShortToast("游戏签到成功");

          serviceAfter();
        }


        @Override
        public boolean onFailed(DetailResponse<String> data, Throwable throwable) {
          // Passes the error to RxHttpUtil, then returns the base observer's result.
          RxHttpUtil.HttpErrorFail(throwable);
          return super.onFailed(data, throwable);
        }
      });}

  /**
   * Refreshes the floating view's data, then adds one to the length of each gamesign entry in the
   * list kept by addDataList and redraws. If addDataList has not run, the list is left unchanged.
   */
  private void serviceAfter() {
    boolean isPortrait = RxModelManager.getInstance().advertiseModel.isPortrait();
    GameTaskFloatUtil.getInstance().getData(mActivity, isPortrait);

    if (list != null && list.size()>0) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getType().equals(TimeLineType.gamesign)){
          list.get(i).setLength(list.get(i).getLength()+1);
          this.notifyDataSetChanged();
        }
      }
    }
  }

  private ImageView iv_icon_open;
  private TextView tv_redpackage_tips;
  private TextView tv_redpackage_money;


  /**
   * 显示红包奖励弹窗
   */
  private void showRedpackage(String taskType, GameTaskModel.TaskListDataBean item) {

    // The reward is drawn once per dialog, between 0.1 and 1.5 through ConstUtil. The same value
    // is shown here and later claimed when the open icon is tapped.
    final View showDialog = DialogUtil.getInstance().showDialog(mActivity, R.layout.dialog_redpackage_luckydraw);
    this.showDialog = showDialog;
    if (showDialog != null) {
      iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);

      tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
      tv_redpackage_tips.setText("任务完成奖励");
      tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);

      final double money = ConstUtil.creatRandomBetweenMoney(0.1,1.5,false);
      tv_redpackage_money.setText("可提现:" + money + "元");
      iv_icon_open.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showReward(taskType,item,money);
        }
      });

      ConstUtil.showNative(showDialog, 240, 150, false, null);
    }
  }

  private void showReward(final String taskType, final GameTaskModel.TaskListDataBean item,final double money) {
    // With ads on, the claim waits for the reward video's callback; otherwise it goes straight to
    // the server.
    if (ConstUtil.isShowAd()) {
      ConstUtil.showReward(0, new RxManagerCallback() {
        @Override
        public void httpStatus(Boolean isStatus) {
          taskCompleteDataToService(taskType,item,money);
        }
      });
    }else{
      taskCompleteDataToService(taskType,item,money);
    }
  }

  /**
   * 任务完成后， 直接领取
   */
  private void taskCompleteDataToService(String taskType, GameTaskModel.TaskListDataBean item,final double money) {

    RxModelManager rxModelManager = RxModelManager.getInstance();
    UserModel userModel = rxModelManager.userModel;

    if (userModel== null) {
      return;
    }

    String token = userModel.getUser().getToken();
    String channelId = rxModelManager.advertiseModel.getChannelId();

    // The dialog is closed before the request is sent, so it closes whether or not the claim
    // succeeds.
    DialogUtil.getInstance().dismiss();
    Api.getInstance()
      .creatUserTask(token, channelId, money, item.getId(), taskType)
      .subscribe(new HttpObserver<DetailResponse<String>>() {
        @Override
        public void onSucceeded(DetailResponse<String> data) {

          // On success, the claimed amount goes to RewardDetailActivity as REWARDMONEY, with TIME
          // set to 0.
          Intent intent = new Intent(mActivity, RewardDetailActivity.class);
          intent.putExtra("REWARDMONEY",money);
          intent.putExtra("TIME",0);
          mActivity.startActivity(intent);
        }
      });

  }

  /**
   * Copies listData into a fresh list, keeps that list for serviceAfter, and replaces the given
   * adapter's data with it.
   */
  public void addDataList(GameTaskAdapter adapter, List<GameTaskModel.TaskListDataBean> listData) {

    list = new ArrayList<>();
    list.addAll(listData);

    adapter.replaceData(list);
  }


}
