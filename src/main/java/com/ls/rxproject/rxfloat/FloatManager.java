/*
 * Shows two draggable floating windows over a host activity through EasyFloat. One is a small
 * game-center button; the other is a panel with the user's coins and cash and buttons for ads,
 * tasks and cash-out. Each show method checks a display flag, inflates its layout, binds views
 * into fields and wires click handlers. The panel's buttons all route to this object's onClick,
 * which tells them apart by view id, and the panel also fetches daily task data to fill the
 * game-center amounts. View fields are set only once a layout is invoked, so methods that use them
 * either guard against null or rely on the matching float having been shown.
 */
package com.ls.rxproject.rxfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxhttp.util.ToastUtil;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.xlx.XlxUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Timer;

public class FloatManager implements View.OnClickListener {


    private static final String TAG = "FloatManager";

    /**
     * EasyFloat tag for the game-center float, distinct from the panel's "FloatManager" tag so the
     * two floats can be told apart.
     */
    private static final String GMAECENTERTARG = "GMAECENTERTARG";
    private final String tag = "borderTest";
    private static FloatManager instance;
    private final Activity activity;

    private View iv_game_level;

    /**
     * Package-private so GuideClickListener can hide it; it is set only when the game-center
     * layout is invoked.
     */
    ImageView iv_game_level_guid;

    private OnInvokeView view;

    public static void initApplication(Application apl) {

    }

    public FloatManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first caller's activity is kept until it is destroyed; later calls ignore their
     * argument until then, and the next call after it gets a manager for its own activity.
     */
    public static FloatManager getInstance(Activity activity) {

        if (instance == null || instance.activity.isDestroyed()) {
            instance = new FloatManager(activity);
        }

        return instance;
    }

    public void delayShowGuid() {
        showGuid();
    }

    private void showGuid() {

        // rl_float_game_center is bound only after showGameCenterFloat's layout has been invoked;
        // before that there is no anchor view, so no guide is shown.
        if (rl_float_game_center == null) {

            return;
        }

        ConstUtil.showGuidActivity(activity, rl_float_game_center, R.layout.view_guide_redpackage, "redpackage1", new RxManagerCallback() {
            @Override
            public void guid(String status) {

            }
        });
    }


    /**
     * 真的游戏中心
     */
    private EasyFloat.Builder builderGameCenter;

    private RelativeLayout rl_float_game_center;

    private ImageView iv_close;

