/*
 * Runs the cash-withdrawal tab: it shows the user's balance, a three-column grid of withdrawal
 * amounts loaded from the server, a scrolling ticker of generated withdrawal messages and a rules
 * dialog on request. initViews builds the ticker and the grid and wires the buttons, while
 * initDatum shows the balance, logging in first when no user is cached. A tap on the cash button
 * goes through buttonAction, then videoAfterAction, then pushMoney. That path checks that the grid
 * data has arrived and the balance covers the amount, obtains an Alipay user id (authorizing if
 * none is stored), submits the request and deducts the amount locally on success. Grid taps set
 * selectIndex, which that path reads, and one click handler serves the three buttons and the
 * dialog's close button.
 */
package com.ls.rxproject.fragment.tabbar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.adapter.CashMoneyAdapter;
import com.ls.rxproject.adapter.RulesAdapter;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.domain.CashMoneyModel;
import com.ls.rxproject.domain.RulesModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.http.mgy.Mgy;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.GameCenterUtil;
import com.ls.rxproject.util.ToastUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class CashFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CashFragment";
    private static CashFragment instance;
    private static CashMoneyAdapter adapter;
    private static RulesAdapter rulesAdapter;
    private View rootView;

    private RecyclerView rv_cash_money_panle; //现金面板提示
    private View rulesView;
    private RecyclerView rv_rules;

    private MarqueeView marqueeView;
    private List<String> info;
    private Timer timer;
    long time;
    /**
     * Only randomMoney reads this table, to pick ticker amounts; pushMoney's money parameter
     * shadows it, so none of these values is ever submitted.
     */
    private final double[] money = {0.1, 0.3, 10, 50, 100, 300};
    private TextView tv_user_money;
    private Button bt_cash_to_share;
    private Button bt_cash;
    private Button bt_cash_desc;
    /**
     * Holds the rules dialog most recently built by showCashDesc; the close-button branch of
     * onClick dismisses whichever dialog is stored here.
     */
    private AlertDialog dialog;
    private ImageButton ib_close_button;

    /**
     * The tab CoinHomeActivity shows (set in getLayoutView), else a new one; the adapters are
     * static fields alongside it. Each initRecycleView call replaces the cash adapter that
     * buttonAction and pushMoney read.
     */
    public static CashFragment getInstance() {
        if (instance == null) {
            instance = new CashFragment();
        }
        return instance;
    }

    /**
     * Position of the last tapped grid item, used to index adapter.list when withdrawing; before
     * any tap it is 0, so the first listed amount is the default choice.
     */
    private int selectIndex = 0;
    private GridLayoutManager layoutManager;
    private LinearLayoutManager ruleLinearLayoutManager;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        rootView = inflater.inflate(R.layout.frag_cash, null);
        return rootView;
    }


    @Override
    protected void initViews() {
        super.initViews();
        initMarquee();
        initRecycleView();

        bt_cash_to_share = findViewById(R.id.bt_cash_to_share);
        bt_cash_to_share.setOnClickListener(this);
        bt_cash = findViewById(R.id.bt_cash);
        bt_cash.setOnClickListener(this);
        bt_cash_desc = findViewById(R.id.bt_cash_desc);
        bt_cash_desc.setOnClickListener(this);

        tv_user_money = findViewById(R.id.tv_user_money);

        GameCenterUtil.getInstance().initGameCenter(rootView, getActivity());


    }

    @Override
    protected void initDatum() {
        super.initDatum();
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) {
            // When no user is cached, login runs first and the balance is shown once it succeeds.
            rxModelManager.loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    if (isStatus) showUserMoney(rxModelManager);
                }
            });
        } else {
            showUserMoney(rxModelManager);
        }

    }

    private void showUserMoney(RxModelManager rxModelManager) {
        // This requires userModel to be set; the login callback calls it only after a login.
        tv_user_money.setText(rxModelManager.userModel.getUser().getMoney());
    }

    private void initRecycleView() {
        rv_cash_money_panle = findViewById(R.id.rv_cash_money_panle);
        rv_cash_money_panle.setHasFixedSize(true);
        // Three columns, so the amount items wrap into rows of three.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_cash_money_panle.setLayoutManager(layoutManager);

        adapter = new CashMoneyAdapter(R.layout.adapter_cash_money_panle_item);
        // The fetch is asynchronous, so the adapter is attached empty and filled when the response
        // arrives.
        initDataService(adapter);

        rv_cash_money_panle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectIndex = position;
                // The callback's parameter shadows the static field, so the class name is needed
                // to reach it.
                CashFragment.adapter.changeSelectedMethod(CashFragment.adapter, position);

            }
        });

    }

    private void initDataService(CashMoneyAdapter adapter) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            UserModel userModel = rxModelManager.userModel;
            // advertiseModel must be set here as well, since its channel id is read without a null
            // check.
            getDataToService(adapter, userModel, rxModelManager.advertiseModel.getChannelId());
        } else {
            rxModelManager.loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    // If login fails the grid stays empty, and buttonAction then returns early
                    // because the list is missing or too short.
                    if (isStatus) getDataToService(adapter, rxModelManager.userModel, rxModelManager.advertiseModel.getChannelId());
                }
            });
        }
    }

    private void getDataToService(CashMoneyAdapter adapter, UserModel userModel, String channelId) {
        // Only success is handled here; the response's data is added to the given adapter through
        // addDataList, and failures fall to HttpObserver's own handling.
        Api.getInstance().findCashMoneyCount(userModel.getUser().getToken(), channelId).subscribe(new HttpObserver<DetailResponse<CashMoneyModel>>() {
            @Override
            public void onSucceeded(DetailResponse<CashMoneyModel> data) {
                adapter.addDataList(adapter, data.getData());
            }
        });
    }

    @Override
    public void onClick(View v) {
        MyLog.d(CashFragment.class.getName(), "onClick");
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        // The click sound plays for every registered view, including the dialog's close button,
        // before the id checks.
        rxModelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/clickzq.mp3");


        if (v.getId() == R.id.bt_cash_to_share) {
            MyLog.d(CashFragment.class.getName(), "tv_cash_to_share");
            startActivity(new Intent(getActivity(), InvationsActivity.class));
        }

        if (v.getId() == R.id.bt_cash) {
            buttonAction();
        }

        if (v.getId() == R.id.bt_cash_desc) {
            getCashDescService();
        }

        // This id belongs to the rules dialog, whose close button is registered in showCashDesc
        // just before the dialog is created and stored.
        if (v.getId() == R.id.ib_close_button) {
            dialog.dismiss();
        }

    }

    private void getCashDescService() {
        Api.getInstance().findRules().subscribe(new HttpObserver<DetailResponse<RulesModel>>() {
            @Override
            public void onSucceeded(DetailResponse<RulesModel> data) {

                showCashDesc(data.getData());
            }

            @Override
            public boolean onFailed(DetailResponse<RulesModel> data, Throwable e) {
                ToastUtil.getInstance(getActivity()).warningShortToast("获取数据失败");
                // After the warning toast, the base class's result is returned so its own failure
                // handling still applies.
                return super.onFailed(data, e);
            }
        });
    }

    private void buttonAction() {

        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) return;

        // selectIndex starts at 0 and indexes the list that getDataToService fills asynchronously;
        // until it has arrived the button does nothing.
        if (adapter.list == null || adapter.list.size() <= selectIndex) return;
        // The amount comes from the server-provided list, not from the local money table.
        double selectMoney = adapter.list.get(selectIndex).getMoney();
        // The balance is stored as a string and parsed here; for example a balance of "5.00"
        // against a selected 10.0 shows the insufficient-funds toast and stops.
        double userMoney = Double.valueOf(rxModelManager.userModel.getUser().getMoney());
        rxModelManager.userModel.getUser().getLevel();
        if (userMoney < selectMoney) {
            ToastUtil.getInstance(getActivity()).successCenterShortToast("提现金额不足...");
            return;
        }

        // The double-click guard is checked last, so only taps that pass the data and balance
        // checks reach it.
        if (ConstUtil.isDoubleClikc(getContext())) return;

        videoAfterAction();
    }

    public void videoAfterAction() {
        MyLog.d(CashFragment.class.getName(), "videoAfterAction");
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) return;
        final String token = rxModelManager.userModel.getUser().getToken();
        final String channelId = rxModelManager.advertiseModel.getChannelId();
        final String ali_userid = rxModelManager.userModel.getUser().getAli_userid();

        // Captured before any asynchronous authorization, so the amount sent is the one selected
        // at tap time even if selectIndex changes meanwhile.
        final double money = adapter.list.get(selectIndex).getMoney();
        // Both null and an empty id count as unbound and trigger authorization first.
        if (ali_userid == null || ali_userid.length() == 0) {
            // 未绑定支付宝账号时先授权
            AliPay.aliPayAuth(getActivity(), new RxManagerCallback() {
                @Override
                public void aliUserId(String userId) {
                    // If the cached user was cleared while authorization ran, nothing is stored or
                    // sent.
                    if (rxModelManager.userModel == null || rxModelManager.userModel.getUser() == null)
                        return;
                    // Storing the id on the cached user lets later withdrawals skip authorization.
                    rxModelManager.userModel.getUser().setAli_userid(userId);
                    pushMoney(token, channelId, userId, money);
                }
            });

        } else {
            pushMoney(token, channelId, ali_userid, money);
        }
    }

    private void pushMoney(String token, String channelId, String ali_userid, final double money) {
        // The amount is sent as text from String.valueOf, so 0.3 becomes "0.3" and 10 becomes
        // "10.0".
        Api.getInstance().pushMoney(token, channelId, String.valueOf(money), ali_userid).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {//提现成功
                Mgy.getInstance().mgyNofity();
                ToastUtil.getInstance(RxModelManager.application).successCenterShortToast(data.getData());
                RxModelManager rxModelManager = RxModelManager.getInstance();
                //扣除本地余额
                ConstUtil.changeLocalMony(rxModelManager, -money);
                showUserMoney(rxModelManager);
                adapter.changeCashMOneyData(money);
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                // On failure the error goes to RxHttpUtil and the local balance and grid stay
                // unchanged.
                RxHttpUtil.HttpErrorFail(e);
                return super.onFailed(data, e);
            }
        });
    }


    /**
     * Each call inflates a new layout and builds a new dialog, replacing rulesView, rv_rules and
     * the dialog field.
     */
    private void showCashDesc(RulesModel data) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rulesView = inflater.inflate(R.layout.dialog_cash_desc, null);
        rv_rules = rulesView.findViewById(R.id.rv_rules);
        rv_rules.setHasFixedSize(true);
        ruleLinearLayoutManager = new LinearLayoutManager(activity);
        rv_rules.setLayoutManager(ruleLinearLayoutManager);

        rulesAdapter = RulesAdapter.getInstance(activity, R.layout.adapter_rules_item);
        rulesAdapter.addDataList(rulesAdapter, data);
        rv_rules.setAdapter(rulesAdapter);

        ib_close_button = rulesView.findViewById(R.id.ib_close_button);
        // Routes the close tap to onClick, which dismisses the stored dialog.
        ib_close_button.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 显示自定义的布局
        builder.setView(rulesView);
        dialog = builder.create();
        // Non-cancelable, so the back key and outside touches do not close it; the close button is
        // the only way out.
        dialog.setCancelable(false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The dialog's minimum width is set to 70% of the display width, for example 756 px on a
        // 1080 px wide screen.
        int dialogWidth = (int) (display.getWidth() * 0.7);
        rulesView.setMinimumWidth(dialogWidth); //控制dialog的宽度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        // The transparent window background lets only the custom layout show.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        dialog.show();
    }


    private void initMarquee() {
        marqueeView = findViewById(R.id.marqueeView);

        info = new ArrayList<>();
        // All 10000 messages are built up front, each pairing a random nickname from ConstUtil
        // with an amount from randomMoney.
        for (int i = 0; i < 10000; i++) {
            double amount = randomMoney();
            info.add("恭喜" + ConstUtil.randomNickname(0) + "提现" + amount + "元");
        }

        marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);

    }

    /**
     * Index comes from two draws: firstDraw is 0 to 2, so the bound is 2 to 4 and the index is
     * 0 to 3. Only 0.1, 0.3, 10 and 50 are ever picked, never 100 or 300. Odds are 13/36, 13/36,
     * 7/36 and 3/36.
     */
    private double randomMoney() {
        Random random = new Random();
        int firstDraw = random.nextInt(3);
        int index = random.nextInt(firstDraw + 2);
        return money[index];
    }

    @Override
    public void onStart() {
        super.onStart();
        // This needs marqueeView to have been assigned by initMarquee; flipping starts and stops
        // with onStart and onStop, so the ticker only runs while the fragment is started.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

}
