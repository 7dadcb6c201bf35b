/*
 * Shows each rule string of a RulesModel as one row, written into tv_rules; addDataList replaces
 * the rows with the model's rule list.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.RulesModel;

public class RulesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private static RulesAdapter instance;

    public RulesAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * One shared adapter is returned; the activity is ignored and the layout id counts only on the
     * first call.
     */
    public static RulesAdapter getInstance(Activity activity, int layoutResId) {

        if (instance == null) instance = new RulesAdapter(layoutResId);
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_rules, item);
    }


    public void addDataList(RulesAdapter adapter, RulesModel data) {
        adapter.replaceData(data.getRules());
    }
}