    public void showGameCenterFloat() {

        boolean isShowGameCenter = ConstUtil.isShowGameCenter();
        if (!isShowGameCenter) {
            return;
        }


        // A new builder is created on every call, overwriting the field.
        builderGameCenter = EasyFloat.with(activity);
        builderGameCenter.setTag(GMAECENTERTARG);
        builderGameCenter.setLocation(ConstantData.LEFTSIDE, 320);
        builderGameCenter.setSidePattern(ConstantData.SIDEPATTERN);
        builderGameCenter.setLayout(R.layout.float_game_center, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                rl_float_game_center = view.findViewById(R.id.rl_float_game_center);
                iv_game_level = view.findViewById(R.id.iv_game_level);

                iv_game_level_guid = view.findViewById(R.id.iv_game_level_guid);

                Boolean isShowGuid = PreferenceUtil.getInstance(activity).getBooleanData("GAMELEVELGUIDKEY");

                MyLog.d(FloatManager.class.getName(), "---isShowGuid---" + isShowGuid);

                if (!isShowGuid) {
                }

                // A click opens the task view, cancels RxModelManager's timer and hides the guide
                // icon, the same steps GuideClickListener takes in a different order.
                rl_float_game_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // activity is final, so this only guards against a manager constructed
                        // with null.
                        if (activity != null) {
                            FloatManager.this.showTaskDialog();

                            RxModelManager rxModelManager = RxModelManager.getInstance();
                            rxModelManager.cancleTimer();
                            iv_game_level_guid.setVisibility(View.GONE);

                        }

                    }
                });

            }
        }).setGravity(Gravity.END, 0, 100);

        builderGameCenter.show();
    }

    /**
     * 进入详情
     */
    public void showTaskDialog() {

        // Marks the user as past first login, then has GameTaskFloatUtil load tasks in portrait or
        // landscape as the advertise model says; advertiseModel must be non-null even when no user
        // is logged in.
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            rxModelManager.userModel.getUser().setFristLogin(false);
        }
        boolean isPortrait = rxModelManager.advertiseModel.isPortrait();

        GameTaskFloatUtil.getInstance().getData(activity, isPortrait);
    }

    private EasyFloat.Builder builder;

    private RelativeLayout rl_float_game_panel;

    private TextView tv_user_money;

    private LinearLayout ll_float_game;

    private LinearLayout ll_game_center_panle;

    private Timer timer;

    public void showFloat() {

        RxModelManager rxModelManager = RxModelManager.getInstance();

        // Only the first entry of getXlxads() decides whether the panel shows: status "1" shows
        // it. The list must be non-empty, or this throws.
        boolean isShow = rxModelManager.advertiseModel.getXlxads().
                get(0).getStatus().equals("1");

        if (!isShow) {
            return;
        }


        builder = EasyFloat.with(activity);
        builder.setTag("FloatManager");
        builder.setLocation(ConstantData.LEFTSIDE, 170);
        builder.setSidePattern(ConstantData.SIDEPATTERN);
        builder.setLayout(R.layout.float_game_manager, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                rl_float_game_panel = view.findViewById(R.id.rl_float_game_panel);

                tv_user_money = view.findViewById(R.id.tv_user_money);
                // Each button found here sends its clicks to this object's onClick, which matches
                // them by id.
                if (tv_user_money != null) {
                    tv_user_money.setOnClickListener(FloatManager.this);
                }

                tv_cash_money = view.findViewById(R.id.tv_cash_money);
                if (tv_cash_money != null) {
                    tv_cash_money.setOnClickListener(FloatManager.this);
                }


                tv_task_button = view.findViewById(R.id.tv_task_button);
                if (tv_task_button != null) {
                    tv_task_button.setOnClickListener(FloatManager.this);
                }

                ll_float_game = view.findViewById(R.id.ll_float_game);
                if (ll_float_game != null) {
                    ll_float_game.setOnClickListener(FloatManager.this);
                }

                iv_close = view.findViewById(R.id.iv_close);
                if (iv_close != null) {
                    iv_close.setOnClickListener(FloatManager.this);
                }

                ll_game_center_panle = view.findViewById(R.id.ll_game_center_panle);

                im_game_center_money = view.findViewById(R.id.im_game_center_money);

                // The panel's game-center section follows the same flag as the separate
                // game-center float. ll_game_center_panle is used without a null check, so
                // float_game_manager must contain it.
                if (ConstUtil.isShowGameCenter()) {

                    ll_game_center_panle.setVisibility(View.VISIBLE);


                } else {
                    ll_game_center_panle.setVisibility(View.GONE);
                }


                RxModelManager rxModelManager = RxModelManager.getInstance();

                showUserMoney(rxModelManager);

                // These views are bound before showCashMoneyGameCenter runs so the response has
                // targets. tv_cash_money_game_center is also used unchecked.
                tv_game_center_money = view.findViewById(R.id.tv_game_center_money);

                tv_cash_money_game_center = view.findViewById(R.id.tv_cash_money_game_center);
                tv_cash_money_game_center.setOnClickListener(FloatManager.this);

                tv_game_center_not_get_money = view.findViewById(R.id.tv_game_center_not_get_money);

                showCashMoneyGameCenter(rxModelManager, tv_game_center_money, tv_game_center_not_get_money);


            }
        }).setGravity(Gravity.END, 0, 100);

        builder.show();
    }

    /**
     * Does nothing until showFloat's layout has bound tv_user_money, or when no user is logged in.
     */
    public void showUserMoney(RxModelManager rxModelManager) {

        if (tv_user_money != null) {

            if (rxModelManager.userModel == null) {
                return;
            }

            tv_user_money.setText(rxModelManager.userModel.getUser().getMoney());
        }

    }


    /**
     * 游戏中心用户金币
     */
    private TextView tv_game_center_money;

    /**
     * 现金数量
     */
    private TextView tv_cash_money;

    /**
     * 任务
     */
    private TextView tv_task_button;

    private ImageView im_game_center_money;

    /**
     * 游戏中心现金
     */
    private TextView tv_cash_money_game_center;

    /**
     * 未领取
     */
    private TextView tv_game_center_not_get_money;

    /**
     * Loads the day's task data with the user's token and channel id and fills the two game-center
     * amounts; it is skipped when there is no user. On failure it reports the error through
     * RxHttpUtil, shows a toast and returns the base result.
     */
    private void showCashMoneyGameCenter(RxModelManager rxModelManager, TextView tv_game_center_money, TextView tv_game_center_not_get_money) {

        if (rxModelManager.userModel == null) {
            return;
        }

        Api.getInstance().findEveryDayTask(rxModelManager.userModel.getUser().getToken(),
                rxModelManager.advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<GameTogetherModel>>() {
            @Override
            public void onSucceeded(DetailResponse<GameTogetherModel> data) {
                // data.getData() is passed on without a check, so freshData needs a non-null
                // GameTogetherModel.
                freshData(data.getData(), tv_game_center_money, tv_game_center_not_get_money);
            }

            @Override
            public boolean onFailed(DetailResponse<GameTogetherModel> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);

                ToastUtil.getInstance(activity).successShortToastGrovity("数据加载失败.请返回后重试...");

                return super.onFailed(data, e);
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param data
     * @param tv_game_center_money
     * @param tv_game_center_not_get_money
     */
    private void freshData(GameTogetherModel data, TextView tv_game_center_money, TextView tv_game_center_not_get_money) {
        // Both amounts come from ConstUtil and are shown with a 元 suffix.
        String currentLeveMoney = ConstUtil.getTotalMoney(data) + "";
        tv_game_center_money.setText(currentLeveMoney + "元");
        tv_game_center_not_get_money.setText(ConstUtil.getNoPushMoney(data.getNotreflectmoney(), data) + "元");
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Each branch below matches one bound view's id, so a click runs only the branch for the
        // view that was tapped.
        MyLog.d(TAG + "   view.getId()" + v.getId());
        if (activity == null) {
            return;
        }

        if (ll_float_game != null && v.getId() == R.id.ll_float_game) {

            // Shows an Xlx ad; when its callback reports false, it falls back to
            // ConstUtil.showAudioFileReward with 0, and that callback's result is ignored.
            XlxUtil.getInstance(activity).loadAndShowAd(new RxManagerCallback() {
                @Override
                public void xlxCallback(Boolean isStatus) {

                    if (!isStatus) {
                        ConstUtil.showAudioFileReward(0, new RxManagerCallback() {
                            @Override
                            public void httpStatus(Boolean isStatus) {
                            }
                        });
                    }


                }
            });

        }

        if (iv_close != null && v.getId() == R.id.iv_close) {

            // Only the panel layout is hidden; the float is not dismissed through EasyFloat here.
            rl_float_game_panel.setVisibility(View.GONE);

        }

        if (tv_cash_money != null && v.getId() == R.id.tv_cash_money) {

            // Opens CoinHomeActivity on page ConstantData.CASHMONEYINDEX, with UUID and TIME
            // extras of 0, then hides the panel.
            Intent in = new Intent(activity, CoinHomeActivity.class);
            in.putExtra("ACTIVITYINTDATA", ConstantData.CASHMONEYINDEX);
            in.putExtra("UUID", 0);
            in.putExtra("TIME", 0);
            activity.startActivity(in);


            rl_float_game_panel.setVisibility(View.GONE);

        }

        if (tv_task_button != null && v.getId() == R.id.tv_task_button) {

            // Same as the cash button but opens page index 1.
            Intent in = new Intent(activity, CoinHomeActivity.class);
            in.putExtra("ACTIVITYINTDATA", 1);
            in.putExtra("UUID", 0);
            in.putExtra("TIME", 0);
            activity.startActivity(in);

            rl_float_game_panel.setVisibility(View.GONE);
        }

        if (tv_cash_money_game_center != null && v.getId() == R.id.tv_cash_money_game_center) {

            Intent intent = new Intent(activity, GameMoneyDetail.class);
            activity.startActivity(intent);

            // Clears isDelayCycleAd on the shared RxModelManager after opening GameMoneyDetail.
            RxModelManager modelManager = RxModelManager.getInstance();
            modelManager.isDelayCycleAd = false;
        }

    }


}
