/*
 * Runs a quiz screen that takes question rows from RxModelManager.anwserModel, shows the current
 * question, fills the option list through AnwserNomalAdapter and plays the question audio. Tapping
 * an option is checked against the row's correct answer and opens a result dialog carrying a
 * random reward. On a correct answer the reward is added to the local balance and posted as a
 * timeline record, and the screen advances. On a wrong answer it advances and resets the streak,
 * unless the user watches an ad to revive. The fields currentIndex, yesAnwser, companyAnwser and
 * isShowDialog carry the quiz state between these steps. initListeners dereferences adapter, so it
 * relies on initViews having run first.
 */
package com.ls.rxproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.AnwserNomalAdapter;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.media.MusicPlayerManager;
import com.ls.rxproject.media.impl.MusicPlayerManagerImpl;
import com.ls.rxproject.rxfloat.GameTaskFloatUtil;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.PlayAudioUtils;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.xlx.XlxUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * describe : 答案 正常
 */
public class AnwserNomalActivity extends BaseCommonActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageButton ib_icon_backtop;
    private ImageButton ib_share;
    private LinearLayout ll_push_money;
    private TextView tv_answer_correctly_num;
    private TextView tv_question;

    private LinearLayoutManager layoutManager;
    private RecyclerView rv_anwser;
    private AnwserNomalAdapter adapter;
    private TextView tv_user_money;
    private TextView tv_yes_anwser_tips;
    private TextView tv_yes_anwer_num;
    private ImageButton ib_getanwser;
    private TextView tv_yes_anwser;
    private Button bt_invation_confirm;
    /**
     * One-shot timer for the red-packet close button; it is non-null only while a show is pending,
     * which iconcloseShow uses to avoid scheduling twice.
     */
    private Timer closeIcontimer;
    private ProgressBar pb_answer_company_num;
    private TextView tv_answer_company_num;
    private AlertDialog redpackage_dialog;
    private TextView tv_redpackage_money;
    private TextView tv_redpackage_tips;
    private ImageView iv_icon_open;
    private ImageButton ib_redpackage_close;
    private View redpackageDialog;
    private ImageView iv_redpackage_bg;
    private TextView tv_next;
    private LinearLayout ll_anwser_success_content;
    private LinearLayout ll_anwser_fail_content;
    private LinearLayout ll_anwser_fail_resurrection;
    private RelativeLayout rv_anwser_success_button;
    private RelativeLayout rl_game_task;
    private View showDialog;
    private ImageButton ib_close_button;
    private MusicPlayerManager playerManager;
    /**
     * Toggled by the iv_soul button; it gates only the question audio in showMusic, not the sound
     * effects played through audioUtils.
     */
    private boolean isOpneSound = true;
    private ImageView iv_soul;
    /**
     * Set to a random amount in showRedPackage, rounded in showRedpackage, and reset to 0 once the
     * timeline request finishes, whether it succeeds or fails.
     */
    private double redPackagePrice;
    /**
     * Shared by every call to nextShow; it is created lazily and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Reassigned in showRedpackage and showYesAnwserDialog; several other methods use a local of
     * the same name instead.
     */
    private RxModelManager rxModelManager = RxModelManager.getInstance();
    /**
     * Keeps a single result dialog per answer; nextDataSuccess, nextDataFail and the dialog's
     * close button clear it.
     */
    boolean isShowDialog = false;
    /**
     * Decided once per result dialog, so the button label and the click path of that dialog take
     * the same ad branch.
     */
    private boolean showXlxAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
        changeStatusColor();
        setContentView(R.layout.activity_anwser_nomal);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ib_icon_backtop = findViewById(R.id.ib_icon_backtop);
        ib_share = findViewById(R.id.ib_share);
        ll_push_money = findViewById(R.id.ll_push_money);
        tv_title = findViewById(R.id.tv_title_rx);
        iv_soul = findViewById(R.id.iv_soul);
        tv_answer_correctly_num = findViewById(R.id.tv_answer_correctly_num);
        tv_question = findViewById(R.id.tv_question);



        tv_answer_company_num = findViewById(R.id.tv_answer_company_num);
        pb_answer_company_num = findViewById(R.id.pb_answer_company_num);

        tv_yes_anwser_tips = findViewById(R.id.tv_yes_anwser_tips);
        tv_yes_anwer_num = findViewById(R.id.tv_yes_anwer_num);
        rl_game_task = findViewById(R.id.rl_game_task);
        rl_game_task.setOnClickListener(this);

        rv_anwser = findViewById(R.id.rv_anwser);
        ib_getanwser = findViewById(R.id.ib_getanwser);
        ib_getanwser.setOnClickListener(this);


        tv_user_money = findViewById(R.id.tv_user_money);


        rv_anwser.setHasFixedSize(true);//优化被遮盖
        layoutManager = new LinearLayoutManager(getMainActivity());


        rv_anwser.setLayoutManager(layoutManager);
        adapter = AnwserNomalAdapter.getInstance(this,R.layout.adapter_anwser_item);

        // Resets the quiz state so each visit starts at the first row with a zero streak.
        currentIndex = 0;
        yesAnwser = 0;
        companyAnwser = 0;

        getAnwserData();
    }

    /**
     * Index into anwserModel rows of the question on screen; it only grows during a visit.
     */
    private int currentIndex;
    /**
     * Total of correct answers in this visit; it is never reset by a wrong answer.
     */
    private int yesAnwser;
    /**
     * Current streak of correct answers; a wrong answer sets it to 0 unless the user revives.
     */
    private int companyAnwser;
    /**
     * If no model is loaded, it shows a toast and closes the screen. If currentIndex has run past
     * the last row (for example, index 10 with 10 rows), it asks RxModelManager for more rows and
     * renders in the callback, whatever status comes back, with the same currentIndex. Otherwise
     * it renders at once.
     */
    private void getAnwserData() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.anwserModel!=null){
            if (currentIndex>rxModelManager.anwserModel.getRows().size()-1){
                rxModelManager.getAnwserList(true, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isStatus) {
                        setViewContent();
                    }
                });
            }else {
                setViewContent();
            }
        }else {
            ToastUtil.getInstance(this).warningShortToast("获取数据失败,请稍后重试...");
            finish();
        }
    }

    /**
     * Streak numbers are shown modulo 20, and progress is (streak % 20) * 5. For example, a streak
     * of 7 gives 35, 19 gives 95 and 20 wraps to 0. This requires a valid row at currentIndex and
     * a loaded userModel.
     */
    private void setViewContent() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        String question = rxModelManager.anwserModel.getRows().get(currentIndex).getQuestion();
        tv_question.setText(question);
        tv_answer_correctly_num.setText("答对题数:"+ yesAnwser + "题");
        tv_answer_company_num.setText(String.valueOf(companyAnwser% 20));
        int showProgress =  companyAnwser% 20*5%100;
        pb_answer_company_num.setProgress(showProgress);
        tv_yes_anwser_tips.setText("已答对" + yesAnwser + "道题,返回升级页面查看任务详情情况");
        tv_yes_anwer_num.setText(String.valueOf(companyAnwser% 20));

        tv_user_money.setText(rxModelManager.userModel.getUser().getGamemoney());
        // The adapter receives both the options and the correct answer for the current row, and is
        // set on the list again for each question.
        adapter.addDataList(adapter, rxModelManager.anwserModel.getRows().get(currentIndex).getAnswerList(),
                rxModelManager.anwserModel.getRows().get(currentIndex).getCorrect_answer());
        rv_anwser.setAdapter(adapter);

        String answerAudio = rxModelManager.anwserModel.getRows().get(currentIndex).getAnswer_audio();
        // The audio plays only while sound is on; see showMusic.
        showMusic(answerAudio);
        if (companyAnwser>0){
            if (companyAnwser% 20==0){
            }
        }

    }

    /**
     * Builds the red-packet dialog with a random amount between 0.1 and 1.5. Its close button
     * appears through iconcloseShow, and tapping iv_icon_open reaches showReward through onClick.
     */
    private void showRedPackage() {
        RxModelManager modelManager = RxModelManager.getInstance();
        modelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/red_envelope_coming.mp3");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        redPackagePrice = ConstUtil.creatRandomBetweenMoney(0.1,1.5,false);
        redpackageDialog = inflater.inflate(R.layout.dialog_redpackage_room, null);
        ib_redpackage_close = redpackageDialog.findViewById(R.id.ib_close_button);
        iconcloseShow();
        iv_redpackage_bg = redpackageDialog.findViewById(R.id.iv_redpackage_bg);
        iv_icon_open = redpackageDialog.findViewById(R.id.iv_icon_open);
        iv_icon_open.setOnClickListener(this);
        tv_redpackage_tips = redpackageDialog.findViewById(R.id.tv_redpackage_tips);
        tv_redpackage_tips.setText("连对红包");
        tv_redpackage_money = redpackageDialog.findViewById(R.id.tv_redpackage_money);
        tv_redpackage_money.setText(String.valueOf(redPackagePrice));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(redpackageDialog);
        redpackage_dialog = builder.create();
        // Not cancelable, so the dialog leaves only through its own buttons.
        redpackage_dialog.setCancelable(false);

        Display display = getWindowManager().getDefaultDisplay();
        // Setting the minimum width to 70% of the screen width keeps the dialog at that size; for
        // example, a 1080-pixel screen gives 756.
        int dialogWidth =(int) (display.getWidth() * 0.7);

        redpackageDialog.setMinimumWidth(dialogWidth);

        Window window = redpackage_dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setAttributes(attr);
        // A transparent window background lets the layout's own artwork define the dialog's shape.
        window.setBackgroundDrawableResource(R.color.transparent);
        redpackage_dialog.show();
    }
    /**
     * Closes the dialog, then credits the red packet through showRedpackage. When ads are on, it
     * first tries the XlxUtil ad if isShowXlxAd allows it, and falls back to ConstUtil.showReward
     * if that ad reports failure. The fallback callback credits whatever status it gets.
     */
    private void showReward() {
        RxModelManager instance = RxModelManager.getInstance();
        closeDialog();
        if (ConstUtil.isShowAd()){
            if (isShowXlxAd(instance)){
                XlxUtil.getInstance(this).loadAndShowAd(new RxManagerCallback() {
                    @Override
                    public void xlxCallback(Boolean isStatus) {
                        if (isStatus){
                            showRedpackage();
                        }else {
                            //备用渠道
                            ConstUtil.showReward(0,new RxManagerCallback(){
                                @Override
                                public void httpStatus(Boolean isStatus) {
                                    //发送奖励
                                    showRedpackage();
                                }
                            });
                        }
                    }
                });
            }else {
                //备用渠道
                ConstUtil.showReward(0, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isStatus) {
                        //发送奖励
                        showRedpackage();
                    }
                });
            }
        }else {
            //发送奖励
            showRedpackage();
        }
    }

    /**
     * Needs advertiseModel with at least one xlxads entry. It is true when that entry's status is
     * "1" and the current epoch second modulo 3 is not 1. For example, second 1000 gives 1 and
     * returns false, while 1001 gives 2 and returns true.
     */
    private boolean isShowXlxAd(RxModelManager instance) {
        long nowSeconds = System.currentTimeMillis()/1000;
        MyLog.d(AnwserNomalActivity.class.getName(),nowSeconds+"");
        MyLog.d(AnwserNomalActivity.class.getName(),nowSeconds%3+"");
        return instance.advertiseModel.getXlxads().get(0).getStatus().equals("1")&&nowSeconds%3!=1;
    }

    /**
     * Rounds the amount half-up to two places, so 0.876 becomes 0.88. Without a logged-in user, it
     * starts a login and credits nothing.
     */
    private void showRedpackage() {
        redPackagePrice = new BigDecimal(redPackagePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel==null){
            RxHttpUtil.warningShortToast("网络不稳定,请稍后重试...",this);
            rxModelManager.loginOrReg(null);
            return;
        }
        // The record posted here has type redpackage, an amount of "0.00", an empty time and flag
        // 0. The real amount reaches only the local balance, in onSucceeded.
        CreateTimeModel createTimeModel =
                new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,
                        RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.redpackage,"0.00","",0,rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d(CoinFragment.class.getName(), data.getData());
                ConstUtil.changeLocalMony(rxModelManager,redPackagePrice);

                // Cleared so the same amount cannot be credited again.
                redPackagePrice = 0;

            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable error) {
                RxHttpUtil.HttpErrorFail(error);
                redPackagePrice = 0;
                return super.onFailed(data, error);
            }
        });
    }

    /**
     * Shows the close button at once unless delayed closing is configured. When delayed, an
     * already pending timer is left to show the button, and otherwise a new one-shot task fires
     * after ConstData.delayShowIconTime.
     */
    private void iconcloseShow() {
        if (!ConstData.deLayShowClose) {
            showCloseIcon();
            return;
        }
        if (closeIcontimer!=null)return;

        if (closeIcontimer==null){
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon();
                // One run only: the next red packet schedules its own close button.
                closeIcontimer.cancel();
                closeIcontimer = null;
            }
        },ConstData.delayShowIconTime);
    }

    /**
     * Timer tasks run off the UI thread, so the view change is posted through a view to run on the
     * UI thread.
     */
    private void showCloseIcon() {
        ll_push_money.post(new Runnable() {
            @Override
            public void run() {
                ib_redpackage_close.setVisibility(View.VISIBLE);
                ib_redpackage_close.setOnClickListener(AnwserNomalActivity.this);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ib_icon_backtop.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ll_push_money.setOnClickListener(this);
        iv_soul.setOnClickListener(this);
        ib_getanwser.setOnClickListener(this);

        /**
         * 点击事件
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.d(AnwserNomalActivity.class.getName(),"---position---" + position);
                // Each tap on an option goes through the correctness check and the result dialog.
                checkAndShowDialog(position);
            }
        });
    }

    /**
     * Goes on only when ConstUtil.isDoubleClikc returns true for DOUBLICKINTERVAL. An option
     * counts as correct if it equals the correct answer, or if it is longer than two characters
     * and contains it. For example, with answer "B", the option "B. 长城" is correct, while "AB" is
     * not.
     */
    private void checkAndShowDialog(int position) {
        if (!ConstUtil.isDoubleClikc(getMainActivity(),ConstData.DOUBLICKINTERVAL))return;
        RxModelManager rxModelManager = RxModelManager.getInstance();
        AnwerModel.RowsBean rowsBean = rxModelManager.anwserModel.getRows().get(currentIndex);
        String correct_answer = rowsBean.getCorrect_answer();
        List<String> answerList = rowsBean.getAnswerList();
        if(answerList.get(position).equals(correct_answer)){
            initDialogDatum(true);
        }else {
            if (answerList.get(position).length() > 2&&answerList.get(position).contains(correct_answer)){
                initDialogDatum(true);
            }else {
                initDialogDatum(false);
            }
        }
    }

    /**
     * Runs after a correct answer has been credited. It raises the total and the streak, moves to
     * the next row and renders it, which may first fetch more rows.
     */
    private void nextDataSuccess() {
        isShowDialog = false;
        yesAnwser +=1;
        companyAnwser+=1;
        currentIndex+=1;
        getAnwserData();
    }

    /**
     * isContinue is true only on the revive path, which keeps the streak. Either way, the index
     * advances by one.
     */
    private void nextDataFail(boolean isContinue) {
        isShowDialog = false;
        if (!isContinue){
            companyAnwser = 0;
        }
        currentIndex+=1;
        getAnwserData();
    }

    /**
     * The sound is chosen before the streak is increased. A correct answer with a prior streak
     * above 1 that is divisible by 4 (4, 8 and so on) plays the special effect, and any other
     * correct answer plays the plain success sound.
     */
    public void initDialogDatum(final boolean isSuccess) {
        if (isShowDialog)return;
        isShowDialog = true;
        RxModelManager modelManager = RxModelManager.getInstance();
        if (isSuccess){
            if (companyAnwser>1){
                if (companyAnwser%4==0){
                    modelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/quiz_boom_bg.mp3",false);
                }else {
                    modelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/quiz_answer_success.mp3",false);
                }
            }else {
                modelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/quiz_answer_success.mp3",false);
            }
        }else {
            modelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/quiz_answer_fail.mp3",false);
        }
        showDialog = DialogUtil.getInstance().showDialog(this,R.layout.dialog_anwser_result_nomal);
        // If DialogUtil returns no view, the method stops here without wiring any buttons.
        if (showDialog==null)return;
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);

        tv_next = showDialog.findViewById(R.id.tv_next);
        ll_anwser_success_content = showDialog.findViewById(R.id.ll_anwser_success_content);
        ll_anwser_fail_content = showDialog.findViewById(R.id.ll_anwser_fail_content);
        ll_anwser_fail_resurrection = showDialog.findViewById(R.id.ll_anwser_fail_resurrection);
        // The reward is normally between 0.01 and 1.0. When the millisecond clock modulo 5 is 4,
        // about one time in five, it narrows to between 0.01 and 0.5.
        double money = ConstUtil.creatRandomBetweenMoney(0.01,1.0,true);
        if (System.currentTimeMillis()%5>3){
            money = ConstUtil.creatRandomBetweenMoney(0.01,0.5,true);
        }
        RxModelManager instance = RxModelManager.getInstance();
        showXlxAd = isShowXlxAd(instance);
        final  double finalMoney = money;
        if (isSuccess){
            //成功
            ll_anwser_success_content.setVisibility(View.VISIBLE);
            ll_anwser_fail_content.setVisibility(View.GONE);
            tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
            tv_answer_success_money.setText(String.valueOf(money));
            ll_anwser_success_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDoubleReward(finalMoney,showXlxAd);
                }
            });
            rv_success  = showDialog.findViewById(R.id.rv_success);
            rv_anwser_success_button  = showDialog.findViewById(R.id.rv_success);

            // On the ad path, the success button is shown and relabelled. Otherwise it is hidden
            // and the content gets 400 pixels of top padding.
            if (showXlxAd){
                rv_success.setVisibility(View.VISIBLE);
                TextView tv_anwser_success = showDialog.findViewById(R.id.tv_anwser_success);
                tv_anwser_success.setText("立即获得");
            }else {
                rv_success.setVisibility(View.GONE);
                ll_anwser_success_content.setPadding(0,400,0,0);
            }

        }else {
            //失败
            ll_anwser_success_content.setVisibility(View.GONE);
            ll_anwser_fail_content.setVisibility(View.VISIBLE);
            // The revive button is handled in onClick, which leads to showFailContinue.
            ll_anwser_fail_resurrection.setOnClickListener(this);
        }

        // The "next" label stays blank until nextShow fills it and makes it clickable.
        tv_next.setText("");
        nextShow(tv_next, isSuccess, money);

        DialogUtil.getInstance().iconcloseShow2(this,ib_close_button,true,null);
        // Closing the dialog clears the guard and settles the answer the same way as the "next"
        // label.
        ib_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(AnwserNomalActivity.class.getName(),"----iconcloseShow--------");
                isShowDialog = false;
                actionNextAndClose(isSuccess,finalMoney);
            }
        });

        if (isSuccess){
            // The native ad's close callback settles the answer in the same way as the close
            // button.
            ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    actionNextAndClose(isSuccess,finalMoney);
                }
            });
        }else {
            ConstUtil.showNative(showDialog,340,200,true,new rXGameCallBack.rxNativeCloseCallback(){
                @Override
                public void callback() {
                    actionNextAndClose(isSuccess,finalMoney);
                }
            });
        }
    }

    /**
     * On success, updateToService credits the reward, advances and closes the dialog. On failure,
     * the dialog closes and the streak resets.
     */
    private void actionNextAndClose(boolean isSuccess,double money) {
        if (isSuccess){
            //发送
            updateToService(money);
        }else {
            closeDialog();
            nextDataFail(false);
        }
    }

    /**
     * Shows the "next" label at once, or after ConstData.delayShowNextText on the shared timer.
     * Each call schedules a new task on that timer.
     */
    public void nextShow(final TextView text, final boolean isSuccess, final double money) {
        if (!ConstData.deLayShowNext){
            showNextText(text, isSuccess, money);
            return;
        }
        if (timer==null){
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showNextText(text, isSuccess, money);
            }
        },ConstData.delayShowNextText);
    }

    /**
     * Runs the text change on the UI thread. The click settles the answer with the success flag
     * and money captured when the task was scheduled.
     */
    private void showNextText(final TextView text, final boolean isSuccess, final double money) {
        text.post(new Runnable() {
            @Override
            public void run() {
                text.setText("开始下一题");
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionNextAndClose(isSuccess,money);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog and cancelling both timers here keeps pending tasks from touching
        // views after the screen is gone.
        DialogUtil.getInstance().closeDialog();
        if (timer != null) timer.cancel();
        if (closeIcontimer != null) closeIcontimer.cancel();
    }

    @Override
    protected void initDatum() {
        super.initDatum();
    }

    /**
     * 显示播放音乐
     * @param url
     */
    private void showMusic(String url) {
        // Turning sound off does not stop audio that is already playing; it only skips the
        // question audio that follows.
        playerManager = MusicPlayerManagerImpl.getInstance(this);
        if (isOpneSound&&url!=null)
        playerManager.play(url);
    }

    private RelativeLayout rv_success;
    private TextView tv_answer_success_money;
    @Override
    public void onClick(View v) {
        // Each id is tested separately, so one click runs only the branch whose id matches the
        // view.
        MyLog.d(AnwserNomalActivity.class.getName(),"onClick");
        if (isClickId(v,R.id.ib_icon_backtop)){
            RxModelManager instance = RxModelManager.getInstance();
            // Before leaving, the floating task view is refreshed with the user's token and
            // channel; this requires a loaded userModel.
            GameTaskFloatUtil.getInstance().getServiceData(instance.userModel.getUser().getToken(),
                    instance.advertiseModel.getChannelId());
            finish();
        }
        if (isClickId(v,R.id.ll_push_money)){
            GameTogetherActivity.startActivity(this,null);
        }
        if (isClickId(v,R.id.ib_share)){
            startActivity(InvationsActivity.class);
        }
        if (isClickId(v,R.id.iv_soul)){
            if (isOpneSound){
                iv_soul.setImageResource(R.mipmap.soul3);
                isOpneSound = false;
            }else {
                isOpneSound = true;
                iv_soul.setImageResource(R.mipmap.soul2);
            }
        }
        if (isClickId(v,R.id.ll_anwser_fail_resurrection)){
            showFailContinue();
        }
        if (isClickId(v,R.id.iv_icon_open)){
            showReward();
        }
        if (isClickId(v,R.id.ib_getanwser)){
            // Here a true result from the one-argument isDoubleClikc stops the hint flow.
            if (ConstUtil.isDoubleClikc(this))return;
            showYewAnwserReward();
        }

        if (isClickId(v,R.id.bt_invation_confirm)){
            DialogUtil.getInstance().dismiss();
        }
        if (isClickId(v,R.id.rl_game_task)){
            GameTogetherActivity.startActivity(this,null);
        }

    }

    /**
     * Pauses PlayAudioUtils, then runs the same ad chain as showReward, ending in the dialog that
     * reveals the correct answer.
     */
    private void showYewAnwserReward() {
        PlayAudioUtils.getInstance(this).pause();
        RxModelManager instance = RxModelManager.getInstance();
            if (ConstUtil.isShowAd()){
                if (isShowXlxAd(instance)){
                    XlxUtil.getInstance(this).loadAndShowAd(new RxManagerCallback() {
                        @Override
                        public void xlxCallback(Boolean isStatus) {
                            if (isStatus){
                                showYesAnwserDialog();
                            }else {
                                //备用渠道
                                ConstUtil.showReward(0,new RxManagerCallback(){
                                    @Override
                                    public void httpStatus(Boolean isStatus) {
                                        //发送奖励
                                        showYesAnwserDialog();
                                    }
                                });
                            }
                        }
                    });
                }else {
                    //备用渠道
                    ConstUtil.showReward(0, new RxManagerCallback() {
                        @Override
                        public void httpStatus(Boolean isStatus) {
                            //发送奖励
                            showYesAnwserDialog();
                        }
                    });
                }
            }else {
                //发送奖励
                showYesAnwserDialog();
            }
    }

    private void showYesAnwserDialog() {
        rxModelManager = RxModelManager.getInstance();
        // Stops when there are no rows or the current row is null; currentIndex must still be
        // within the row list.
        if (rxModelManager.anwserModel==null||rxModelManager.anwserModel.getRows().size()==0)return;
        if (rxModelManager.anwserModel.getRows().get(currentIndex)==null)return;
        showDialog = DialogUtil.getInstance().showDialog(this,R.layout.dialog_yes_anwser);
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        ib_close_button.setOnClickListener(this);
        tv_yes_anwser = showDialog.findViewById(R.id.tv_yes_anwser);
        bt_invation_confirm = showDialog.findViewById(R.id.bt_invation_confirm);
        bt_invation_confirm.setOnClickListener(this);
        String correct_answer = rxModelManager.anwserModel.getRows().get(currentIndex).getCorrect_answer();
        tv_yes_anwser.setText("正确答案:"+correct_answer);
        DialogUtil.getInstance().iconcloseShow(this,ib_close_button,true,null);
        // Closing the native ad dismisses the hint dialog.
        ConstUtil.showNative(showDialog,340,300,true,new rXGameCallBack.rxNativeCloseCallback(){
            @Override
            public void callback() {
                DialogUtil.getInstance().dismiss();
            }
        });
    }

    /**
     * Revives after a rewarded ad whatever its status, or at once when ads are off. The streak is
     * kept, the quiz moves to the next row, and the result dialog closes.
     */
    private void showFailContinue() {
        if (ConstUtil.isShowAd()){
            ConstUtil.showReward(0,new RxManagerCallback(){
                @Override
                public void httpStatus(Boolean isStatus) {
                    //发送奖励

                    nextDataFail(true);
                    closeDialog();

                }
            });
        }else {
            nextDataFail(true);
            closeDialog();
        }
    }
    /**
     * 双倍奖励
     */
    private void showDoubleReward(final double money, boolean showXlxAd) {
        if (ConstUtil.isShowAd()){
            if (showXlxAd){
                closeDialog();
                XlxUtil.getInstance(this).loadAndShowAd(new RxManagerCallback() {
                    @Override
                    public void xlxCallback(Boolean isStatus) {
                        if (isStatus){
                            getDoubleMoney(money);
                        }else {
                            //备用渠道
                            ConstUtil.showReward(0,new RxManagerCallback(){
                                @Override
                                public void httpStatus(Boolean isStatus) {
                                    //发送奖励
                                    getDoubleMoney(money);
                                }
                            });
                        }
                    }
                });
            }else {
                //备用渠道
                ConstUtil.showReward(0, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isStatus) {
                        //发送奖励
                        getDoubleMoney(money);
                    }
                });
            }
        }else {
            //发送奖励
            getDoubleMoney(money);
        }

    }

    private void getDoubleMoney(double money) {
        // Credits and records twice the shown amount; for example, 0.37 becomes 0.74.
        updateToService(money*2);
    }

    /**
     * Updates the local balance and advances before the request is made, so a failed request does
     * not undo either. The record has type anwser, the amount, the current time and flag 1. On
     * success, when the streak (already raised by nextDataSuccess) is a positive multiple of 10, a
     * coupon upload follows; for example, going from 9 to 10 triggers it.
     */
    private void updateToService(double money) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        ConstUtil.changeLocalMony(rxModelManager,money);
        nextDataSuccess();
        closeDialog();
        CreateTimeModel createTimeModel =
                new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,
                        RxModelManager.getInstance().advertiseModel.getChannelId(),TimeLineType.anwser,String.valueOf(money),String.valueOf(TimeUtil.checkCurrentTime()),1,rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d(AnwserNomalActivity.class.getName(), data.getData());
                if (companyAnwser>0&&companyAnwser%10==0){
                    //上传优惠券
                    ConstUtil.uploadNoLuckCouponToService(getMainActivity(),null);
                }
            }
            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable error) {
                RxHttpUtil.HttpErrorFail(error);
                return super.onFailed(data, error);
            }
        });
    }

    private boolean isClickId(View view, int buttonId) {
        return (view.getId()==buttonId);
    }
    private void closeDialog(){
        DialogUtil.getInstance().closeDialog();
        // Sets ConstUtil.goAnwserBack each time a dialog here closes.
        ConstUtil.goAnwserBack = true;
        PreferenceUtil.getInstance(this).getBooleanData("ANWSERACTIVITYGUID");
    }


    /**
     * 改变状态栏颜色
     */
    @Override
    protected void changeStatusColor() {
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor(getResources().getString(R.color.anwser_bg_color)));
        //设置状态栏字体颜色
       getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses PlayAudioUtils audio so it does not keep playing while the screen is not visible.
        PlayAudioUtils.getInstance(this).pause();
    }
}
