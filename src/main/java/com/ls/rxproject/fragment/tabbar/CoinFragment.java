/*
 * Drives the earn-coins home tab. It inflates the layout and fills the avatar, level, coin balance
 * and sign-in progress from the shared RxModelManager user model. Taps on each tile lead to a
 * sign-in request, a dialog or another activity. The base-class hooks getLayoutView, initViews,
 * initListeners and initDatum build and fill the screen, and onResume and updateInformation
 * re-read the balance. Sign-in posts a timeline record and, only on success, updates the cached
 * user model before redrawing. Static references to the fragment and a busy flag for the online
 * red-packet request are shared across calls.
 */
package com.ls.rxproject.fragment.tabbar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxhttp.util.ToastUtil;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.activity.LuckDrawActivity;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.activity.RedRainActivity;
import com.ls.rxproject.activity.UpdateEveryDayActivity;
import com.ls.rxproject.adapter.OnlinePackageAdapter;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogGameUtil;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.OnlinePackageModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.GameCenterUtil;
import com.ls.rxproject.util.ImageUtil;

/**
 * 赚钱首页
 */
public class CoinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Lazily created shared instance returned by getInstance; closeRulesDialog reaches the balance
     * refresh through it.
     */
    private static CoinFragment instance;
    /**
     * Host activity cast in onAttach; it stays null until the fragment is attached, which the game
     * tile click and updateInformation check before acting.
     */
    private CoinHomeActivity coinHomeActivity;
    private static final String TAG = "CoinFragment";

    /**
     * Creates the instance on the first call and returns the same object afterwards; there is no
     * locking, so the single-instance guarantee holds only for calls made from one thread.
     */
    public static CoinFragment getInstance() {
        if (instance == null) {
            instance = new CoinFragment();
        }
        return instance;
    }

    private View view;
    private ImageView iv_avatar;
    private Button bt_cash;
    private TextView tv_level;
    private TextView tv_money;
    private TextView tv_sign_times;
    private ProgressBar pb_sign;
    private RelativeLayout rv_sign_now;
    private LinearLayout home_redpackage_item;
    private LinearLayout home_anwsercoin_item;
    private LinearLayout home_luckydraw_item;
    private LinearLayout home_onlinepackage_item;
    private ImageButton cash_everyday;
    private ImageButton makemoney_redrain;
    private ImageButton makemoney_redinvations;
    private ImageButton makemoney_reddayup;
    private LinearLayout ll_rules;
    private LinearLayout ll_game_task;
    /**
     * Holds whichever dialog view was built last, either the rules dialog or the online red-packet
     * dialog, since both methods assign it.
     */
    private AlertDialog rulesDialog;
    private View rulesView;
    private ImageButton ib_close;
    /**
     * Shared model singleton; it is assigned in initDatum and changeUserLocalMoney and read by
     * changeProgressData, which relies on it being set first.
     */
    private RxModelManager modelManager;


    public CoinFragment() {

    }

    /**
     * Inflates frag_coin with no parent and binds the header text views. It makes the game task
     * row visible and sets up the game center on the inflated view. The avatar first gets
     * ImageUtil's call with a null URL, and initDatum later replaces it with the user's avatar.
     */
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.frag_coin, null);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_level = view.findViewById(R.id.tv_level);
        tv_money = view.findViewById(R.id.tv_money);
        tv_sign_times = view.findViewById(R.id.tv_sign_times);
        ll_game_task = view.findViewById(R.id.ll_game_task);

        //游戏中心
        ll_game_task.setVisibility(View.VISIBLE);
        GameCenterUtil.getInstance().initGameCenter(view, getActivity());

        if (iv_avatar != null) {
            ImageUtil.showAvatar(getActivity(), iv_avatar, null);
        }

        //显示激励游戏
        showGame(view);
        return view;
    }

    //游戏appicon
    private void showGame(View view) {
        iv_avatar = view.findViewById(R.id.iv_avatar);

        rXmanager manager = rXmanager.newInstance();
        // Any missing condition returns early, so home_game_item keeps its layout default and gets
        // no click listener: no ad model, mode type "2", or an unset icon, name, description or
        // launch activity.
        if (manager.advertiseModel == null) {
            return;
        }

        //模式2 不显示游戏
        if (manager.advertiseModel.getMode_type().equals("2")) {//游戏关闭
            return;
        }

        if (ConstData.GAMEICON == 0 || ConstData.APPNAME == null || ConstData.APPDESC == null || ConstantData
                .LaunchActivityStr == null) {

            return;
        }

        //游戏应用标题
        LinearLayout home_game_item = view.findViewById(R.id.home_game_item);
        ImageView iv_appicon = view.findViewById(R.id.iv_appicon);
        TextView tv_appname = view.findViewById(R.id.tv_appname);
        TextView tv_app_desc = view.findViewById(R.id.tv_app_desc);

        home_game_item.setVisibility(View.VISIBLE);
        iv_appicon.setImageResource(ConstData.GAMEICON);
        tv_appname.setText(ConstData.APPNAME);
        tv_app_desc.setText(ConstData.APPDESC);


        home_game_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing until onAttach has stored the host activity.
                if (coinHomeActivity == null) {
                    return;
                }
                // The static launch string is read again at tap time; if it is null or empty then,
                // ManagerUtil supplies the launcher activity instead, and the game starts with the
                // in-game flag true.
                String launchActivity = ConstantData.LaunchActivityStr;
                if (launchActivity == null || launchActivity.length() == 0) {
                    launchActivity = ManagerUtil.getLauchActivity(activity);
                }
                //  游戏中 true
                CommonUtils.getInstance().startGameActivity
                        (coinHomeActivity, true, launchActivity);
            }
        });
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // The user fields are filled only when both userModel and its user exist; otherwise the
        // header keeps its layout defaults.
        modelManager = RxModelManager.getInstance();

        if (modelManager.userModel != null && modelManager.userModel.getUser() != null) {

            ImageUtil.showAvatar(getActivity(), iv_avatar, modelManager.userModel.getUser().getAvatar());

            // The level is shown with an "LV " prefix, for example level 3 shows "LV 3".
            tv_level.setText("LV " + modelManager.userModel.getUser().getLevel());
            changeUserLocalMoney();
            changeProgressData();
        }
    }

    //签到 进度数据处理
    private void changeProgressData() {
        // Only userModel is checked here; both callers, initDatum and the sign-in success path,
        // have already dereferenced getUser() before calling.
        if (modelManager.userModel != null) {

            String signInMOney = modelManager.userModel.getUser().getSignInMoney();
            // The cumulative sign-in money is parsed through ConstUtil and truncated to an int for
            // the bar, so "12.5" gives a progress of 12; the bar's maximum comes from the layout.
            Double progressMoney = ConstUtil.getaDoubleFix2(signInMOney);
            // The bar is looked up again on each call instead of relying on initResResource having
            // bound it.
            pb_sign = findViewById(R.id.pb_sign);

            pb_sign.setProgress(progressMoney.intValue());
            tv_sign_times.setText("已连续签到" + modelManager.userModel.getUser().getSignInNum() + "天");
        }
    }

    //游戏任务引导计数
    private void showGameTaskGuid(final Boolean homeRedpackageRoom) {
        // Runs only while the game center is enabled; otherwise nothing below executes and
        // GAMETASKNUM is not incremented.
        if (ConstUtil.isShowGameCenter()) {

            PreferenceUtil sp = PreferenceUtil.getInstance(activity);


            Boolean taskComplete = sp.getBooleanData("TASKCOMPLETE");
            int gametasknum = sp.getIntData("GAMETASKNUM");
            Boolean coinGotoGameTask = sp.getBooleanData("COINGOTOGAMETASK");

            //是否完成了红包引导,游戏任务3次
            if (taskComplete && homeRedpackageRoom && gametasknum >= 3 && !coinGotoGameTask) {

                ConstUtil.taskcomplete = false;
            }

            // The count grows on every pass with the game center on, whether or not the condition
            // fired: a stored 2 fails the test and is saved as 3, so the next pass meets the
            // threshold.
            gametasknum++;
            sp.putIntData("GAMETASKNUM", gametasknum);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is read again each time the tab resumes, so coins earned in another activity
        // show on return.
        changeUserLocalMoney();
    }

    //回调
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.d(CoinFragment.class.getName(), "setUserVisibleHint====" + isVisibleToUser);
        // Publishes this object through the static field that initViews also sets.
        fragment = this;

        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        Boolean homeRedpackageRoom = sp.getBooleanData("HOMEREDPACKAGE");

        // The field only latches true; a false hint leaves it unchanged.
        if (isVisibleToUser) {
            this.isVisibleToUser = isVisibleToUser;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CoinHomeActivity; any other activity type makes this cast throw
        // ClassCastException.
        coinHomeActivity = (CoinHomeActivity) getActivity();
    }

    //修改textView 金币数量
    public void changeUserLocalMoney() {
        // This can run before the view is built, for example through the static instance, hence
        // the tv_money null check; the balance string is shown as stored in the user model.
        modelManager = RxModelManager.getInstance();
        if (modelManager.userModel != null) {
            if (tv_money != null) {
                tv_money.setText(modelManager.userModel.getUser().getMoney());

            }
        }

    }

    /**
     * Static reference to the fragment, set in initViews and setUserVisibleHint; the guide
     * callback reaches the activity through it.
     */
    private static CoinFragment fragment;
    private boolean isVisibleToUser;

    @Override
    protected void initViews() {
        super.initViews();
        // This binds the tile and button fields that initListeners dereferences, so it has to run
        // before the listeners are attached.
        initResResource();

        fragment = this;
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        Boolean homeRedpackageRoom = sp.getBooleanData("HOMEREDPACKAGE");
        // Until HOMEREDPACKAGE is stored as true, the red-packet guide is overlaid on the
        // red-packet tile on each initViews pass.
        if (!homeRedpackageRoom) {
            //首次显示红包引导

            ConstUtil.showGuidFragment(fragment, home_redpackage_item, R.layout.view_guide_redpackage,
                    "redpackage", new RxManagerCallback() {
                        @Override
                        public void guid(String type) {
                            // The flag is saved before the type is checked, so any guide callback,
                            // not only "hide", keeps the guide from coming back.
                            sp.putBooleanData("HOMEREDPACKAGE", true);
                            if (type.equals("hide")) {

                                // When ConstUtil.isDoubleClikc returns true here, the tap is
                                // dropped and the red-packet page does not open.
                                if(ConstUtil.isDoubleClikc(fragment.getActivity(), false)){
                                    return;
                                }

                                MyLog.d(CoinFragment.class.getName(), "hide");
                                startActivityRedpackage();
                            }
                        }
                    });
        }

        // Receives the flag as read before the guide appeared, so on a first visit it is false
        // even if the guide is dismissed at once.
        showGameTaskGuid(homeRedpackageRoom);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Every listener is this class, so all taps funnel into onClick; each field must have been
        // found by initResResource or the call throws NullPointerException.
        bt_cash.setOnClickListener(this);
        rv_sign_now.setOnClickListener(this);
        ll_rules.setOnClickListener(this);
        home_anwsercoin_item.setOnClickListener(this);
        home_luckydraw_item.setOnClickListener(this);
        home_onlinepackage_item.setOnClickListener(this);
        home_redpackage_item.setOnClickListener(this);
        cash_everyday.setOnClickListener(this);
        makemoney_redrain.setOnClickListener(this);
        makemoney_redinvations.setOnClickListener(this);
        makemoney_reddayup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Log.d(TAG, "onClick: ");

        // Unlike the one-argument check in shwoReward, processing continues only when
        // isDoubleClikc with DOUBLICKINTERVAL returns true; each following branch compares a
        // different id, so one tap runs at most one action.
        if (!ConstUtil.isDoubleClikc(getContext(), ConstData.DOUBLICKINTERVAL)) {
            return;
        }

        //赚钱首页点击提现
        if (isClickedID(v, R.id.bt_cash)) {
            MyLog.d(CashFragment.class.getName(), "按钮提现");

            // Plays the click sound, then opens the coin home activity at the cash tab index,
            // resolving an empty launch string through ManagerUtil as the game tile does.
            RxModelManager modelManager = RxModelManager.getInstance();
            modelManager.audioUtils.play("http://media.example/richest_man/audio_effect/clickzq.mp3");

            String launchActivity = ConstantData.LaunchActivityStr;
            if (launchActivity == null || launchActivity.length() == 0) {
                launchActivity = ManagerUtil.getLauchActivity(activity);
            }
            CommonUtils.getInstance().startCoinHomeActivity(activity, ConstantData
                    .CASHMONEYINDEX, launchActivity);
        }

        //立即签到
        if (isClickedID(v, R.id.rv_sign_now)) {
            MyLog.d(CashFragment.class.getName(), "立即签到");

            // Sign-in goes through shwoReward, which may show a reward ad before signNow.
            shwoReward();
        }

        //签到规则
        if (isClickedID(v, R.id.ll_rules)) { //规则
            MyLog.d(CashFragment.class.getName(), "签到规则");
            // The dialog's close button also uses this class as listener, so its tap comes back
            // here and reaches the ib_close_button branch.
            showRules();

            RxModelManager modelManager = RxModelManager.getInstance();
            modelManager.audioUtils.play("http://media.example/richest_man/audio_effect/clickzq.mp3", false);


        }

        //关闭规则弹框
        if (isClickedID(v, R.id.ib_close_button)) {
            // Reached only from the close button created in showRules, so rulesDialog has been
            // built by then.
            closeRulesDialog();
        }

        if (isClickedID(v, R.id.home_redpackage_item)) {

            startActivityRedpackage();
        }

        if (isClickedID(v, R.id.home_anwsercoin_item)) {
            //答题赚金币

            goAnwserPage();
        }

        if (isClickedID(v, R.id.home_luckydraw_item)) {
            goToLuckeDraw();
        }

        if (isClickedID(v, R.id.home_onlinepackage_item)) {
            getOnlinePackageID();
        }

        if (isClickedID(v, R.id.cash_everyday)) {
            //提现奖励
            startActivity(CashEverydayActivity.class);
        }

        if (isClickedID(v, R.id.makemoney_redrain)) {
            //红包雨
            startActivity(RedRainActivity.class);
        }

        if (isClickedID(v, R.id.makemoney_redinvations)) {
            //邀请赚钱活动页面
            startActivity(InvationsActivity.class);
        }

        if (isClickedID(v, R.id.makemoney_reddayup)) {
            //每日更新
            startActivity(UpdateEveryDayActivity.class);
        }

        //任务中心
        if (isClickedID(v, R.id.ll_game_center)) {
            // Goes to the game task timeline when the game center is enabled, otherwise to the
            // play guide page.
            if (ConstUtil.isShowGameCenter()) { //显示游戏任务
                ConstUtil.goActionTask(activity, TimeLineType.gametask);
            } else {
                startActivity(PlayGuidActivity.class);
            }
        }
    }

    private boolean startActivityRedpackage() {
        // Opens the red-packet page at once and returns false when the task list is cached.
        // Otherwise it fetches the tasks first, opens the page only on success, shows a network
        // toast on failure, and returns true.
        RxModelManager modelManager = RxModelManager.getInstance();
        modelManager.audioUtils.play("http://media.example/richest_man/audio_effect/clickzq.mp3");

        TaskListModel model = modelManager.taskListModel;
        if (model == null) {
            modelManager.getTask(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    if (isStatus) {
                        startActivity(RedPackageActivity.class);
                    } else {
                        ToastUtil.getInstance(getActivity()).errorShortToast("网络不稳定,请稍后重试...");
                    }
                }
            });
            return true;
        } else {
            startActivity(RedPackageActivity.class);
            return false;
        }
    }

    private void shwoReward() {

        // A true result from the one-argument isDoubleClikc drops this sign-in attempt.
        if (ConstUtil.isDoubleClikc(getContext())) {
            return;
        }

        if (ConstUtil.isShowAd()) {

            // Once ConstUtil invokes the callback, signNow runs whatever isStatus is.
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    MyLog.d(CoinFragment.class.getName(), "httpStatus领取奖励成功");
                    signNow();
                }
            });
        } else {
            signNow();
        }

    }

    private void goAnwserPage() {
        RxModelManager modelManager = RxModelManager.getInstance();
        // The answer page opens whether or not loading the answer list succeeded.
        modelManager.getAnwserList(false, new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                startActivity(AnwserActivity.class);
            }
        });
    }

    private void goToLuckeDraw() {
        startActivity(LuckDrawActivity.class);
    }

    /**
     * 哪个按钮被点击了
     *
     * @param v
     * @param resourceID
     * @return
     */
    private boolean isClickedID(View v, int resourceID) {

        // True only when the clicked view's id equals resourceID.
        boolean judge = false;
        if (v.getId() == resourceID) {
            judge = true;
        }
        return judge;
    }

    /**
     * Busy flag for the online red-packet request. It is set before the call and cleared on
     * success, on failure or when the user model is missing, so taps during a request only show a
     * toast.
     */
    boolean httpNetAction = false;

    //获取在线红包ID
    private void getOnlinePackageID() {

        if (httpNetAction) {
            ToastUtil.getInstance(getActivity()).errorShortToast("数据已在请求中,请稍后...");
            return;
        }
        httpNetAction = true;

        RxModelManager modelManager = RxModelManager.getInstance();
        UserModel userModel = modelManager.userModel;
        if (userModel == null) {
            httpNetAction = false;
            ToastUtil.getInstance(getActivity()).errorShortToast("网络不稳定,请稍后重试...");
            // With no user model, no request is sent; loginOrReg is started and the user must tap
            // again.
            modelManager.loginOrReg(null);
            return;
        }
        String token = RxModelManager.getInstance().userModel.getUser().getToken();
        Api.getInstance().getOnlineID(token, modelManager.advertiseModel.getChannelId())
                .subscribe(new HttpObserver<DetailResponse<OnlinePackageModel>>() {
                    @Override
                    public void onSucceeded(DetailResponse<OnlinePackageModel> response) {

                        // The dialog is shown before the flag is cleared.
                        showOnLineRedPackage(response.getData());
                        httpNetAction = false;
                    }

                    @Override
                    public boolean onFailed(DetailResponse<OnlinePackageModel> response, Throwable e) {
                        httpNetAction = false;
                        return super.onFailed(response, e);
                    }
                });
    }

    /**
     * Sign-in total computed by signNow from the stored sign-in money plus this sign-in's reward;
     * it is reset to zero on every call.
     */
    private double money;

    /**
     * 签到成功 请求数据
     */
    private void signNow() {

        money = 0;
        RxModelManager modelManager = RxModelManager.getInstance();

        if (modelManager.userModel == null || modelManager.userModel.getUser() == null) {

            // Without a user nothing is sent; loginOrReg is started instead.
            modelManager.loginOrReg(null);
            return;
        } else {
            String moneyStr = modelManager.userModel.getUser().getSignInMoney();
            int signInNum = modelManager.userModel.getUser().getSignInNum();
            double oneSignMoney;

            // The reward depends on the position in a 30-day cycle: signInNum % 30 from 0 to 10
            // gives 5.0 and from 11 to 29 gives 2.5, so 41 gives 11 and 2.5, and 60 gives 0 and
            // 5.0.
            if (signInNum % 30 <= 10) {
                oneSignMoney = 5.0;
            } else {
                oneSignMoney = 2.5;
            }


            // moneyStr must be numeric text; Double.valueOf throws on null or unparsable input.
            money = Double.valueOf(moneyStr) + oneSignMoney;

            //保存签到金额记录
            final double diff = oneSignMoney;
            // The record carries the token, platform, channel, the signin timeline type, the
            // reward as text and the user's getAli_userid value.
            CreateTimeModel model = new CreateTimeModel(modelManager.userModel.getUser().getToken(), ConstData.platform,
                    RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.signin, String.valueOf(diff), "", 0, modelManager.userModel.getUser().getAli_userid());

            Api.getInstance().creatMoneyTimeLine(model).subscribe(new HttpObserver<DetailResponse<String>>() {
                @Override
                public void onSucceeded(DetailResponse<String> response) {
                    MyLog.d(CoinFragment.class.getName(), response.getData());

                    // Local state changes only after the server accepts the record. ConstUtil
                    // adjusts the balance by diff, then signInMoney grows by diff and signInNum by
                    // one. For example "12.5" with 11 days becomes "15.0" with 12, and the bar
                    // shows 15.
                    ConstUtil.changeLocalMony(modelManager, diff);

                    double signMony = Double.valueOf(modelManager.userModel.getUser().getSignInMoney());
                    signMony += diff;
                    modelManager.userModel.getUser().setSignInMoney(String.valueOf(signMony));
                    modelManager.userModel.getUser().setSignInNum(modelManager.userModel.getUser().getSignInNum() + 1);
                    changeProgressData();
                    changeUserLocalMoney();

                    // The toast uses the application context of the host activity stored in
                    // onAttach.
                    ToastUtil.getInstance(coinHomeActivity.getApplicationContext()).successShortToast("签到成功");
                }

                @Override
                public boolean onFailed(DetailResponse<String> response, Throwable e) {
                    // On failure the cached user model is left unchanged; RxHttpUtil handles the
                    // error before the base class does.
                    RxHttpUtil.HttpErrorFail(e);
                    return super.onFailed(response, e);
                }
            });

        }

    }

    /**
     * RecyclerView inside the online red-packet dialog, bound again each time that dialog opens.
     */
    private RecyclerView rv;
    private OnlinePackageAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Binds the tile and button fields through the base class's findViewById; initViews calls it.
     */
    private void initResResource() {
        bt_cash = findViewById(R.id.bt_cash);

        pb_sign = findViewById(R.id.pb_sign);
        rv_sign_now = findViewById(R.id.rv_sign_now);

        ll_rules = findViewById(R.id.ll_rules);

        home_redpackage_item = findViewById(R.id.home_redpackage_item);
        home_anwsercoin_item = findViewById(R.id.home_anwsercoin_item);
        home_onlinepackage_item = findViewById(R.id.home_onlinepackage_item);
        home_luckydraw_item = findViewById(R.id.home_luckydraw_item);
        cash_everyday = findViewById(R.id.cash_everyday);
        makemoney_redrain = findViewById(R.id.makemoney_redrain);
        makemoney_redinvations = findViewById(R.id.makemoney_redinvations);
        makemoney_reddayup = findViewById(R.id.makemoney_reddayup);
    }

    //  显示签到规则
    private void showRules() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // A fresh dialog view is inflated on every call, so each opening builds a new dialog and
        // overwrites rulesDialog.
        rulesView = inflater.inflate(R.layout.dialog_rules, null);
        ib_close = rulesView.findViewById(R.id.ib_close_button);
        ib_close.setImageResource(R.mipmap.close);
        ib_close.setVisibility(View.VISIBLE);
        ib_close.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rulesView);
        rulesDialog = builder.create();
        // Not cancelable, so back presses and outside taps do not close it; the close button wired
        // to onClick does.
        rulesDialog.setCancelable(false);

        Display display = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        Window dialogWindow = rulesDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值

        // Half the default display's height in pixels: a 1920-pixel-tall screen gives 960.
        lp.height = display.getHeight() / 2; //高度设置为屏幕的一半

        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        rulesDialog.show();

    }

    //关闭规则弹框
    private void closeRulesDialog() {
        if (rulesDialog.isShowing()) {
            rulesDialog.dismiss();
        }

        // The balance refresh goes through the static instance, which is this object only when the
        // fragment was obtained through getInstance.
        getInstance().changeUserLocalMoney();
    }

    //在线红包弹框
    public void showOnLineRedPackage(OnlinePackageModel data) {

        // The online dialog view replaces the reference held in rulesView; a null result from
        // DialogGameUtil aborts before any binding.
        rulesView = DialogGameUtil.getInstance().showDialog(activity, R.layout.dialog_online_package);
        if (rulesView == null) {
            return;
        }
        rv = rulesView.findViewById(R.id.rv);
        initDialogData(data);

        // Both the close button and the native ad's close callback dismiss through DialogGameUtil,
        // which owns this dialog.
        final ImageButton ib_close_button = rulesView.findViewById(R.id.ib_close_button);
        ib_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogGameUtil.getInstance().dismiss();
            }
        });

        //显示图标提示
        DialogGameUtil.getInstance().iconcloseShow2(activity, ib_close_button, false, null);

        // Places a native ad inside the dialog view with ConstUtil's size arguments.
        ConstUtil.showNative(rulesView, 250, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                DialogGameUtil.getInstance().dismiss();
            }
        });
    }

    private void initDialogData(OnlinePackageModel data) {
        // Shows the packages in a five-column grid.
        rv.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 5);
        rv.setLayoutManager(layoutManager);

        // The adapter comes from OnlinePackageAdapter.getInstance, bound to the host activity; the
        // response data is added through addDataList before the adapter is attached.
        adapter = OnlinePackageAdapter.getInstance(R.layout.adapter_onlinepackage_item, coinHomeActivity);
        adapter.addDataList(adapter, data);
        rv.setAdapter(adapter);
    }


    public void updateInformation() {

        // Does nothing before onAttach; after that it only refreshes the balance text.
        if (coinHomeActivity == null) {
            return;
        }

        changeUserLocalMoney();

    }

}
