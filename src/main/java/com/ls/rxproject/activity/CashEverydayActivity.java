/*
 * Runs the daily-withdrawal screen, a spinning lucky-draw panel whose result is either a fixed 0.1
 * cash withdrawal or a red packet worth 0.3, 1 or 3. The shared model
 * RxModelManager.cashEveryDayMOdel is filled from the server and decides how many spins are
 * available. A tap with no spins left plays a reward ad and uploads a no-luck count. Otherwise a
 * bottom sheet opens, and its video callback videoAfterAction starts the spin. getLuck picks the
 * result five seconds after the spin starts, and one second after the animation stops it shows the
 * cash or red-packet dialog, whose actions record a money timeline entry through Api. The static
 * flags isAbleGet, isPushMoney and getMoney and the field MARK_LUCKY carry state between these
 * steps.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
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
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.common.luckydraw.LuckyMonkeyPanelView;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;

/**
 * Also listens for clicks from two dialog views, the withdrawal row and the red-packet open icon,
 * and dispatches them in onClick.
 */
public class CashEverydayActivity extends RxToolBar implements View.OnClickListener {

    private TextView tv_title_rx, tv_cash_tips_num, tv_lucky_draw_times, tv_redpackage_tips, tv_redpackage_money;
    private LinearLayout ll_withdrawal;
    private ImageButton ib_close_button;
    private TextView tv_answer_success_money;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen; dialogs
     * and server callbacks use it as their context.
     */
    public static CashEverydayActivity activity;

    /**
     * One Handler for the class, bound to the Looper of the thread that loads it; onDestroy clears
     * all of its pending spin steps at once.
     */
    private static final Handler handler = new Handler();
    /**
     * Set to 0.1 by checkLuckyDrawData only for the cash result; videoAfterAction compares it with
     * the same literal to choose the cash path over the red packet path.
     */
    private static double getMoney = 0;
    private static final double getRedPackage = 0;
    /**
     * isAbleGet false means the next videoAfterAction starts a spin, and true means it handles the
     * result; isPushMoney true makes that result push the cash at once instead of showing the
     * withdrawal dialog.
     */
    public static boolean isAbleGet = false, isPushMoney = false;
    private RxModelManager rxModelManager;
    private double redpackageMoney;
    private Timer timer;
    private ImageView iv_video_button;
    private RelativeLayout mDrawBtn;

    public static CashEverydayActivity getInstance() {
        if (instance == null) {
            instance = new CashEverydayActivity();
        }
        return instance;
    }

    private static CashEverydayActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity is assigned before super.onCreate because initLukyDraw looks up the panel
        // through activity, so the field must be set before the views are initialized.
        setContentView(R.layout.activity_cash_everyday);
        activity = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Sets up the title and the two counters, wires the draw button, and makes the share
        // action open InvationsActivity.
        changeStatusColor();
        tv_title_rx = findViewById(R.id.tv_title_rx);
        setTitle("每日提现");
        tv_cash_tips_num = findViewById(R.id.tv_cash_tips_num);
        tv_lucky_draw_times = findViewById(R.id.tv_lucky_draw_times);
        initLukyDraw();

