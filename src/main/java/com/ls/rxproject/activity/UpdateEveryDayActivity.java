/*
 * Runs a daily upgrade draw: a spinning panel whose stop slot decides between a level-upgrade
 * dialog and a red-packet dialog. The draw button opens a video bottom sheet, and videoAfterAction
 * then starts the spin. getLuck picks the slot and stops the panel after about five seconds, and
 * luckyDrawAfter shows the matching dialog. MARK_LUCKY carries the picked slot from the draw to
 * the red-packet amount shown and to the amount posted by openReward. The static activity field
 * lets dialogs and callbacks reach the current screen, and upgrades and rewards are both sent to
 * the server through Api.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.game.rxtoolbar.RxToolBarCallback;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.common.luckydraw.UpdateLevelPanelView;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;

public class UpdateEveryDayActivity extends RxToolBar implements View.OnClickListener {

    private LinearLayout ll_update_action;

    private static UpdateEveryDayActivity instance;


    private RelativeLayout mDrawBtn;
    private UpdateLevelPanelView luckyPanelView;
    private TextView tv_cancle;

    public static UpdateEveryDayActivity getInstance() {
        if (instance == null) {
            instance = new UpdateEveryDayActivity();
        }
        return instance;
    }

    /**
     * Set in onCreate to the live screen; dialogs, the bottom sheet and the HTTP callbacks use it
     * as their context and click listener.
     */
    public static UpdateEveryDayActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_everyday);
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        changeStatusColor();
        tv_title_rx = findViewById(R.id.tv_title_rx);
        this.setTitle("每日升级");
        initLukyDraw();
        showShare(new RxToolBarCallback() {
            @Override
            public void callback(String data) {
                startActivity(InvationsActivity.class);
            }
        });

    }

    private void initLukyDraw() {
        luckyPanelView = findViewById(R.id.lucky_updatelevel_panel);
        mDrawBtn = findViewById(R.id.id_updatelevel_btn);


        mDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyPanelView.reset();
                // When the panel is idle, the bottom sheet is shown with mode 2 instead of
                // starting the spin here.
                if (luckyPanelView.isGameRunning()) {
                    Toast.makeText(UpdateEveryDayActivity.this, "游戏进行中,请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    // The spin follows the videos of the bottom sheet (videoAfterAction).
                    BottomShitDialogUtil.getInstance().show(activity, R.layout.dialog_video_bottom, R.style.RxTheme_Transparent, 2);
                }

            }
        });
    }

    private void startLuckDraw() {
        // drawTime starts at 0, so the first call passes; after that, a call less than 5000 ms
        // after the last spin start is refused, e.g. one 3000 ms later shows the toast and
        // returns.
        if (System.currentTimeMillis() - drawTime < 5000) {
            Toast.makeText(UpdateEveryDayActivity.this, "心急吃不了热豆腐，请5秒后再点击哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // drawTime is stamped only when a spin really starts, so the throttle measures from the
        // last actual spin.
        if (!luckyPanelView.isGameRunning()) {
            drawTime = System.currentTimeMillis();
            luckyPanelView.startGame();
            getLuck();
        }
    }

    public void videoAfterAction() {
        MyLog.d(CashEverydayActivity.class.getName(), "videoAfterAction");
        startLuckDraw();


    }

    public void videoEnd() {
        MyLog.d(CashEverydayActivity.class.getName(), "videoEnd");


    }


    private static final Handler handler = new Handler();
    /**
     * Start time in ms of the last spin; read both by the click throttle and by the stop delay in
     * getLuck.
     */
    private long drawTime;

    private static final double getRedPackage = 0;

    private static final double getMoney = 0;


    /**
     * Slot the panel stops on: 0 for an upgrade, 1, 3 or 5 for larger red packets, 7 as the
     * default; set back to 7 once a reward is claimed.
     */
    private int MARK_LUCKY = 7;
    public static boolean isAbleGet = false;


    private void getLuck() {


        // The slot is fixed before the panel stops, so the stop position and the later amount
        // agree.
        MARK_LUCKY = checkUpdateOrRedpackage();

        MyLog.d(UpdateEveryDayActivity.class.getName(), "" + MARK_LUCKY);

        // let the panel spin for at least 5 seconds before stopping
        long delay = 0;
        long duration = System.currentTimeMillis() - drawTime;
        if (duration < 5000) {
            // startLuckDraw stamps drawTime just before calling here, so the delay is normally
            // close to 5000; e.g. 1200 ms elapsed gives a delay of 3800.
            delay = 5000 - duration;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The runnable sits on a static Handler and can fire after the screen closes, so
                // it returns once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                luckyPanelView.tryToStop(MARK_LUCKY);

                // When the stop animation ends, one more second passes before the result dialog
                // appears.
                luckyPanelView.setGameListener(new UpdateLevelPanelView.LuckyMonkeyAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                luckyDrawAfter();
                            }
                        }, 1000);
                    }
                });
            }
        }, delay);


    }

    private void luckyDrawAfter() {

        RxModelManager rxModelManager = RxModelManager.getInstance();
        // The level is read again here rather than taken from MARK_LUCKY; rank levels lead to the
        // upgrade dialog, matching slot 0 from checkUpdateOrRedpackage unless the level changed in
        // between.
        if (rxModelManager.userModel != null) {
            int level = rxModelManager.userModel.getUser().getLevel();
            if (isRank(level)) {
                showUpdateLevelDialog();
                return;
            }
        }

        showRedPackageDialog();
    }

    private void showRedPackageDialog() {


        RxModelManager modelManager = RxModelManager.getInstance();
        modelManager.audioUtils.play("http://media.example/richest_man/audio_effect/red_envelope_coming.mp3");
        showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_redpackage_luckydraw);
        int width = 340;
        int height = 200;

        // The open icon routes to onClick, which goes through showReward before the amount is
        // claimed.
        if (showDialog != null) {
            iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
            iv_icon_open.setOnClickListener(activity);
            tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
            tv_redpackage_tips.setText("恭喜获得升级红包");
            tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
            // The amount follows MARK_LUCKY: 1 gives 1, 3 gives 2, 5 gives 3, and every other
            // slot, including 7 and 0, shows 0.3; openReward repeats this mapping so the posted
            // amount matches the one shown.
            double money = 0.3;
            if (MARK_LUCKY == 1) {
                money = 1;
            }
            if (MARK_LUCKY == 3) {
                money = 2;
            }
            if (MARK_LUCKY == 5) {
                money = 3;
            }

            tv_redpackage_money.setText(money + "元");


            ConstUtil.showNative(showDialog, width, height, false, null);
        }
    }

    private boolean isRank(int level) {

        // Exactly these four levels count as rank levels; any other level, e.g. 6, gets a red
        // packet instead.
        if (level == 5 || level == 8 || level == 12 || level == 18) {
            return true;

        }
        return false;
    }

    private View showDialog;
    private ImageView iv_icon_open;
    private TextView tv_redpackage_tips;
    private TextView tv_redpackage_money;
    private TextView tv_title_rx;

    private void showUpdateLevelDialog() {
        showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_update_level);
        int width = 340;
        int height = 200;
        ll_update_action = showDialog.findViewById(R.id.ll_update_action);
        tv_cancle = showDialog.findViewById(R.id.tv_cancle);


        ll_update_action.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // Closing the native ad also dismisses the upgrade dialog.
        ConstUtil.showNative(showDialog, width, height, true, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                DialogUtil.getInstance().dismiss();
            }
        });

    }


    private int checkUpdateOrRedpackage() {

        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            int level = rxModelManager.userModel.getUser().getLevel();
            if (isRank(level)) {
                return 0;
            }
        }

        // Without a rank level, the slot comes from the current time mod 8: remainder 4 gives 1, 3
        // gives 3, 7 gives 5, and the other five remainders give 7; e.g. millis % 8 == 3 returns
        // 3, which is worth 2.
        long millis = System.currentTimeMillis();

        if (millis % 8 == 4) {
            return 1;
        }

        if (millis % 8 == 3) {
            return 3;
        }

        if (millis % 8 == 7) {
            return 5;
        }


        return 7;
    }

    //获得停止的位置
    private int getPrizePosition(int position) {

        int prizePosition;

        switch (position) {
            case 1:
                prizePosition = 0;
                break;

            case 2:
                prizePosition = 1;
                break;

            case 3:
                prizePosition = 2;
                break;

            case 4:
                prizePosition = 3;
                break;

            case 5:
                prizePosition = 4;
                break;

            case 6:
                prizePosition = 5;
                break;
            case 7:
                prizePosition = 6;
                break;

            case 8:
                prizePosition = 7;
                break;


            default:
                prizePosition = position;

        }


        return prizePosition;
    }

    @Override
    public void onClick(View v) {
        // The activity listens to views in both dialogs; ids are checked one by one and any other
        // id is ignored.
        if (v.getId() == R.id.iv_icon_open) {
            showReward();
        }
        if (v.getId() == R.id.tv_cancle) {
            DialogUtil.getInstance().dismiss();
        }
        if (v.getId() == R.id.ll_update_action) {
            updateLevelToService();
        }
    }

    private void showReward() {

        if (!ConstUtil.isShowAd()) {
            openReward();
        } else {
            // openReward runs when the reward callback arrives, whatever status it carries.
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean status) {
                    openReward();
                }
            });
        }


    }

    private void updateLevelToService() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            String token = rxModelManager.userModel.getUser().getToken();
            String channelId = rxModelManager.advertiseModel.getChannelId();
            Api.getInstance().updateUserLevel(token, channelId).subscribe(new HttpObserver<DetailResponse<String>>() {
                @Override
                public void onSucceeded(DetailResponse<String> data) {
                    MyLog.d(UpdateEveryDayActivity.class.getName(), data.getData());
                    ToastUtil.getInstance(activity).successShortToast("恭喜升级成功");
                    DialogUtil.getInstance().dismiss();
                    // The local level is raised by one so later isRank checks see it; e.g. 5
                    // becomes 6, so the next draw is no longer forced into an upgrade.
                    if (rxModelManager.userModel != null) {
                        int lev = rxModelManager.userModel.getUser().getLevel() + 1;
                        rxModelManager.userModel.getUser().setLevel(lev);

                    }
                }

                @Override
                public boolean onFailed(DetailResponse<String> data, Throwable e) {
                    DialogUtil.getInstance().dismiss();
                    // On failure the dialog is closed and the error goes to RxHttpUtil before the
                    // default handling.
                    RxHttpUtil.HttpErrorFail(e);
                    return super.onFailed(data, e);
                }
            });
        }
    }

    private void openReward() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // Without a user model nothing is sent and the dialog stays open.
        if (rxModelManager.userModel == null) {
            return;
        }
        String appname = ConstUtil.getAppName();
        double money = 0.3;
        if (MARK_LUCKY == 1) {
            money = 1;
        }
        if (MARK_LUCKY == 3) {
            money = 2;
        }
        if (MARK_LUCKY == 5) {
            money = 3;
        }
        // Reset before the request, so opening again without a new draw posts 0.3.
        MARK_LUCKY = 7;
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(),
                ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.dailyupdateredpackage
                , String.valueOf(money), appname, 0, rxModelManager.userModel.getUser().getAli_userid());
        // The anonymous observer can only capture effectively final locals, and money is
        // reassigned above, hence this copy.
        double finalMoney = money;
        Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                DialogUtil.getInstance().dismiss();
                // On success the claimed amount is passed on to RewardDetailActivity.
                startActivityExtraDouble(RewardDetailActivity.class, finalMoney, null, 0);
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable t) {
                RxHttpUtil.HttpErrorFail(t);
                DialogUtil.getInstance().dismiss();
                return super.onFailed(data, t);
            }
        });
    }

    private Timer timer;

}
