/*
 * Shows ten online-time red packets, marks which are already claimed, and runs the claim flow when
 * one is tapped. addDataList builds the ten models from the server's claimed indices, and convert
 * picks each row's open or closed image and attaches a tap handler. Tapping an unclaimed packet
 * may first play a reward ad, recording the time in preferences, before uploadService posts a
 * random amount to the server. On success the local balance is updated, a refresh broadcast is
 * sent, the row is marked open and a dialog shows the amount. One shared adapter and the latest
 * activity are kept in static fields set by getInstance.
 */
package com.ls.rxproject.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.OnlinePackageModel;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialoOnlineUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.ArrayList;

public class OnlinePackageAdapter extends BaseQuickAdapter<OnlinePackageModel, BaseViewHolder> implements View.OnClickListener {

    private static OnlinePackageAdapter instance;
    private static CoinHomeActivity coinHomeActivity;

    /**
     * Holds the ten models built by addDataList. It is null until that runs, and both the tap
     * handler and clickAndChangeStatus read it.
     */
    private ArrayList<OnlinePackageModel> list;
    /**
     * Overwritten each time convert binds a row, so it refers to the most recently bound row's
     * layout.
     */
    private LinearLayout ll_onlinepackage;

    private AlertDialog showOnlineDialog;
    private View showOnlineView;
    private Button bt_inline_money;
    private TextView tv_inline_money;
    private ImageButton ib_close_button;

