/*
 * Binds recommended-task rows with an icon, a title and a description, and routes a tap on a row
 * by its task type. gamecash opens the game hub, anwser opens the nomalanwser task, mzqTask starts
 * MzqManager with the user's profile, and any other type goes to ConstUtil's task launcher.
 * getInstance creates one shared adapter on its first call, and each call replaces the static
 * Activity that every action uses.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.mzq.MzqManager;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.GameTaskRecomModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.rxfloat.GameTaskFloatUtil;
import com.ls.rxproject.util.ConstUtil;

import java.util.ArrayList;
import java.util.List;

public class GameTaskRecomAdapter extends BaseQuickAdapter<GameTaskRecomModel.TaskListRecomDataBean, BaseViewHolder>{

  private static GameTaskRecomAdapter instance;
  private static Activity mActivity;
  private LinearLayout ll_recom_item;
  private ArrayList<GameTaskRecomModel.TaskListRecomDataBean> list;

  public GameTaskRecomAdapter(int layoutResId) {
    super(layoutResId);
  }

  public static GameTaskRecomAdapter getInstance(Activity activity,int layoutResId){
    mActivity = activity;
    if (instance == null){
      instance = new GameTaskRecomAdapter(layoutResId);
    }
    return instance;
  }

  @Override
  protected void convert(BaseViewHolder helper, GameTaskRecomModel.TaskListRecomDataBean item) {

    // getIcon is passed as a drawable resource id.
    helper.setImageResource(R.id.iv_game_icon,item.getIcon());
    helper.setText(R.id.tv_recom_title,item.getTitle());
    helper.setText(R.id.tv_recom_tips,item.getDesc());

    ll_recom_item = helper.getView(R.id.ll_recom_item);

    ll_recom_item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        buttonAction(item.getType());
      }
    });

  }

  private void buttonAction(String type) {

    if (type.equals(TimeLineType.gamecash)) {
      GameTogetherActivity.startActivity(mActivity, new RxManagerCallback() {
        @Override
        public void GameTaskModel(GameTogetherModel data) {
          GameTaskFloatUtil.getInstance().getUserMoney(data,true);
        }
      });
    } else if (type.equals(TimeLineType.anwser)){
      ConstUtil.goActionTask(mActivity, TimeLineType.nomalanwser);
    }else if (type.equals(TimeLineType.mzqTask)) {
      // This branch reads userModel without a null check, so it needs a loaded user. The numeric
      // user id is passed as a string.
      UserModel userModel = RxModelManager.getInstance().userModel;
      String oaidID = AndroidDeviceUtil.getDevideID();
      MzqManager.getInstance().init(mActivity.getApplicationContext(),
          userModel.getUser().getAvatar(),
          userModel.getUser().getNickname(),
          oaidID,
          userModel.getUser().getId() + "");
    }else {
      ConstUtil.goActionTask(mActivity,type);
    }
  }

  /**
   * Keeps a copy of the items and replaces the given adapter's data with it.
   */
  public void addDataList(GameTaskRecomAdapter adapterRecom, List<GameTaskRecomModel.TaskListRecomDataBean> taskRecomListData) {

    list = new ArrayList<>();
    list.addAll(taskRecomListData);
    adapterRecom.replaceData(list);

  }
}
