/*
 * Adapter for the answer choices of an AnwserNomalActivity question, built like AnwserAdapter: one
 * static instance whose activity reference is replaced on each getInstance call. addDataList
 * stores the correct answer and swaps in the choices. convert binds each row, shows the guide
 * overlay once on a correct row until "ANWSERGUID" is saved, and toggles the correct-answer
 * marker.
 */
package com.ls.rxproject.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserNomalActivity;
import com.ls.rxproject.util.ConstUtil;

import java.util.List;

public class AnwserNomalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static AnwserNomalActivity activity;
    private static AnwserNomalAdapter instance;

    private String correct_answer;
    int num = 0;

    public AnwserNomalAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only the first call creates the adapter with layoutID, and later calls reuse it with the new
     * activity.
     */
    public static AnwserNomalAdapter getInstance(AnwserNomalActivity anwserActivity, int layoutID) {
        activity = anwserActivity;
        if (instance == null) {
            instance = new AnwserNomalAdapter(layoutID);
        }
        return instance;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position means each row has a unique view type, which disables view
        // recycling between positions.
        return position;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_anwser, item);
        long currentTimeMillis = System.currentTimeMillis();
        View view = helper.getView(R.id.ll_red_package_detail);
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        Boolean anwserGuid = sp.getBooleanData("ANWSERGUID");

        // Uses the same "ANWSERGUID" key as AnwserAdapter, so once the flag is stored by either
        // adapter, this check stops the guide.
        if (isCorrectAnswer(item) && !anwserGuid) {
            ConstUtil.showGuidActivity(activity, view, R.layout.view_guide_anwser, "anwserAdapter", new RxManagerCallback() {
                @Override
                public void guid(String status) {
                    if (status.equals("hide")) {
                        ConstUtil.goAnwserBack = true;
                        sp.putBooleanData("ANWSERGUID", true);
                        // Calls back into the current activity after the guide hides, passing true
                        // to initDialogDatum.
                        activity.initDialogDatum(true);
                    }
                }
            });
        }

        if (isCorrectAnswer(item)) {
            // Visible when currentTimeMillis % 6 == 4, or when num is a positive multiple of 6,
            // for example on the 7th bind (num = 6). The counter keeps growing across data
            // replacements.
            if (currentTimeMillis % 6 == 4 || (num > 0 && num  % 6 == 0)) {
                //只在部分情况下显示正确答案标记
                helper.setVisible(R.id.iv_yes_anwser, true);
            } else {
                helper.setVisible(R.id.iv_yes_anwser, false);
            }

        } else {
            helper.setVisible(R.id.iv_yes_anwser, false);
        }

        num++;
    }

    /**
     * A row counts as correct if it equals the answer, or if it is longer than 2 characters and
     * contains it. For example, with the answer "10", the row "10 km" matches and the row "1" does
     * not.
     */
    private boolean isCorrectAnswer(String item) {
        if (item.equals(correct_answer)) {
            return true;
        } else {
            if (item.length() > 2) {
                if (item.contains(correct_answer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The answer must be stored before replaceData rebinds the rows, or convert would test them
     * against the previous answer.
     */
    public void addDataList(AnwserNomalAdapter adapter, List<String> answerList, String correct_answer) {
        this.correct_answer = correct_answer;
        adapter.replaceData(answerList);
    }
}
