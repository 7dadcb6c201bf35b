/*
 * Runs a lucky-wheel draw screen that turns a per-period draw count into a cash reward. A tap on
 * either start control calls startLuckDraw, which plays a looping spin and, two seconds later,
 * calls endAnimation to pick a random slot and decelerate the wheel onto it. When that spin ends,
 * checkAndShowDialog shows a red-packet dialog for the slot. Tapping the dialog's open icon goes
 * through showReward to openRedPackage, which records a random amount on the server, uses up one
 * draw and opens the reward screen. The isRunning flag and the static luckDrawTime counter are the
 * state these steps share.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.game.rxtoolbar.RxToolBarCallback;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Random;

public class LuckDrawActivity extends RxToolBar implements View.OnClickListener {
    private ImageView mLuckyTurntable;
    private Animation mStartAnimation;//开始动画
    private Animation mEndAnimation;//结束动画
    private int mPrizeGrade = 1;//奖品索引
    private final int mItemCount = 6;//奖品项的数量
    /**
     * Maps a prize grade (0–5) to the slot the wheel stops on; endAnimation turns slot n into an
     * angle of n * 60 degrees.
     */
    private final int[] mPrizePosition = {0, 4, 2, 1, 5, 3};//奖品的位置索引
    private boolean isRunning;
    int position = mPrizePosition[1];

    float toDegreeMin = (position - 0.5f) * 60 +1;

    int showDialogMoney;

    private TextView tv_luckDrawTime;
    /**
     * Static, so the remaining draw count is shared by every instance of this screen; initDatum
     * loads it and openRedPackage decrements it.
     */
    private static int luckDrawTime;
    private TextView tv_redpackage_money;
    private TextView tv_redpackage_tips;
    private View showDialog;
    private Button bt_action_draw;
    private TextView tv_title;
    private ImageView iv_icon_open;
    /**
     * Runs the delayed switch from the looping spin to the stopping spin; onDestroy clears its
     * pending callbacks.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass runs, so it is already in place for any setup
        // the superclass does.
        setContentView(R.layout.activity_luck_draw);
        changeStatusColor();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("幸运大转盘");
        mLuckyTurntable = findViewById(R.id.id_lucky_turntable);
        ImageView mStartBtn = findViewById(R.id.id_start_btn);
        mStartBtn.setOnClickListener(this);

        bt_action_draw = findViewById(R.id.bt_action_draw);
        tv_luckDrawTime = findViewById(R.id.tv_luckDrawTime);
        bt_action_draw.setOnClickListener(this);

        // Starts the looping spin played while the result is still unknown; its listener methods
        // are empty, so the end spin is started by the handler, not by this animation finishing.
        mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        mStartAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both the toolbar share action and the it_share menu item open the invitations screen.
        showShare(new RxToolBarCallback() {
            @Override
            public void callback(String data) {
                startActivity(InvationsActivity.class);
            }
        });

    }

    @Override
    protected void initDatum() {
        super.initDatum();
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel != null) {
            // Asks the server for the remaining draw count and shows it; with no logged-in user it
            // starts login instead, and the count keeps its previous value.
            rxModelManager.getRoulette(new RxManagerCallback() {
                @Override
                public void httpIntData(int integer) {
                    luckDrawTime = integer;
                    changeLuckyTime(luckDrawTime);
                }
            });
        } else {
            rxModelManager.loginOrReg(null);
        }
    }

    private void changeLuckyTime(int luckDrawTime) {
        tv_luckDrawTime.setText(String.valueOf(luckDrawTime));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_redpackage_room, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.it_share) {
            MyLog.d(LuckDrawActivity.class.getName(), "it_share");
            startActivity(InvationsActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 改变状态栏的颜色
     */
    @Override
    protected void changeStatusColor() {
        Window window = getWindow();
        // The translucent flag is cleared first so the solid white colour set next is actually
        // drawn behind the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(0xffffffff);
        // The light-status-bar flag gives dark status icons, which keeps them readable on the
        // white background.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onClick(View v) {
        // The bottom button and the wheel's centre button both start a draw; iv_icon_open only
        // exists once the prize dialog has been inflated.
        if (v.getId() == R.id.bt_action_draw) {
            startLuckDraw();
        }

        if (v.getId() == R.id.iv_icon_open) {
            showReward();
        }

        if (v.getId() == R.id.id_start_btn) {
            startLuckDraw();
        }
    }

    private void showReward() {
        if (ConstUtil.isShowAd()) {
            // When ads are on, the red packet is opened from the ad callback, whatever status the
            // callback reports.
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean status) {
                    openRedPackage();
                }
            });
        } else {
            openRedPackage();
        }
    }

    private void openRedPackage() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // Without a logged-in user no reward is recorded: a warning is shown, login is started,
        // and the draw count is left unchanged.
        if (rxModelManager.userModel == null) {
            RxHttpUtil.warningShortToast("网络不稳定,请稍后重试...", this);
            rxModelManager.loginOrReg(null);
            return;
        }

        // The amount paid is drawn at random between 0.01 and 1.30, separately from the amount
        // shown in the dialog.
        double money = ConstUtil.creatRandomBetweenMoney(0.01, 1.30, true);
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(),
                TimeLineType.luckydraw, String.valueOf(money), String.valueOf(TimeUtil.checkCurrentTime()), 0, rxModelManager.userModel.getUser().getAli_userid());

        Api.getInstance().creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        MyLog.d(CoinFragment.class.getName(), data.getData());
                        // The draw is used up only after the server accepts the record, so a
                        // failed request leaves the count as it was.
                        luckDrawTime--;
                        changeLuckyTime(luckDrawTime);
                        DialogUtil.getInstance().dismiss();
                        startActivityExtraDouble(RewardDetailActivity.class, money, null, 0L);
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> data, Throwable e) {
                        RxHttpUtil.HttpErrorFail(e);
                        return super.onFailed(data, e);
                    }
                });
    }

    private void startLuckDraw() {
        // Once the draw count is used up, the toast names the next hour at which draws return,
        // chosen by the period number from TimeUtil: 1 gives 6:00, 2 gives 12:00, 3 gives 18:00
        // and 4 gives 0:00. Any other value keeps the 6:00 default.
        if (luckDrawTime <= 0) {
            int time = TimeUtil.checkCurrentTime();
            String message = "当前次数已用完,请6:00点以后再来";
            if (time == 1) {
                message = "当前次数已用完,请6:00点以后再来";
            }
            if (time == 2) {
                message = "当前次数已用完,请12:00点以后再来";
            }
            if (time == 3) {
                message = "当前次数已用完,请18:00以后再来";
            }
            if (time == 4) {
                message = "当前次数已用完,请0:00以后再来";
            }

            ToastUtil.getInstance(this).warningShortToast(message);
            return;
        }

        // isRunning blocks a second tap from starting another spin before the current one ends;
        // the end spin's listener clears it.
        if (!isRunning) {
            isRunning = true;
            mStartAnimation.reset();//重置动画状态
            mLuckyTurntable.startAnimation(mStartAnimation);
            // Cancels any earlier stopping spin so it cannot fight the new looping spin for the
            // wheel view.
            if (mEndAnimation != null) {
                mEndAnimation.cancel();
            }
            // The result spin starts two seconds after the tap.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    endAnimation();
                }
            }, 2 * 1000);
        }
    }

    private void checkAndShowDialog() {
        RxModelManager modelManager = RxModelManager.getInstance();
        modelManager.audioUtils.play("http://media.example/richest_man/audio_effect/red_envelope_coming.mp3", false);
        // Plays the sound, then inflates the prize dialog and wires its open icon to this
        // activity's onClick.
        showDialog = DialogUtil.getInstance().showDialog(getMainActivity(), R.layout.dialog_redpackage_luckydraw);
        iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
        iv_icon_open.setOnClickListener(this);
        tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
        tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
        int dialogMoney = checkSHowDialogMoney();
        ConstUtil.getaDoubleFix2(dialogMoney);
        // Both labels show the whole-number prize for the grade; the amount label just appends
        // ".00", so grade 0 shows 200.00.
        tv_redpackage_tips.setText("幸运红包" + dialogMoney + "个");
        tv_redpackage_money.setText(dialogMoney + ".00");
    }

    private int checkSHowDialogMoney() {
        // Maps the grade set by endAnimation to the amount shown in the dialog: 0→200, 1→20, 2→80,
        // 3→100, 4→10, 5→50, and any other value falls back to 10.
        showDialogMoney = 10;
        if (mPrizeGrade == 0) {
            showDialogMoney = 200;
        }
        if (mPrizeGrade == 1) {
            showDialogMoney = 20;
        }
        if (mPrizeGrade == 2) {
            showDialogMoney = 80;
        }
        if (mPrizeGrade == 3) {
            showDialogMoney = 100;
        }
        if (mPrizeGrade == 4) {
            showDialogMoney = 10;
        }
        if (mPrizeGrade == 5) {
            showDialogMoney = 50;
        }

        return showDialogMoney;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.getInstance().dismiss();
        // Removes a pending endAnimation so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open prize dialog when the screen leaves the foreground and drops the
        // reference to its view.
        DialogUtil.getInstance().closeDialog();
        DialogUtil.getInstance().dismiss();
        showDialog = null;
    }

    private void endAnimation() {
        //获得一个随机数，来确定奖励的位置。（0——5）

        Random random = new Random();
        // nextInt(6) already gives 0–5, so it indexes mPrizePosition directly.
        mPrizeGrade = random.nextInt(mItemCount);
        if (mPrizeGrade > 5) {
            mPrizeGrade = 5;
        }

        if (mPrizeGrade < 0) {
            mPrizeGrade = 0;
        }
        // Reduces to mPrizePosition[grade] * 60; adding 30 * 60 = 1800 degrees then adds five full
        // turns. For example, grade 1 maps to slot 4, which gives 240 + 1800 = 2040 degrees and
        // stops the wheel at 240 after five turns.
        float toDegree = (mPrizePosition[mPrizeGrade] - 0.5f) * 60 + 30;

        //旋转多圈，再停止到奖励的位置

        toDegree = 30 * 60 + toDegree;
        // Rotates about the view's centre (0.5, 0.5 relative to itself), always starting from 0
        // degrees.
        mEndAnimation = new RotateAnimation(0, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mEndAnimation.setDuration(3000);
        mEndAnimation.setRepeatCount(0);
        // fillAfter keeps the wheel on the winning slot after the 3-second decelerating spin
        // instead of snapping back.
        mEndAnimation.setFillAfter(true);
        mEndAnimation.setInterpolator(new DecelerateInterpolator());
        mEndAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //提示中奖信息
                isRunning = false;
                luckDrawNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLuckyTurntable.startAnimation(mEndAnimation);
        // The looping spin is cancelled only after the stopping spin is installed, so the wheel is
        // never left without an animation in between.
        mStartAnimation.cancel();
    }

    private void luckDrawNext() {
        checkAndShowDialog();
    }

    private void stopAnimation() {
        if (isRunning) {
            mStartAnimation.cancel();
            mLuckyTurntable.clearAnimation();
            isRunning = false;
        }
    }

}
