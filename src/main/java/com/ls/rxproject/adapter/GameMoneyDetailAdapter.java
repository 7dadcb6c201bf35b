/*
 * Adapter for a game income detail list, shared through one static instance. getInstance records
 * the activity and creates the adapter with the given layout only on the first call. convert fills
 * each row with the member income as text, the content and the creation time.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.GameTaskListModel;

public class GameMoneyDetailAdapter extends BaseQuickAdapter<GameTaskListModel.ListBean, BaseViewHolder> {
    private static GameMoneyDetailAdapter instance;
    private static Activity mActivity;

    public static GameMoneyDetailAdapter getInstance(Activity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new GameMoneyDetailAdapter(layoutResId);
        }

        return instance;
    }

    public GameMoneyDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTaskListModel.ListBean item) {
        helper.setText(R.id.tv_money, item.getMemberIncome().toString());
        helper.setText(R.id.tv_desc, item.getContent());
        helper.setText(R.id.tv_time,item.getCreated());
    }

}