    public OnlinePackageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The activity is replaced on every call, but layoutResId only takes effect when the first
     * adapter is created. Later calls return that adapter with its original layout.
     */
    public static OnlinePackageAdapter getInstance(int layoutResId, CoinHomeActivity activity) {
        coinHomeActivity = activity;
        if (instance == null) {
            instance = new OnlinePackageAdapter(layoutResId);
        }
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlinePackageModel item) {
        ll_onlinepackage = helper.getView(com.ls.rxproject.R.id.ll_onlinepackage);

        // The image follows the item's open flag at bind time.
        checkOnlineStatus(helper, item.isOpen());

        ll_onlinepackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(CoinFragment.class.getName(), "onItemChildClick" + "-" + helper.getAdapterPosition());
                // An empty list ends the tap. After addDataList the list always holds ten entries.
                if (list.size() == 0) {
                    return;
                } else {
                    //使用application的上下文
                    Context context = v.getContext().getApplicationContext();
                    showReward(helper, ll_onlinepackage, item, context);
                }

            }
        });

    }

    /**
     * An already-open packet gets an error toast. If ConstUtil.findOnlineIsShow refuses, the tap
     * ends with no message. When ads are on, the upload waits for the reward-ad callback, which
     * first stores the current time in seconds under ONLINEREWARDINTERVAL. For example, 1,500 ms
     * becomes 1.
     */
    private void showReward(BaseViewHolder helper, LinearLayout ll_onlinepackage, OnlinePackageModel item, Context context) {
        if (item.isOpen()) {
            ToastUtil.getInstance(ll_onlinepackage.getContext()).errorLongToast(R.string.online_is_open);
            return;
        } else {
            if (!ConstUtil.findOnlineIsShow(context)) {
                return;
            }
            if (ConstUtil.isShowAd()) {
                ConstUtil.showReward(0, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isStatus) {

                        //获取当前时间戳
                        long currentTime = System.currentTimeMillis() / 1000;
                        PreferenceUtil sp = PreferenceUtil.getInstance(context.getApplicationContext());
                        sp.putLongData(ConstData.ONLINEREWARDINTERVAL, currentTime);

                        uploadService(helper, ll_onlinepackage, item, context);
                    }
                });
            } else {
                uploadService(helper, ll_onlinepackage, item, context);
            }
        }

    }

    /**
     * The open flag is checked again because the ad callback can arrive after the packet was
     * claimed another way. Without a user model the claim is dropped: a warning is shown and a
     * login or registration is started, so the user has to tap again.
     */
    private void uploadService(BaseViewHolder helper, LinearLayout ll_onlinepackage, OnlinePackageModel item,Context context) {
        if (item.isOpen()) {
            ToastUtil.getInstance(ll_onlinepackage.getContext()).errorLongToast(R.string.online_is_open);
            return;
        } else {
            RxModelManager rxModelManager = RxModelManager.getInstance();
            if (rxModelManager.userModel == null) {
                RxHttpUtil.warningShortToast("网络不稳定,请稍后重试...", coinHomeActivity);
                rxModelManager.loginOrReg(null);
            } else {
                //计算收到金额-把收到的金额传给服务器
                double money = ConstUtil.creatRandomBetweenMoney(0.01, 1.2, true);
                // The row is taken now; the holder may show another row by the time the reply comes.
                final int position = helper.getAdapterPosition();
                // The amount and the row index are both sent as strings. For example, row 3 with
                // 0.35 sends "3" and "0.35", matching the indices that addDataList later reads
                // back from getIds.
                CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.online, String.valueOf(money), String.valueOf(position),0,rxModelManager.userModel.getUser().getAli_userid());
                Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        //创建时间线成功-然后改变本地余额-最后把状态改为已开-不可领取
                        MyLog.d(CoinFragment.class.getName(), data.getData());

                        // The local balance only changes after the server accepts the entry. The
                        // broadcast then asks listeners for that action to refresh their figures.
                        ConstUtil.changeLocalMony(rxModelManager, money);
                        Intent intent = new Intent();
                        intent.setAction("INTENT_ACTION_UPDATE_ME_FRAGMENT_INFORMATION");
                        context.sendBroadcast(intent);

                        // Uses the position captured before the request, not the holder's current
                        // one.
                        clickAndChangeStatus(helper, position, ll_onlinepackage, money);

                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> data, Throwable e) {
                        RxHttpUtil.HttpErrorFail(e);
                        // Reports the error, then leaves the return value to the base observer.
                        return super.onFailed(data, e);
                    }
                });
            }
        }
    }

    /**
     * The open flag is set on the model so later bindings of this row show the open image.
     * checkOnlineStatus updates the visible holder right away, and then the amount dialog opens.
     */
    private void clickAndChangeStatus(BaseViewHolder helper, int position, LinearLayout ll_onlinepackage, double money) {

        if (list.get(position).isOpen()) {
            ToastUtil.getInstance(ll_onlinepackage.getContext()).errorLongToast(R.string.online_is_open);
            return;
        } else {
            list.get(position).setOpen(true);
            checkOnlineStatus(helper, true);
            showOnlineMoneyDialog(money);
        }
    }

    /**
     * 显示在线时长领取金额提示
     */
    private void showOnlineMoneyDialog(double money) {
        // No dialog appears if no row has ever been bound.
        if (ll_onlinepackage == null) return;
        // The dialog is built on the activity stored by getInstance. Its bt_getgift button is
        // routed to this adapter's onClick.
        showOnlineView = DialoOnlineUtil.getInstance().showDialog(coinHomeActivity, R.layout.dialog_show_online_money);
        bt_inline_money = showOnlineView.findViewById(R.id.bt_getgift);
        bt_inline_money.setOnClickListener(this);

        tv_inline_money = showOnlineView.findViewById(R.id.tv_inline_money);
        // Shows the double's default text, e.g. 0.35 gives "+ 0.35".
        tv_inline_money.setText("+ " + money);

        ib_close_button = showOnlineView.findViewById(R.id.ib_close_button);
        DialoOnlineUtil.getInstance().iconcloseShow(coinHomeActivity, ib_close_button, true, null);

    }


    private void checkOnlineStatus(BaseViewHolder helper, boolean open) {
        if (open) {
            helper.setImageResource(R.id.iv_online_redpackage, R.mipmap.mr_redbox2);
        } else {
            helper.setImageResource(R.id.iv_online_redpackage, R.mipmap.ckhb);
        }
    }

    //添加数据列表
    public void addDataList(OnlinePackageAdapter adapter, OnlinePackageModel data) {
        //总任务数是10,data中的ids是已完成的序列id
        list = new ArrayList<>();
        // For each index from 0 to 9, every id is scanned. Null ids are skipped and duplicates are
        // harmless. For example, ids [0, null, 3] make rows 0 and 3 open and the other eight
        // closed.
        for (int i = 0; i < 10; i++) {
            boolean isOpen = false;

            for (int j = 0; j < data.getIds().size(); j++) {
                if (data.getIds().get(j) != null) {
                    if (i == data.getIds().get(j)) {
                        isOpen = true;
                    }
                }
            }

            list.add(new OnlinePackageModel(isOpen));
        }

        // The given adapter gets the list, while this adapter's list field keeps the same list for
        // position lookups on tap.
        adapter.replaceData(list);
    }

    @Override
    public void onClick(View v) {
        // Only the gift button closes the dialog here.
        if (v.getId() == R.id.bt_getgift) {
            //关闭当前dialog
            DialoOnlineUtil.getInstance().dismiss();
        }
    }
}