        showShare(new RxToolBarCallback() {
            @Override
            public void callback(String url) {
                startActivity(InvationsActivity.class);
            }
        });
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // Screen data is only drawn after the server answers; initServiceData defers initViewData
        // to the fetch callback.
        initServiceData();
    }

    private void initServiceData() {
        rxModelManager = RxModelManager.getInstance();
        // The callback's Boolean is ignored, so initViewData runs whatever the result is.
        rxModelManager.findDailyWithdrawal(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean msg) {
                initViewData();
            }
        });
    }

    private void initViewData() {
        rxModelManager = RxModelManager.getInstance();
        // initViewData runs from the fetch, coupon-upload and batch-update callbacks, after the
        // daily model has been loaded.
        tv_cash_tips_num.setText(String.valueOf(RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon()));
        int validTimes = checkTodayTimes();
        /*没有抽奖次数时显示视频图标*/
        iv_video_button = findViewById(R.id.iv_video_button);
        // With zero spins the video icon shows that the next tap plays an ad instead of spinning.
        if (validTimes == 0) {
            iv_video_button.setVisibility(View.VISIBLE);
        } else {
            iv_video_button.setVisibility(View.GONE);
        }
        tv_lucky_draw_times.setText(validTimes + "次");
    }


    // 检查有效次数
    private int checkTodayTimes() {
        // Counts one spin if today's cash has not been pushed, plus one per full 15 no-luck
        // coupons. For example, not pushed with 32 coupons gives 1 + 32/15 = 3, and pushed with 14
        // coupons gives 0.
        int validTimes = 0;
        if (RxModelManager.cashEveryDayMOdel == null) {
            // Not loaded yet: ask again; initViewData runs when it comes.
            initServiceData();
            return 0;
        }
        if (RxModelManager.cashEveryDayMOdel.getResult().getDayPushMoney() == false) {
            validTimes++;
        }
        if (RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon() >= 15) {
            // Integer division drops the remainder, so 29 coupons count as one spin.
            int times = RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon() / 15;
            validTimes = validTimes + times;
        }
        return validTimes;
    }


    // 初始化转盘按钮
    private LuckyMonkeyPanelView luckyPanelView;

    private void initLukyDraw() {
        // Uses the static activity reference, which onCreate sets before the views are
        // initialized.
        luckyPanelView = activity.findViewById(R.id.lucky_updatelevel_panel);
        mDrawBtn = findViewById(R.id.id_updatelevel_btn);
        mDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashVeryButtonClick();
            }
        });
    }

    // 处理点击事件
    private void cashVeryButtonClick() {
        // 检查次数
        int validTimes = checkTodayTimes();
        // Checked after checkTodayTimes so that a missing model still triggers a reload even while
        // the panel spins.
        if (luckyPanelView.isGameRunning()) {
            Toast.makeText(this, "游戏进行中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no spin left, the tap earns coupons through an ad instead.
        if (validTimes == 0) {
            showRewardToService();
        } else {
            // Resets the flag so the next videoAfterAction call starts the spin rather than
            // handling an old result.
            isAbleGet = false;
            // Once today's cash is pushed, the spin is paid with coupons; the server batch state
            // is updated and, on success, the local count drops to 0.
            if (RxModelManager.cashEveryDayMOdel.getResult().getDayPushMoney() == true &&
                    RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon() >= 15) {
                updateMoneytimelineState();
            }
            // The spin follows the videos of the bottom sheet (videoAfterAction).
            BottomShitDialogUtil.getInstance().show(activity, R.layout.dialog_video_bottom, R.style.RxTheme_Transparent, 2);
        }
    }


    /**
     * If ads are off, the upload happens at once; otherwise it waits for the reward ad callback,
     * whatever status that callback reports.
     */
    private void showRewardToService() {
        if (!ConstUtil.isShowAd()) {
            uploadNoLuckCouponToService();
        } else {
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean status) {
                    uploadNoLuckCouponToService();
                }
            });
        }
    }

    /*上传游戏次数到服务器*/
    private void uploadNoLuckCouponToService() {
        ConstUtil.uploadNoLuckCouponToService(activity, new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isStatus) {
                initViewData();
            }
        });
    }


    private void updateMoneytimelineState() {
        // Token and channel id come from the manager's user and advertise models, which must
        // already be loaded.
        Api.getInstance().updateBatchState(rxModelManager.userModel.getUser().getToken(), rxModelManager.advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                // Skips the reset when the daily model is not loaded, because there is no count to
                // zero.
                if (RxModelManager.cashEveryDayMOdel == null) {
                    return;
                }
                RxModelManager.cashEveryDayMOdel.getResult().setNoLuckCoupon(0);
                initViewData();
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                return super.onFailed(data, e);
            }
        });
    }


    /*触发抽奖事件*/
