/*
 * List adapter for the answer choices of an AnwserActivity question. getInstance keeps a single
 * static adapter and repoints the static activity on every call. addDataList must run first,
 * because it stores the correct answer that convert and isCorrectAnswer read. convert fills each
 * row and, the first time a correct row is bound before the "ANWSERGUID" preference is set, shows
 * a guide overlay anchored to that row. It also decides whether the correct-answer marker is
 * visible.
 */
package com.ls.rxproject.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.util.ConstUtil;

import java.util.List;

public class AnwserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static AnwserActivity activity;
    private static AnwserAdapter instance;

    private String correct_answer;
    int num = 0;

    public AnwserAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The layoutID only matters on the first call, since later calls return the existing instance
     * and only replace the activity reference.
     */
    public static AnwserAdapter getInstance(AnwserActivity anwserActivity, int layoutID) {
        activity = anwserActivity;
        if (instance == null) {
            instance = new AnwserAdapter(layoutID);
        }
        return instance;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so a row view is never recycled into a different
        // position.
        return position;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_anwser, item);
        long currentTimeMillis = System.currentTimeMillis();
        View view = helper.getView(R.id.ll_red_package_detail);
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        Boolean anwserGuid = sp.getBooleanData("ANWSERGUID");

        // The guide shows only while the preference flag is false. Dismissing it ("hide") stores
        // true, so the guide appears once until the preference is cleared.
        if (isCorrectAnswer(item) && !anwserGuid) {
            ConstUtil.showGuidActivity(activity, view, R.layout.view_guide_anwser, "anwserAdapter", new RxManagerCallback() {
                @Override
                public void guid(String status) {
                    if (status.equals("hide")) {
                        ConstUtil.goAnwserBack = true;
                        sp.putBooleanData("ANWSERGUID", true);
                        activity.initDialogDatum(true);
                    }
                }
            });
        }

        if (isCorrectAnswer(item)) {
            // The marker shows when the bind happens at a millisecond count with remainder 4 mod
            // 6, or on every sixth bind after the first. For example, num = 6 or 12 passes, but
            // num = 0 passes only through the time test. num is never reset, so it counts binds
            // across every question.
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
     * Matches exactly, or by containment when the row text is longer than 2 characters. With the
     * answer "cat", the row "a cat" (length 5) matches, while the row "ca" (length 2, not equal)
     * does not.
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
     * Sets correct_answer before replaceData, because replaceData triggers rebinding and convert
     * compares rows against this value.
     */
    public void addDataList(AnwserAdapter adapter, List<String> answerList, String correct_answer) {
        this.correct_answer = correct_answer;
        adapter.replaceData(answerList);
    }
}
