/*
 * Binds game-platform rows with two icons and the title, description and money text of each item,
 * and maps a tap on a row to a platform task through ConstUtil. One shared adapter is created on
 * the first getInstance call; later calls only swap the static Activity used to launch tasks.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.GameTogertherItemModel;
import com.ls.rxproject.util.ConstUtil;

public class GameTogetherAdapter extends BaseQuickAdapter<GameTogertherItemModel, BaseViewHolder> {

  private static GameTogetherAdapter instance;
  private static Activity mActivity;
  private LinearLayout ll_game_item;

  public static GameTogetherAdapter getInstance(Activity activity,int layoutResId){
    mActivity = activity;
    if (instance == null){
      instance = new GameTogetherAdapter(layoutResId);
    }
    return instance;
  }

  public GameTogetherAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, GameTogertherItemModel item) {

    MyLog.d(GameTogetherAdapter.class.getName(),item.toString());

    helper.setImageResource(R.id.iv_game_icon,item.getIv_game_icon());
    helper.setImageResource(R.id.iv_hot_tips,item.getIv_hot_tips());
    helper.setText(R.id.tv_game_title,item.getTv_game_title());
    helper.setText(R.id.tv_game_desc,item.getTv_game_desc());
    helper.setText(R.id.tv_game_money,item.getTv_game_money());

    ll_game_item = helper.getView(R.id.ll_game_item);

    ll_game_item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemButtonAction(item.getType());
      }
    });

  }

  /**
   * Maps "duoyou" to dygame, "xianwan" to xwgame and "mogu" to itself. The checks are separate
   * ifs, but the strings differ, so at most one matches; any other type does nothing.
   */
  private void itemButtonAction(String type){

    MyLog.d(GameTogetherAdapter.class.getName(),type);

    if (type.equals("duoyou")) {
      ConstUtil.goActionTask(mActivity,TimeLineType.dygame);
    }

    if (type.equals("xianwan")) {
      ConstUtil.goActionTask(mActivity,TimeLineType.xwgame);
    }


    if (type.equals("mogu")) {
      ConstUtil.goActionTask(mActivity,"mogu");
    }


  }

}
