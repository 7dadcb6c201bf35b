/*
 * Lists game guide entries, each shown as a collapsible section with a title and a description.
 * getInstance keeps one static adapter and remembers the latest activity. addDataList replaces the
 * shown data wholesale, and convert fills each row's RxCollapseLayout from its entry.
 */
package com.ls.rxproject.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.common.RxCollapseLayout;
import com.ls.rxproject.domain.PlayGuidModel;

import java.util.List;

public class PlayGuidAdapter extends BaseQuickAdapter<PlayGuidModel.GameintroductionBean, BaseViewHolder> {

    private static PlayGuidActivity mActivity;
    private static PlayGuidAdapter instance;

    private LinearLayout parent;
    private RxCollapseLayout cl_play_guid_item;

    public PlayGuidAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * layoutResId is used only when the first adapter is created; later calls just swap in the new
     * activity.
     */
    public static PlayGuidAdapter getInstance(PlayGuidActivity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new PlayGuidAdapter(layoutResId);
        }
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayGuidModel.GameintroductionBean item) {
        cl_play_guid_item = helper.getView(R.id.cl_play_guid_item);
        cl_play_guid_item.setContent(item.getDesc());
        cl_play_guid_item.setTitle(item.getTitle());
    }

    public void addDataList(PlayGuidAdapter adapter, List<PlayGuidModel.GameintroductionBean> list) {

        adapter.replaceData(list);
    }
}