// 判断是否是5秒内
    private long drawTime;

    private void startLuckyDraw() {
        // Allows one spin per five seconds from the last accepted spin. drawTime starts at 0, so
        // the first tap always passes; a tap 3000 ms after the previous spin is refused with a
        // toast.
        if ((System.currentTimeMillis() - drawTime) < 5000) {
            Toast.makeText(this, "心急吃不了热豆腐，请5秒后再点击哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (luckyPanelView.isGameRunning()) {
            return;
        }
        // drawTime is only updated after both checks pass, so refused taps do not extend the wait.
        drawTime = System.currentTimeMillis();
        luckyPanelView.startGame();
        getLuck();
    }


    /*视频回调通知*/
    public void videoAfterAction() {
        // The first call after a tap starts the spin and marks the flag; the next call handles the
        // result already chosen for that spin.
        if (!isAbleGet) {
            startLuckyDraw();
            isAbleGet = true;
        } else {
            // A cash result clears both values before paying, so a later call falls back to the
            // spin path.
            if (getMoney == 0.1) {
                isAbleGet = false;
                getMoney = 0;
                MyLog.d(CashEverydayActivity.class.getName(), "弹出提现界面  提现");
                if (isPushMoney) {
                    pushMoneyToService();
                } else {
                    showCashDialog();
                }
            } else {
                MyLog.d(CashEverydayActivity.class.getName(), "弹出红包界面");
                // Any other result shows the daily red packet, sized by MARK_LUCKY.
                showRedPackageDialog();
            }
        }
    }


    /**
     * 弹出红包提示
     **/
    private void showRedPackageDialog() {
        RxModelManager modelManager = RxModelManager.getInstance();
        modelManager.audioUtils.play("http://cdn.example/richest_man/audio_effect/red_envelope_coming.mp3");
        // showDialog keeps the dialog's root view so its children can be looked up and wired.
        showDialog = DialogUtil.getInstance().showDialog(activity,R.layout.dialog_redpackage_luckydraw);
        if (showDialog != null) {
            iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
            iv_icon_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReward();
                }
            });
            tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
            tv_redpackage_tips.setText("恭喜获得每日红包");
            tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
            // Maps MARK_LUCKY 0 to 0.3, 2 to 1 and 5 to 3; any other value keeps 0.3.
            double redpackageMoney = 0.3d;
            if (MARK_LUCKY ==0) {
                redpackageMoney = 0.3d;
            }
            if (MARK_LUCKY ==2) {
                redpackageMoney = 1;
            }
            if (MARK_LUCKY ==5) {
                redpackageMoney = 3;
            }
            tv_redpackage_money.setText(redpackageMoney + "元");
            // Places a 340 by 200 native ad inside the dialog, with no close callback.
            ConstUtil.showNative(showDialog, 340, 200, false, null);
        }
    }


    private void openReward() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        String appName = ConstUtil.getAppName();
        // Uses the same mapping as the dialog so the recorded amount matches the shown one.
        double reward = 0.3;
        if (MARK_LUCKY ==0) {
            reward = 0.3;
        }
        if (MARK_LUCKY ==2) {
            reward = 1;
        }
        if (MARK_LUCKY ==5) {
            reward = 3;
        }
        // MARK_LUCKY is reset before the request, so later packets default to 0.3 until the next
        // spin sets it again.
        MARK_LUCKY=0;
        // reward is reassigned above and cannot be captured by the anonymous observer; the final
        // copy can.
        final double finalMoney = reward;
        // Records a dailyredpackage timeline entry for this amount under the user's token, channel
        // and linked payout id.
        CreateTimeModel timeLineModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.dailyredpackage, String.valueOf(reward), appName, 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(timeLineModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                DialogUtil.getInstance().dismiss();
                startActivityExtraDouble(RewardDetailActivity.class, finalMoney, null, 0);
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                // A failure still closes the dialog, so the user is not left on an open packet.
                DialogUtil.getInstance().dismiss();
                return super.onFailed(data, e);
            }
        });
    }

    private void pushMoneyToService() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // Without a loaded user nothing is sent and no message is shown.
        if (rxModelManager.userModel != null) {
            String token = rxModelManager.userModel.getUser().getToken();
            String ali_userid = rxModelManager.userModel.getUser().getAli_userid();
            String channelId = rxModelManager.advertiseModel.getChannelId();
            // The withdrawal amount is always 0.1, matching the value shown in the cash dialog.
            double number = 0.1;
            String appName = ConstUtil.getAppName();
            if (ali_userid != null) {
                Api.getInstance().cashMoney(token, channelId, number, appName, ali_userid).subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        // Clears the push flag only on success, then reloads the daily data so the
                        // spin count reflects the withdrawal.
                        isPushMoney = false;
                        cashSuccessAfter();
                        ToastUtil.getInstance(activity).successShortToast(data.getData());
                    }
                });
            } else {
                // A missing payout id is shown as a network warning and the push is not attempted.
                ToastUtil.getInstance(activity).warningShortToast("网络不稳定,请稍后重试...");
            }
        }
    }

    private void cashSuccessAfter() {
        initServiceData();
    }

    private void showCashDialog() {
        // Runs the dialog on the UI thread because it is reached from handler tasks and video
        // callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_push_cash);
                ll_withdrawal = showDialog.findViewById(R.id.ll_withdrawal);
                tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
                tv_answer_success_money.setText("0.1元");
                ll_withdrawal.setOnClickListener(CashEverydayActivity.this);
                ib_close_button = showDialog.findViewById(R.id.ib_close_button);
                // Wires the dialog's close icon through DialogUtil.
                DialogUtil.getInstance().iconcloseShow(activity, ib_close_button, true, null);
                // Closing the native ad also closes the withdrawal dialog.
                ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
                    @Override
                    public void callback() {
                        DialogUtil.getInstance().dismiss();

                    }
                });
            }
        });
    }


    /**
     * Root view of the dialog currently shown; each dialog method overwrites it.
     */
    private View showDialog;

    /**
     * Reached after the withdrawal timeline entry is created; it marks the push and sends the
     * cash.
     */
    public void showDialogThree() {
        MyLog.d(CashEverydayActivity.class.getName(), "showDialogThree");
        isPushMoney = true;
        pushMoneyToService();
    }


    // 抽奖结果: 1 为提现, 0/2/5 为不同金额的红包
    private int MARK_LUCKY = 0;

    /**
     * The spin has at least five seconds from drawTime before a result is chosen. startLuckyDraw
     * sets drawTime just before this call, so an elapsed 12 ms gives a delay of 4988 ms, and
     * anything past 5000 ms gives 0.
     */
    private void getLuck() {
        long delayMillis = System.currentTimeMillis() - drawTime;
        if (delayMillis < 5000) {
            delayMillis = 5000 - delayMillis;
        } else {
            delayMillis = 0;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may close during the wait, so a finishing screen skips the stop and
                // its dialog.
                if (isFinishing()) {
                    return;
                }
                MARK_LUCKY = checkLuckyDrawData();
                // The result is chosen when the panel is asked to stop, and the same value later
                // picks the dialog.
                luckyPanelView.tryToStop(getPrizePosition(MARK_LUCKY));
                luckyPanelView.setGameListener(new LuckyMonkeyPanelView.LuckyMonkeyAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Waits one more second after the animation ends so the user can see the
                        // stopped slot before the dialog opens.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                luckyDrawEnd(MARK_LUCKY);
                            }
                        }, 1000);
                    }
                });
            }
        }, delayMillis);
    }

    /**
     * Mark 1 is the cash result; every other mark is a red packet.
     */
    private void luckyDrawEnd(int mark) {
        if (mark == 1) {
            showCashDialog();
        } else {
            checkAndShowDialog(mark);
        }
    }

    private void checkAndShowDialog(int mark) {
        // Same amount mapping as the other red-packet paths, stored in the field so openRedPackage
        // can send it after the click.
        redpackageMoney = 0.3d;
        if (mark == 0) {
            redpackageMoney = 0.3d;
        }
        if (mark == 2) {
            redpackageMoney = 1;
        }
        if (mark == 5) {
            redpackageMoney = 3;
        }
        final double finalMoney = redpackageMoney;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxModelManager modelManager = RxModelManager.getInstance();
                modelManager.audioUtils.play("http://cdn.example/richest_man/audio_effect/red_envelope_coming.mp3", false);
                showDialog = DialogUtil.getInstance().showDialog(activity,R.layout.dialog_redpackage_luckydraw);
                if (showDialog != null) {
                    iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
                    // The open icon routes through onClick and showReward, unlike the daily
                    // packet, which calls openReward directly.
                    iv_icon_open.setOnClickListener(activity);
                    tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
                    tv_redpackage_tips.setText("恭喜获得幸运红包");
                    tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
                    tv_redpackage_money.setText(finalMoney + "元");
                }
            }
        });
    }

    private View iv_icon_open;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending spin steps and the static screen reference go with the screen.
        handler.removeCallbacksAndMessages(null);
        luckyPanelView.setGameListener(null);
        if (activity == this) {
            activity = null;
        }
    }

    private int checkLuckyDrawData() {
        // getMoney is cleared first so only the cash branch below leaves 0.1 for videoAfterAction.
        getMoney = 0;
        int mark = 0;
        if (RxModelManager.cashEveryDayMOdel == null) {
            // A missing model yields the cash mark but leaves getMoney at 0.
            return 1;
        }
        // The first spin of the day, before any cash push, always gives the cash result.
        if (RxModelManager.cashEveryDayMOdel.getResult().getDayPushMoney() == false) {
            getMoney = 0.1;
            return 1;
        }

        /*如果只有两次机会  那就 弹出提现界面*/
        if (RxModelManager.cashEveryDayMOdel.getResult().getDayPushMoney() == false &&
                RxModelManager.cashEveryDayMOdel.getResult().getTimeDates() < 2) {
            getMoney = 0.1;
            return 1;
        }
        //首先获取当前时间戳的毫秒数
        long millis = System.currentTimeMillis();
        // After that, the current millisecond picks the packet: remainder 1 gives mark 2 (1 yuan),
        // remainder 3 gives mark 5 (3 yuan), and the other three remainders give mark 0 (0.3). For
        // example, 1006 % 5 = 1 gives mark 2.
        if (millis % 5 == 1) {
            mark = 2;
        } else if (millis % 5 == 3) {
            mark = 5;
        } else {
            mark = 0;
        }
        return mark;
    }

    /**
     * Grades 1 to 8 map to panel positions 0 to 7, and other grades pass through unchanged. Cash
     * mark 1 and packet mark 0 both stop at position 0, while marks 2 and 5 stop at 1 and 4.
     */
    private int getPrizePosition(int prizeGrade) {
        switch (prizeGrade) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            default:
                return prizeGrade;
        }
    }

    /**
     * Grades 1 to 6 have a name; every other grade, including 0, gives an empty string.
     */
    private String getPrizeName(int prizeGrade) {
        switch (prizeGrade) {
            case 1:
                return "iPhone 8 手机一部";
            case 2:
                return "Beats 耳机一副";
            case 3:
                return "周大福转运珠一颗";
            case 4:
                return "小米体重秤一个";
            case 5:
                return "暴风魔镜VR眼镜一副";
            case 6:
                return "爱奇艺月卡会员";
            default:
                return "";
        }
    }


    @Override
    public void onClick(View v) {
        // Only the withdrawal row and the red-packet open icon are registered with this listener.
        if (v.getId() == R.id.ll_withdrawal) {
            withdrawalMoney();
        }
        if (v.getId() == R.id.iv_icon_open) {
            showReward();
        }
    }


    /**
     * Same ad gate as showRewardToService: the packet opens directly when ads are off, otherwise
     * after the reward callback.
     */
    private void showReward() {
        if (!ConstUtil.isShowAd()) {
            openRedPackage();
        } else {
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean status) {
                    openRedPackage();
                }
            });
        }
    }

    private void openRedPackage() {
        String appName = ConstUtil.getAppName();
        // Sends the amount stored by checkAndShowDialog, so that method must have run for this
        // packet.
        CreateTimeModel timeLineModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.dailyredpackage, String.valueOf(redpackageMoney), appName, 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(timeLineModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                redpackageToServiceAfter();
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                // A failure closes the dialog but keeps redpackageMoney.
                DialogUtil.getInstance().dismiss();
                return super.onFailed(data, e);
            }
        });
    }

    private void redpackageToServiceAfter() {
        DialogUtil.getInstance().dismiss();
        // Opens the detail screen and adds the amount to the local balance, then zeroes the stored
        // amount once it has been used.
        startActivityExtraDouble(RewardDetailActivity.class, redpackageMoney, null, 0);
        ConstUtil.changeLocalMony(rxModelManager, redpackageMoney);
        redpackageMoney = 0;
    }

    private void withdrawalMoney() {
        MyLog.d(CashEverydayActivity.class.getName(), "withdrawalMoney");
        // Repeated taps are dropped.
        if (ConstUtil.isDoubleClikc(getApplicationContext())) {
            return;
        }
        DialogUtil.getInstance().dismiss();
        // A missing user, a null payout id or an empty payout id all lead to authorization first.
        if (rxModelManager.userModel == null || rxModelManager.userModel.getUser().getAli_userid() == null ||
                !(rxModelManager.userModel.getUser().getAli_userid().length() > 0)) {
            AliPay.aliPayAuth(activity, new RxManagerCallback() {
                @Override
                public void aliUserId(String userId) {
                    // The returned id is stored on the user before it is used, so later
                    // withdrawals skip the authorization.
                    if (rxModelManager.userModel != null && rxModelManager.userModel.getUser() != null) {
                        rxModelManager.userModel.getUser().setAli_userid(userId);
                        creatCashTimeLine(rxModelManager.userModel.getUser().getAli_userid());
                    }
                }
            });
        } else {
            creatCashTimeLine(rxModelManager.userModel.getUser().getAli_userid());
        }
    }

    private void creatCashTimeLine(String aliAuthId) {
        String appName = ConstUtil.getAppName();
        // Records a dailywithdrawal entry for 0.1 with the given payout id. On success,
        // showDialogThree sets isPushMoney and pushes the cash.
        CreateTimeModel timeLineModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.dailywithdrawal, String.valueOf(0.1), appName, 0, aliAuthId);
        Api.getInstance().creatMoneyTimeLine(timeLineModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d(CashEverydayActivity.class.getName(), data.getData());
                showDialogThree();
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                return super.onFailed(data, e);
            }
        });
    }


}
