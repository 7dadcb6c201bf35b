/*
 * Binds the game center's play, push-money and task views from a root view to one shared listener.
 * That listener either opens the game task flow or starts the money detail screen. initGameCenter
 * must run before any click, since onClick uses the activity it stores, and each later call
 * replaces that activity.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ls.rxproject.R;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.common.TimeLineType;

/**
 * Binds the game center buttons and handles their clicks.
 */
public class GameCenterUtil implements View.OnClickListener {
    private Button bt_game_play, bt_game_pushmoney;
    private LinearLayout ll_game_task;
    private static GameCenterUtil instance;

    public static GameCenterUtil getInstance() {
        if (instance == null)
            instance = new GameCenterUtil();
        return instance;
    }

    private Activity activity;

    /**
     * Each id must exist in rootView; otherwise findViewById returns null and setting the listener
     * throws. The task row is shown only when ConstUtil.isShowGameCenter returns true.
     */
    public void initGameCenter(View rootView, Activity activity) {
        this.activity = activity;
        bt_game_play = rootView.findViewById(R.id.bt_game_play);
        bt_game_play.setOnClickListener(this);
        bt_game_pushmoney = rootView.findViewById(R.id.bt_game_pushmoney);
        bt_game_pushmoney.setOnClickListener(this);
        ll_game_task = rootView.findViewById(R.id.ll_game_task);
        ll_game_task.setOnClickListener(this);
        if (ConstUtil.isShowGameCenter()) {
            ll_game_task.setVisibility(View.VISIBLE);
        } else ll_game_task.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The task row and the play button lead to the same gametask action.
        if (v.getId() == R.id.ll_game_task) {
            ConstUtil.goActionTask(activity, TimeLineType.gametask);
        }
        if (v.getId() == R.id.bt_game_play) {
            ConstUtil.goActionTask(activity, TimeLineType.gametask);
        }
        if (v.getId() == R.id.bt_game_pushmoney) {
            Intent intent = new Intent(activity, GameMoneyDetail.class);
            activity.startActivity(intent);
        }
    }
}
