/*
 * Leaderboard adapter shared through one static instance whose activity reference getInstance
 * refreshes on each call. convert reads the row's adapter position to decide the rank display,
 * then fills nickname, game level, answer count and the avatar loaded via ImageUtil with the
 * stored activity. addDataList keeps a reference to the list, replaces the data and notifies a
 * full refresh.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.AnwserRankModel;
import com.ls.rxproject.util.ImageUtil;

import java.util.List;

public class AnwserRankAdapter extends BaseQuickAdapter<AnwserRankModel.AnwserDataBean, BaseViewHolder> {
    private static Activity mActivity;
    private static AnwserRankAdapter instance;

    private TextView tv_redpackage_tips;
    private TextView tv_redpackage_money;
    private TextView tv_game_tips;
    private TextView tv_game_task_money;
    private ImageView iv_icon_open;

    private View showDialog;
    private static boolean isGameTask;
    private List<AnwserRankModel.AnwserDataBean> list;

    public AnwserRankAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The layoutResId takes effect only when the instance is first created.
     */
    public static AnwserRankAdapter getInstance(Activity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new AnwserRankAdapter(layoutResId);
        }
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnwserRankModel.AnwserDataBean item) {
        int position = helper.getAdapterPosition();

        // Positions 0 to 2 show the rank1 to rank3 images and hide the number text. Later rows
        // show position + 1, so position 3 displays "4".
        if (position < 3) {
            helper.setVisible(R.id.iv_rank_num, true);
            if (position == 0) {
                helper.setImageResource(R.id.iv_rank_num, R.mipmap.rank1);
            }
            if (position == 1) {
                helper.setImageResource(R.id.iv_rank_num, R.mipmap.rank2);
            }
            if (position == 2) {
                helper.setImageResource(R.id.iv_rank_num, R.mipmap.rank3);
            }
            helper.setVisible(R.id.tv_rank_num, false);

        } else {
            helper.setVisible(R.id.iv_rank_num, false);
            helper.setVisible(R.id.tv_rank_num, true);
            helper.setText(R.id.tv_rank_num, String.valueOf(position + 1));
        }
        helper.setText(R.id.tv_rank_nickname, item.getNickname());
        helper.setText(R.id.tv_rank_gamelevel, String.valueOf(item.getGamelevel()));
        helper.setText(R.id.tv_rank_anwsercount, String.valueOf(item.getAnwsercount()));

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // Uses the static activity captured by the latest getInstance call as the image-loading
        // context.
        ImageUtil.showAvatar(mActivity, iv_avatar, item.getAvatar());

    }

    /**
     * Stores the list and then calls replaceData followed by notifyDataSetChanged.
     */
    public void addDataList(AnwserRankAdapter adapter, List<AnwserRankModel.AnwserDataBean> listData, int day) {
        list = listData;
        adapter.replaceData(listData);
        notifyDataSetChanged();
    }
}
