/*
 * Shows the game withdrawal screen: three game and task entries with random bonus amounts, the
 * withdrawn, unwithdrawn and total money loaded from the server, a withdraw button and a link to
 * the earnings detail. Each onResume reloads the daily task model, at most once per three seconds
 * unless the load is forced. freshData stores that model; the buttons check it, and it is handed
 * to the caller's callback when the screen closes. Withdrawing passes several guards, gets an
 * Alipay user id through authorization when none is stored, then calls cashMoney, which forces a
 * reload on success. The two game SDK helpers are initialised while the views are built.
 */
package com.ls.rxproject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendasz.moku.planet.helper.MokuHelper;
import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.game.rxtoolbar.RxToolBarCallback;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.GameTogetherAdapter;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.domain.GameTogertherItemModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.duoyou.DuoyouUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.xianwan.XianWanUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameTogetherActivity extends RxToolBar implements View.OnClickListener {

    private TextView game_together_rule1;
    private RecyclerView rv_game_every;
    /**
     * Time in milliseconds of the last accepted load; starting at 0 lets the first onResume load
     * go through.
     */
    long date = 0;
    private GameTogetherAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Button bt_cash_money;
    private GameTogetherActivity activity;
    /**
     * Read by the button handlers; it stays null until the first load succeeds, which the withdraw
     * button checks.
     */
    private GameTogetherModel data;
    private TextView tv_total_money;
    private TextView tv_isget_money;
    private TextView tv_notget_money;
    private static GameTogetherActivity instance;
    private Button bt_cash_money_detail;
    private FrameLayout container;
    /**
     * Static so that startActivity can store it before the activity exists; it is cleared after
     * its single report.
     */
    private static RxManagerCallback rXcallback;
    /**
     * Holds the same model as data and is handed to the caller's callback on close; it is null if
     * no load has succeeded.
     */
    private GameTogetherModel gameTogetherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_together);
        // Asks for runtime permissions through MokuHelper before the base onCreate runs.
        MokuHelper.requestPermissions(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set first because the load-failure toast in initServiceData uses it as its context.
        activity=this;
        bt_cash_money = findViewById(R.id.bt_cash_money);
        bt_cash_money_detail = findViewById(R.id.bt_cash_money_detail);
        tv_notget_money = findViewById(R.id.tv_notget_money);
        tv_isget_money = findViewById(R.id.tv_isget_money);
        tv_total_money = findViewById(R.id.tv_total_money);

        initRules();
        setTitle("游戏提现");
        changeStatusColor();
        initGameData();
        initGuid();
        container = findViewById(R.id.container);
        ConstUtil.showNative(container,340,200,false,null);

        showShare(new RxToolBarCallback() {
            @Override
            public void callback(String data) {
                startActivity(InvationsActivity.class);
            }
        });
    }

    private void initGameData() {
        rv_game_every = findViewById(R.id.rv_game_every);
        // Vertical scrolling is off, so the list does not scroll on its own.
        layoutManager = new LinearLayoutManager(getMainActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_game_every.setLayoutManager(layoutManager);
        List<GameTogertherItemModel> list = initDataList();
        adapter = GameTogetherAdapter.getInstance(this,R.layout.adap_game_together_item);
        adapter.replaceData(list);
        rv_game_every.setAdapter(adapter);
        initGamePlayData();
    }

    /**
     * 初始化游戏玩游戏数据
     *      游戏设置数据
     */
    private void initGamePlayData() {
        //初始化数据
        RxModelManager modelManager = RxModelManager.getInstance();
        DuoyouUtil duoyouUtil = DuoyouUtil.getInstance();
        // Needs the advertise model and its dy ad settings to be present, because the app id, app
        // secret and channel id are read straight from them.
        duoyouUtil.init(this,modelManager.advertiseModel.getDyAd().getDyAppId(),modelManager.advertiseModel.getDyAd().getDyAppSecret(),modelManager.advertiseModel.getChannelId());
        // XianWanUtil is initialised with the Application rather than with the activity.
        XianWanUtil.getInstance().init(getApplication());
    }

    private List<GameTogertherItemModel> initDataList() {
        List<GameTogertherItemModel> list = new ArrayList<>();
        // Each entry's amount is drawn from [200, 700) and formatted with two decimals; for
        // example, nextDouble 0.5 gives 200 + 0.5 × 500 = 450, shown as "+450.00元".
        double min = 200.00;
        double max = 700.00;

        DecimalFormat df = new DecimalFormat( "#.00" );
        // Each draw uses a new Random, so the three amounts change on every visit and are not read
        // from the server.
        double numMoney = min + new Random().nextDouble()*(max-min);
        String moneyText = df.format(numMoney );
        String gameMoney = "+"+moneyText+"元";

        // The last constructor argument is a tag string for the entry; the three entries are mogu,
        // duoyou and xianwan at positions 0, 1 and 2.
        GameTogertherItemModel moguGame = new GameTogertherItemModel(R.mipmap.img_new_home_float,"快速任务","快速任务赚现金-高收益",gameMoney,R.mipmap.game_not_check,"mogu");

        list.add(0,moguGame);


        numMoney = min + new Random().nextDouble()*(max-min);
        moneyText = df.format(numMoney );
        gameMoney = "+"+moneyText+"元";

        GameTogertherItemModel duoyouGame = new GameTogertherItemModel(R.mipmap.game_icon,"全民游戏","玩游戏赚现金-秒提现",gameMoney,R.mipmap.game_hot,"duoyou");

        list.add(1,duoyouGame);

        numMoney = min + new Random().nextDouble()*(max-min);
        moneyText = df.format(numMoney );
        gameMoney = "+"+moneyText+"元";

        GameTogertherItemModel xianwanGame = new GameTogertherItemModel(R.mipmap.game_icon2,"竞技游戏","玩游戏赚现金-免审核",gameMoney,R.mipmap.game_good,"xianwan");

        list.add(2,xianwanGame);

        return list;
    }

    @Override
    protected void backClickOnlitener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(GameTogetherActivity.class.getName(),"backClickOnlitener");
                finish();
                if(rXcallback!=null){
                    // Reports the latest loaded model, or null if no load succeeded, then clears
                    // the field so that onDestroy does not report a second time.
                    rXcallback.GameTaskModel(gameTogetherModel);
                    rXcallback=null;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed another way (the system back key): the caller still gets the model, once, and
        // the static callback lets go of it.
        if (isFinishing() && rXcallback != null) {
            rXcallback.GameTaskModel(gameTogetherModel);
            rXcallback = null;
        }
    }

    public static void startActivity(Activity mActiviy,RxManagerCallback callback){
        rXcallback = callback;
        mActiviy.startActivity(new Intent(mActiviy,GameTogetherActivity.class));
    }

    private void initGuid() {
        PreferenceUtil.getInstance(this).getBooleanData("COINGOTOGAMETASK");
        System.currentTimeMillis();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        bt_cash_money.setOnClickListener(this);
        bt_cash_money_detail.setOnClickListener(this);
    }

    private void initRules() {
        game_together_rule1 = findViewById(R.id.game_together_rule1);
        String content = game_together_rule1.getText().toString();
        // The phrase and the colour #FA0404 are passed to ConstUtil.getSpannableStringBuilder
        // together with the TextView's current text, and the styled result replaces that text.
        SpannableStringBuilder spanContent = ConstUtil.getSpannableStringBuilder("提现0.1元,不受等级限制!","#FA0404",content);
        game_together_rule1.setText(spanContent);
    }

    @Override
    protected void changeStatusColor() {
        Window window = getWindow();
        // Translucent status is cleared so the bar takes the solid colorLight colour, and the
        // light-status-bar flag makes its icons dark so they stay visible on it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorLight));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from the detail screen, subject to the
        // three-second limit.
        super.onResume();
        //加载数据
        initServiceData(false);
    }

    private void initServiceData(boolean isFoces) {
        long time = System.currentTimeMillis();
        // Example: with date at 10,000 ms, a call at 12,000 ms returns early because 13,000 >
        // 12,000; a call at 13,000 ms, or a forced call, proceeds and sets date to the current
        // time.
        if((date+3*1000)<=time || isFoces){
            // date is updated before the user-model check, so even an attempt that stops there
            // starts a new three-second window.
            date = time;
        }else{
            return;
        }
        RxModelManager modelManager = RxModelManager.getInstance();
        // Without a user model there is no token, so the screen warns and loads nothing.
        if(modelManager.userModel==null){
            ToastUtil.getInstance(getMainActivity()).warningShortToast("数据加载失败,请返回后重新加载数据...");
            return;
        }

        Api.getInstance().findEveryDayTask(modelManager.userModel.getUser().getToken(),modelManager.advertiseModel.getChannelId())
                .subscribe(new HttpObserver<DetailResponse<GameTogetherModel>>() {
                    @Override
                    public void onSucceeded(DetailResponse<GameTogetherModel> data) {
                        //刷新页面
                        freshData(data.getData());
                    }

                    @Override
                    public boolean onFailed(DetailResponse<GameTogetherModel> data, Throwable e) {
                        RxHttpUtil.HttpErrorFail(e);
                        ToastUtil.getInstance(activity).successCenterShortToast("数据加载失败.请返回后重试...");
                        return super.onFailed(data, e);
                    }
                });
    }

    private void freshData(GameTogetherModel data) {
        this.data = data;
        // Both fields hold the same model: data serves the button checks and gameTogetherModel
        // serves the close callback.
        this.gameTogetherModel = data;
        DecimalFormat df=new DecimalFormat( "0.00" );
        // "0.00" always keeps the leading digit and two decimals; for example, 1.5 becomes "1.50"
        // and 0.3 becomes "0.30".
        String isGetMoney = df.format(data.getWithdrawalmoney());
        tv_isget_money.setText(isGetMoney+"元");
        // The unwithdrawn and total amounts are computed by ConstUtil from the model rather than
        // read from single fields.
        tv_notget_money.setText(ConstUtil.getNoPushMoney(data.getNotreflectmoney(),data)+"元");
        tv_total_money.setText(ConstUtil.getTotalMoney(data)+"元");
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.bt_cash_money){
            //提现
            if(ConstUtil.isDoubleClikc(this)){
                return;
            }
            if(data==null){
                ToastUtil.getInstance(this).successCenterShortToast("数据不存在,请返回重新加载页面");
                return;
            }

            // The threshold is 0.1, so an unwithdrawn amount of 0.05 is refused and 0.1 passes.
            if(data.getNotreflectmoney()<0.1){
                ToastUtil.getInstance(this).successCenterShortToast("提现金额不能小于0.1");
                return;
            }
            RxModelManager modelManager = RxModelManager.getInstance();
            if(modelManager.userModel==null){
                ToastUtil.getInstance(this).successCenterShortToast("用户加载错误,请重新登录后重试");
                return;
            }

            // A null or empty Alipay user id triggers Alipay authorization first, and the
            // withdrawal then runs from its callback with the id it returns; otherwise the stored
            // id is used directly.
            if (modelManager.userModel.getUser().getAli_userid()==null || modelManager.userModel.getUser().getAli_userid().length()==0){
                AliPay.aliPayAuth(this, new RxManagerCallback() {
                    @Override
                    public void aliUserId(String UserId) {
                        cashMoney(modelManager.userModel.getUser().getToken(),modelManager.advertiseModel.getChannelId(),UserId);
                    }
                });
            }else{
                cashMoney(modelManager.userModel.getUser().getToken(),modelManager.advertiseModel.getChannelId(),modelManager.userModel.getUser().getAli_userid());
            }
        }else if(view.getId()==R.id.bt_cash_money_detail){
            //回退明细
            int isComplet = 0;
            // The detail screen gets 1 when ConstUtil judges the game task complete for the loaded
            // model, and 0 otherwise.
            if(!ConstUtil.checkGameTaskIsComplete(data)){
                isComplet=0;
            }else{
                isComplet=1;
            }
            startActivityExtraInt(GameMoneyDetail.class,isComplet);

        }
    }


    /**
     * 现金提现
     */
    public void cashMoney(String isToken,String channleID,String ali_id){
        Api.getInstance().gameTaskPushMoney(isToken,channleID,ali_id)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        //刷新页面
                        ToastUtil.getInstance(GameTogetherActivity.this).successCenterShortToast("提现成功");
                        // The forced reload bypasses the three-second limit, so the balances
                        // update right after the withdrawal even if a load has just run.
                        initServiceData(true);
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> data, Throwable e) {
                        // The error and this activity are passed to RxHttpUtil.HttpErrorFail, then
                        // the base observer's failure result is returned.
                        RxHttpUtil.HttpErrorFail(e,GameTogetherActivity.this);
                        return super.onFailed(data, e);
                    }
                });
    }
}
