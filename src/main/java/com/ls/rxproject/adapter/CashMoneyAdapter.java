/*
 * Adapter for selectable cash-out amount rows. addDataList keeps the model's result list and hands
 * that same list to replaceData, so the selection and count changes made later through the list
 * show up in the rows. changeSelectedMethod must be called after addDataList and marks exactly one
 * row as selected. changeCashMOneyData increments the usage count of the first or second row and
 * refreshes the last selected position.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.CashMoneyModel;

import java.util.List;

public class CashMoneyAdapter extends BaseQuickAdapter<CashMoneyModel.ResultBean, BaseViewHolder> {
    private RelativeLayout rl_islexected;
    private RelativeLayout rl_invation_cash_money;
    private TextView tv_cash_item_money;
    private RelativeLayout rl_cash_tips;
    private TextView tv_cash_tips;
    private TextView tv_invation_item_money;
    private ImageView iv_yes;
    public List<CashMoneyModel.ResultBean> list;
    private TextView tv_cash_item_num;

    public CashMoneyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashMoneyModel.ResultBean item) {

        rl_islexected = helper.getView(R.id.rl_islexected);
        rl_invation_cash_money = helper.getView(R.id.rl_cash_money);
        tv_cash_item_money = helper.getView(R.id.tv_cash_item_money);
        rl_cash_tips = helper.getView(R.id.rl_cash_tips);
        tv_cash_tips = helper.getView(R.id.tv_cash_tips);
        tv_cash_item_num = helper.getView(R.id.tv_cash_item_num);
        iv_yes = helper.getView(R.id.iv_yes);

        // The amount is shown for every row. The count, tips and check mark each depend on their
        // own field below.
        tv_cash_item_money.setText(String.valueOf(item.getMoney())); //金额

        if(item.getTotalTime()!=null){
            // Shows completed over total uses, for example useTime 2 and totalTime 5 give "2/5".
            // It is hidden whenever totalTime is null.
            tv_cash_item_num.setText(""+item.getUseTime()+"/"+item.getTotalTime());//次数 完成次数 总次数
            tv_cash_item_num.setVisibility(View.VISIBLE);

        }else{
            tv_cash_item_num.setVisibility(View.GONE);
        }

        if(item.getTips()!=null){
            tv_cash_tips.setText(item.getTips());
            rl_cash_tips.setVisibility(View.VISIBLE);
        }else{
            rl_cash_tips.setVisibility(View.GONE);
        }

        // The check mark follows the selected flag that changeSelectedMethod maintains.
        if(item.getSelected()){
            iv_yes.setVisibility(View.VISIBLE);

        }else{
            iv_yes.setVisibility(View.GONE);
        }
    }

    public void addDataList(CashMoneyAdapter adapter, CashMoneyModel data) {
        list = data.getResult();
        adapter.replaceData(data.getResult());
    }

    private int position;
    /**
     * Clears every row's flag before setting one, so at most one row is selected. The position
     * must be within the list.
     */
    public void changeSelectedMethod(CashMoneyAdapter adapter,int position){
        this.position=position;
        for (int i =0;i < list.size();i++){
            list.get(i).setSelected(false);
        }

        list.get(position).setSelected(true);
        adapter.replaceData(list);
    }

    public void changeCashMOneyData(double money) {
        //如果领取的是0.1的话
        if(money==0.1){
            list.get(0).setUseTime(list.get(0).getUseTime()+1);
        }

        if(money==0.3){
            list.get(1).setUseTime(list.get(1).getUseTime()+1);
        }

        // Refreshes the position remembered by changeSelectedMethod, not necessarily the row whose
        // count changed.
        notifyItemChanged(position);
    }

}
