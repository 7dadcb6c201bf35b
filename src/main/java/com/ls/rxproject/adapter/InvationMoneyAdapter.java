/*
 * Shows a fixed set of six invitation cash tiers and highlights the selected one. addDataList
 * builds the tiers with the first one selected and stores them in list. changeSelectedMethod then
 * moves the selection within that same list and replaces the adapter's data, so convert redraws
 * each tile in either the selected or the grey style.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.InvationMoneyModel;

import java.util.ArrayList;

public class InvationMoneyAdapter extends BaseQuickAdapter<InvationMoneyModel, BaseViewHolder> {

  private TextView tv_invation_item_money;
  private RelativeLayout rl_islexected;
  private RelativeLayout rl_invation_cash_money;
  private TextView tv_cash_item_money;
  private TextView tv_cash_item_money_unit;
  public ArrayList<InvationMoneyModel> list;

  public InvationMoneyAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, InvationMoneyModel item) {
    rl_islexected = helper.getView(R.id.rl_islexected);
    rl_invation_cash_money = helper.getView(R.id.rl_cash_money);
    tv_invation_item_money = helper.getView(R.id.tv_cash_item_money);
    tv_cash_item_money = helper.getView(R.id.tv_cash_item_money);
    tv_cash_item_money_unit = helper.getView(R.id.tv_cash_item_money_unit);

    if (item instanceof InvationMoneyModel) {
      InvationMoneyModel  invationMoneyModel = item;
      // The amount goes through String.valueOf, so 2.0 reads "2.0" and 0.5 reads "0.5".
      tv_invation_item_money.setText(String.valueOf(invationMoneyModel.getMoney()));

      // Selected tiles show the marker view, red text and the highlighted background; the others
      // hide the marker and turn grey.
      if (invationMoneyModel.isSelected()) {
        rl_islexected.setVisibility(View.VISIBLE);
        tv_cash_item_money.setTextColor(tv_cash_item_money.getResources().getColor(R.color.red2));
        tv_cash_item_money_unit.setTextColor(tv_cash_item_money_unit.getResources().getColor(R.color.red2));
        rl_invation_cash_money.setBackground(rl_invation_cash_money.getResources().getDrawable(R.drawable.shap_solid_invation_draw_item));
      } else {
        rl_islexected.setVisibility(View.GONE);
        rl_invation_cash_money.setBackground(rl_invation_cash_money.getResources().getDrawable(R.drawable.shap_solid_invation_draw_item_grey));
        tv_cash_item_money.setTextColor(tv_cash_item_money.getResources().getColor(R.color.black_grey4));
        tv_cash_item_money_unit.setTextColor(tv_cash_item_money_unit.getResources().getColor(R.color.black_grey4));
      }
    }

  }


  public void addDataList(InvationMoneyAdapter adapter) {

    list = new ArrayList<>();

    // Tiers are listed in order 0.5, 2, 15, 40, 45 and 60, with index 0 preselected. The positions
    // passed to changeSelectedMethod index into this order.
    list.add(new InvationMoneyModel(true, 0.5));
    list.add(new InvationMoneyModel(false, 2.0));
    list.add(new InvationMoneyModel(false, 15.0));
    list.add(new InvationMoneyModel(false, 40.0));
    list.add(new InvationMoneyModel(false, 45.0));
    list.add(new InvationMoneyModel(false, 60.0));

    adapter.replaceData(list);
  }

  /**
   * Requires addDataList to have run first and position to lie within 0 to 5. Clearing all tiers
   * before setting one leaves exactly one selected.
   */
  public void changeSelectedMethod(InvationMoneyAdapter adapter, int position) {

    for (int j=0; j< list.size(); j++){
      list.get(j).setSelected(false);
    }
    list.get(position).setSelected(true);

    // Replacing the data makes every tile rebind with its new selected flag.
    adapter.replaceData(list);
  }
}
