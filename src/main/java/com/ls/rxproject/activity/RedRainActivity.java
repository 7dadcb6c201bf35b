/*
 * Runs the red-packet rain mini game. A six-second countdown shows in tv_num, then
 * RedPacketsLayout rains packets, and each caught one raises a counter shown in the same text
 * view. When the rain ends, a 3-second timer sets gameOver and opens a result dialog. Its amount
 * is drawn at random from a band chosen by the catch count, and the player can close it or take a
 * double reward. Every payout path sends the amount to the server as a redrain time-line record,
 * updates the local money and finishes. A separate Timer fires one insert ad at a random delay,
 * and leaving is refused until gameOver is true.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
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
import com.ls.rxproject.readrain.RedPacketsLayout;
import com.ls.rxproject.readrain.RedRain;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RedRainActivity extends BaseCommonActivity implements View.OnClickListener {


    /**
     * Becomes true only when the post-rain timer finishes; until then both back routes are
     * refused.
     */
    private boolean gameOver = false;
    private int delayTime;
    /**
     * Count of caught packets; getRedRainMoney reads it to pick the payout band.
     */
    private int redpackageNum = 0;
    private TextView tv_num;
    private ImageView iv_go_back;
    private View showDialog;
    private ImageButton ib_close_button;
    private RelativeLayout rl_double_redcord;
    /**
     * The drawn amount, kept so the close, native-close and double paths all pay from the same
     * value.
     */
    private double redPackageMoney;
    private TextView tv_answer_success_money;
    private TimerTask task;
    Timer timer;//用来延时添加一次
    /**
     * Shared by the start countdown and the post-rain timer, so onDestroy cancels whichever one is
     * current.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_rain);
        hideStatusBar();

    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_num = findViewById(R.id.tv_num);
        iv_go_back = findViewById(R.id.iv_go_back);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_go_back.setOnClickListener(this);

    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // Seconds of countdown before the rain; delayStart sizes its timer from this value.
        delayTime = 6;
        redpackageNum = 0;//每次开启游戏就清空前次红包雨结果
        gameOver = false;
        delayStart();
        deleteShowInsert();
    }

    /**
     * Schedules a single insert ad at a random whole-second delay drawn from 8 to 20. For example,
     * a draw of 12 fires it 12000 ms after the round begins.
     */
    private void deleteShowInsert() {
        int start = 8;
        int end = 20;
        int time = ConstUtil.creatRandomIntBetween(start, end);
        MyLog.d(RedRainActivity.class.getName(), "" + time);
        // An existing Timer is reused, so only one background timer thread serves this screen.
        if (timer == null) {
            timer = new Timer();
        }
        // The task runs on the Timer's own thread, not the main thread.
        task = new TimerTask() {
            @Override
            public void run() {
                MyLog.d(RedRainActivity.class.getName(), "---deleteShowInsert---");
                rXmanager.newInstance().actionFullAndInsert(false, 0, "insert");
            }
        };
        timer.schedule(task, time * 1000);
    }

    private void delayStart() {
        // 6 × 1000 gives a 6000 ms countdown ticking each second. delayTime is decremented per
        // tick rather than derived from millisUntilFinished, so onFinish forces it to 0 for the
        // final display.
        countDownTimer = new CountDownTimer(delayTime*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                delayTime --;
                tv_num.setText(String.valueOf(delayTime));
            }

            public void onFinish() {
                delayTime = 0;
                tv_num.setText(String.valueOf(delayTime));
                // The rain starts only after the countdown ends.
                startRedRain();

            }
        }.start();
    }

    private void startRedRain() {
        final RedPacketsLayout redPacketsLayout = findViewById(R.id.packets_layout);
        // Posting to the layout queues startRain behind pending view work instead of calling it
        // straight from the timer callback.
        redPacketsLayout.post(new Runnable() {

            @Override
            public void run() {
                redPacketsLayout.startRain(callback);
            }
        });
    }

    /**
     * Receives rain events: each caught packet calls clickCallback, and the end of the rain calls
     * endRedRain.
     */
    RedRain callback = new RedRain() {
        @Override
        public void clickCallback() {
            MyLog.d(RedRainActivity.class.getName(),"红包回调");
            redpackageNum++;
            // tv_num, which showed the countdown, now shows the running catch count.
            tv_num.setText(String.valueOf(redpackageNum));
        }

        @Override
        public void endRedRain() {
            delayGameOver();
        }
    };

    private void delayGameOver() {
        // Waits 3000 ms after the rain ends before the game counts as over and the result dialog
        // opens.
        countDownTimer = new CountDownTimer(3*1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                MyLog.d(RedRainActivity.class.getName(),"红包雨结束");
                gameOver = true;
                showRedRainDialog();
            }
        }.start();
    }

    private void showRedRainDialog() {
        showDialog = DialogUtil.getInstance().showDialog(RedRainActivity.this, R.layout.dialog_red_rain);
        // If DialogUtil returns no view, no dialog is wired up and no payout is sent, though
        // gameOver is already true.
        if(showDialog!= null) {
            ib_close_button = showDialog.findViewById(R.id.ib_close_button);
            ib_close_button.setOnClickListener(this);
            rl_double_redcord = showDialog.findViewById(R.id.rl_double_redcord);
            rl_double_redcord.setOnClickListener(this);

            // The amount is drawn once here and read later by every payout path.
            redPackageMoney = getRedRainMoney();
            tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
            tv_answer_success_money.setText(String.valueOf(redPackageMoney));

            GifView gifView = showDialog.findViewById(R.id.gv_gif);

            gifView.setVisibility(View.VISIBLE);
            gifView.setGifResource(R.mipmap.jiasu);
            gifView.getGifResource();
            gifView.play();

            // Hands the close button to DialogUtil together with the show flag.
            DialogUtil.getInstance().iconcloseShow2(this, ib_close_button, true, null);

            // Fills the dialog with a native view. When that view is closed, the single amount is
            // paid.
            ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    updateRedpackageToService(redPackageMoney);
                }
            });
        }
    }


    /**
     * Maps the catch count to a random range. Above 50 uses 0.3 to 3.00; 41 to 50 uses the same
     * range with the flag set; 31 to 40 uses 0.3 to 2.00; 21 to 30 uses 0.3 to 1.50; 11 to 20 uses
     * 0.3 to 1.00; 6 to 10 uses 0.1 to 0.50. Five or fewer always gives 0.01. For example, 25
     * catches falls in the 0.3 to 1.50 band.
     */
    private double getRedRainMoney(){
        if(redpackageNum >50){
            return ConstUtil.creatRandomBetweenMoney(0.3,3.00,false);
        }

        if(redpackageNum <= 50&&redpackageNum >40){
            return ConstUtil.creatRandomBetweenMoney(0.3,3.00,true);
        }

        if(redpackageNum <= 40&&redpackageNum >30){
            return ConstUtil.creatRandomBetweenMoney(0.3,2.00,true);
        }

        if(redpackageNum <= 30&&redpackageNum >20){
            return ConstUtil.creatRandomBetweenMoney(0.3,1.50,false);
        }

        if(redpackageNum <= 20&&redpackageNum >10){
            return ConstUtil.creatRandomBetweenMoney(0.3,1.00,false);
        }

        if(redpackageNum <= 10&&redpackageNum >5){
            return ConstUtil.creatRandomBetweenMoney(0.1,0.50,false);
        }

        return 0.01;
    }


    @Override
    public void onClick(View v) {
        // The back icon is refused with a toast while the game runs, matching onBackPressed.
        if(v.getId() == R.id.iv_go_back){
            if (!gameOver) {
                ToastUtil.getInstance(RedRainActivity.this).errorShortToast("游戏进行中");
                return;
            }
            finish();
        }

        // The double area pays twice the drawn amount through showReward.
        if(v.getId() == R.id.rl_double_redcord){
            showReward();
        }

        if(v.getId() == R.id.ib_close_button){
            updateRedpackageToService(redPackageMoney);
        }
    }

    private void showReward() {
        if (ConstUtil.isShowAd()) {//不展示广告时直接发放双倍奖励
            // Double is paid from the reward callback whatever isStatus value it receives.
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    updateRedpackageToService(redPackageMoney*2);
                }
            });
        } else {
            updateRedpackageToService(redPackageMoney*2);
        }
    }

    /**
     * Sends the amount to the server as a redrain time-line entry tagged with the user's token,
     * platform, channel and payout account id. Without a userModel it only closes the dialog and
     * stays on this screen.
     */
    private void updateRedpackageToService(double money) {
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel== null){
            DialogUtil.getInstance().closeDialog();
            return;
        }

        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(),
                ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.redrain,
                String.valueOf(money), "", 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        MyLog.d(CoinFragment.class.getName(), data.getData());
                        // The local money is changed by the same amount that was sent.
                        ConstUtil.changeLocalMony(rxModelManager, money);
                        DialogUtil.getInstance().dismiss();
                        ToastUtil.getInstance(RedRainActivity.this).successShortToast("已获得红包奖励");
                        finish();
                        // The stored amount is cleared after the payout so the same draw is not
                        // sent again.
                        redPackageMoney = 0;
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> data, Throwable error) {
                        RxHttpUtil.HttpErrorFail(error);
                        redPackageMoney = 0;
                        DialogUtil.getInstance().dismiss();
                        // The failure path also changes the local money and finishes, so the
                        // screen leaves whether or not the server call succeeds.
                        ConstUtil.changeLocalMony(rxModelManager, money);
                        finish();
                        return super.onFailed(data, error);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The system back key gets the same guard as the back icon until gameOver is set.
        if (!gameOver) {
            ToastUtil.getInstance(RedRainActivity.this).successShortToast("游戏进行中");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer keeps the insert ad from firing after this screen is
        // gone.
        if(task!= null){
            task.cancel();
            task = null;
        }

        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
