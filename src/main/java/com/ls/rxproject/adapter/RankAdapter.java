/*
 * Renders a leaderboard. convert fills each row's nickname, level, money and avatar. The first
 * three positions get medal images instead of a number, and later rows show a 1-based rank.
 * getInstance keeps one static adapter and stores the activity used to load avatars, and
 * addDataList replaces the list wholesale.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.RankActivity;
import com.ls.rxproject.domain.RankModel;
import com.ls.rxproject.util.ImageUtil;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankModel.RankListBean, BaseViewHolder> {

    private static RankActivity mActivity;
    private static RankAdapter instance;

    public RankAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public int getItemViewType(int position) { //返回值表示创建不同viewTpe的布局
        return position;

    }

    /**
     * The activity is refreshed on every call, but the layout id only matters for the first
     * instance.
     */
    public static RankAdapter getInstance(RankActivity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new RankAdapter(layoutResId);
        }
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankModel.RankListBean item) {
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank_num = helper.getView(R.id.tv_rank_num);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_user_level = helper.getView(R.id.tv_user_level);
        TextView tv_user_money = helper.getView(R.id.tv_user_money);

        //用户数据渲染
        tv_nickname.setText(item.getNickname());
        tv_user_level.setText(String.valueOf(item.getLevel()));
        tv_user_money.setText(item.getMonry());
        ImageUtil.showAvatar(mActivity,iv_avatar,item.getAvatar());

        // Positions 0, 1 and 2 hide the number and show the matching medal.
        if (helper.getAdapterPosition() == 0){
            //第一名
            iv_rank.setImageResource(R.mipmap.icon_pank1);
            tv_rank_num.setVisibility(View.GONE);
        }
        if (helper.getAdapterPosition() == 1 ){
            //第二名
            iv_rank.setImageResource(R.mipmap.icon_pank2);
            tv_rank_num.setVisibility(View.GONE);
        }
        if (helper.getAdapterPosition() == 2 ){
            //第三名
            iv_rank.setImageResource(R.mipmap.icon_pank3);
            tv_rank_num.setVisibility(View.GONE);
        }
        // From the fourth row on, the medal is hidden and the rank is position plus one, e.g.
        // position 3 shows "4".
        if (helper.getAdapterPosition() > 2){
            iv_rank.setVisibility(View.GONE);
            tv_rank_num.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
    }

    public void addDataList(RankAdapter adapter, List<RankModel.RankListBean> list) {

        adapter.replaceData(list);
    }
}
