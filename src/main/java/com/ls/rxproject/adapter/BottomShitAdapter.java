/*
 * Adapter for a bottom-sheet dialog in which each row's button must be pressed, each press
 * optionally going through an ad first. getInstance resets both counters to len on every call,
 * even when reusing the instance. convert attaches the click handler, showReward decides whether
 * an ad comes first, and showRewardVideo greys the button and counts down. When the count reaches
 * zero it closes the dialog and, if the count started at 3, sets the daily cash reward as
 * claimable.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.util.ConstUtil;

public class BottomShitAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private static BottomShitAdapter instance;
    /**
     * Remaining presses before the dialog closes, and the starting value, kept so the close step
     * can tell which case it was opened for.
     */
    private static int length;
    private static int oldLength;

    private LinearLayout ll_dialog_button;
    private TextView tv_dialog_button_text;

    public static BottomShitAdapter getInstance(int len, int layoutResId) {
        length = len;
        oldLength = len;
        if (instance == null) {
            instance = new BottomShitAdapter(layoutResId);
        }

        return instance;
    }

    public BottomShitAdapter(int resId) {
        super(resId);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // These fields are overwritten on every bind, so they only ever refer to the most recently
        // bound row.
        ll_dialog_button = helper.getView(R.id.ll_dialog_button);
        tv_dialog_button_text = helper.getView(R.id.tv_dialog_button_text);
        ll_dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReward(helper, helper.getAdapterPosition());
            }
        });

    }

    private void showReward(BaseViewHolder helper, int adapterPosition) {
        if (ConstUtil.isShowAd()) {
            // The callback calls showRewardVideo without checking isStatus, so the row is counted
            // whatever status the ad reports.
            ConstUtil.showReward(0,new RxManagerCallback(){
                @Override
                public void httpStatus(Boolean isStatus) {
                    showRewardVideo(helper, helper.getAdapterPosition());
                }
            });
        } else {
            showRewardVideo(helper, helper.getAdapterPosition());
        }
    }

    private void showRewardVideo(BaseViewHolder helper, int adapterPosition) {
        // The pressed button is greyed out and stops taking presses, so each row counts once.
        helper.setBackgroundRes(R.id.ll_dialog_button, R.drawable.shap_dialog_shit_button_grey);
        helper.setTextColor(R.id.tv_dialog_button_text, mContext.getResources().getColor(R.color.black_grey4));
        helper.getView(R.id.ll_dialog_button).setOnClickListener(null);

        // Example with len = 3: presses take length to 2, 1 and then 0. The third press sets
        // isAbleGet and closes the dialog. With len = 2, the dialog closes after two presses
        // without setting the flag.
        --length;
        if (length <= 0) {
            if(oldLength == 3 ){
                CashEverydayActivity.isAbleGet = true;//可以领取红包奖励
            }
            BottomShitDialogUtil.getInstance().close(true,true);
        }

    }

}
