/*
 * Binds reward detail records to list rows and builds those record lists from randomly generated
 * entries. Each row shows an avatar, a nickname, a formatted time and an amount rounded to two
 * places. getInstance hands out one shared adapter and stores the activity used for image loading.
 * addDataList, addRandomList and addPrice each set redLength and add into totalMoney, so the total
 * keeps growing across calls until destoryData zeroes it and clears both statics, letting the next
 * getInstance create a fresh adapter.
 */
package com.ls.rxproject.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ImageUtil;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;
import com.shehuan.niv.NiceImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RewardDetailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    /**
     * The list built by the last addDataList or addRandomList call; each call replaces it with a
     * new one.
     */
    public List<RewardDetailModel> list;
    /**
     * Count of entries built or summed by the last call; destoryData sets it back to 0.
     */
    public int redLength;
    /**
     * Running sum of entry amounts, rounded half up to two places after each call; only
     * destoryData zeroes it.
     */
    public double totalMoney;
    /**
     * Views of the most recently bound row; convert overwrites them for every row, so they never
     * refer to more than one row.
     */
    private NiceImageView niv_avatar;
    private TextView tv_nickname;
    private TextView tv_price;
    private TextView tv_time;
    private static RewardDetailAdapter instance;
    /**
     * Static and replaced on every getInstance call, even when the adapter already exists; convert
     * uses it to load avatars.
     */
    private static RewardDetailActivity mActivity;

    public RewardDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The layout id only matters on the first call; later calls get the existing adapter whatever
     * id they pass.
     */
    public static RewardDetailAdapter getInstance(RewardDetailActivity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) instance = new RewardDetailAdapter(layoutResId);
        return instance;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items that are not RewardDetailModel are left unbound.
        if (item instanceof RewardDetailModel) {
            RewardDetailModel model = (RewardDetailModel) item;

            niv_avatar = helper.getView(R.id.niv_avatar);
            tv_nickname = helper.getView(R.id.tv_nickname);
            tv_price = helper.getView(R.id.tv_price);
            tv_time = helper.getView(R.id.tv_time);

            ImageUtil.show(mActivity, niv_avatar, model.getAvatar());
            tv_nickname.setText(model.getNickname());
            tv_time.setText(TimeUtil.formatTime(model.getTime()));
            double price = model.getMoney();
            // two decimal places, rounded half up
            price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The rounded double prints in Java's shortest form, so 0.5 shows as "0.5元" and 0.10
            // as "0.1元", not with two decimals.
            tv_price.setText(price + "元");
        }
    }


    public void addDataList(RewardDetailAdapter adapter, String redpackageId, double price, long day) {
        // A null id returns before the list, the counters or the adapter are touched.
        if (redpackageId == null) return;
        list = new ArrayList<>();
        String avatar;
        String nickname;
        Random random = new Random();
        avatar = "http://cdn.example/richest_man/avatar/avatars2000/0001.jpg";
        // nextInt(30) gives 0..29, so redLength starts at 30..59.
        redLength = random.nextInt(30) + 30;
        nickname = RxModelManager.getInstance().userModel.getUser().getNickname();
        // the current user's own entry comes first
        list.add(new RewardDetailModel(redpackageId, avatar, nickname, day, price, ConstUtil.getUID()));
        totalMoney += price;
        // Counts the user's own entry: if nextInt returns 5, redLength is 36, and the loop from 1
        // adds 35 random entries, giving 36 in all.
        redLength++;
        for (int i = 1; i < redLength; i++) {
            avatar = "http://cdn.example/richest_man/avatar/avatars2000/" + ConstUtil.randomAvatar() + ".jpg";
            nickname = ConstUtil.randomNickname(0);
            day = TimeUtil.randomToadyTime();
            price = ConstUtil.randomRedpackageRecord();
            MyLog.d(avatar);
            RewardDetailModel model = new RewardDetailModel(redpackageId, avatar, nickname, day, price, ConstUtil.getUID());
            totalMoney += price;
            list.add(model);
        }
        adapter.replaceData(list);
        // Only this method persists the list; addRandomList does not.
        OrmUtils.saveReaPackageDetailAll(list);
        // Only the total is rounded; each stored price keeps its unrounded value.
        totalMoney = new BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public void addRandomList(RewardDetailAdapter adapter, String redpackageId) {
        if (redpackageId == null) return;
        list = new ArrayList<>();
        String avatar;
        String nickname;
        double price;
        long day;
        Random random = new Random();
        // 30..59 plus the increment gives 31..60 entries, all random, starting from index 0.
        redLength = random.nextInt(30) + 30;
        redLength++;
        for (int i = 0; i < redLength; i++) {
            avatar = "http://cdn.example/richest_man/avatar/avatars2000/" + ConstUtil.randomAvatar() + ".jpg";
            nickname = ConstUtil.randomNickname(0);
            day = TimeUtil.randomToadyTime();
            price = ConstUtil.randomRedpackageRecord();
            RewardDetailModel model = new RewardDetailModel(redpackageId, avatar, nickname, day, price, ConstUtil.getUID());
            totalMoney += price;
            list.add(model);
        }
        adapter.replaceData(list);
        totalMoney = new BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public void addPrice(RewardDetailAdapter adapter, List<RewardDetailModel> models) {
        // Takes the size of the given models and adds each amount into the existing total; the
        // adapter's rows are not changed, and an empty list only re-rounds the total.
        redLength = models.size();
        for (int i = 0; i < redLength; i++) {
            totalMoney += models.get(i).getMoney();
        }
        totalMoney = new BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Clearing instance makes the next getInstance build a new adapter; a caller still holding the
     * old one keeps its rows.
     */
    public void destoryData() {
        totalMoney = 0.00;
        redLength = 0;
        instance = null;
        mActivity = null;
    }
}
