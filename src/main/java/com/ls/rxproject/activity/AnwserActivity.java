/*
 * Runs a quiz screen whose questions come from the shared RxModelManager.anwserModel, with
 * currentIndex selecting the row on show. initViews resets the counters and calls getAnwserData,
 * which refetches once the index runs past the list and then lets setViewContent fill the screen.
 * Tapping an answer goes through checkAndShowDialog to initDialogDatum, which plays an effect
 * sound and shows a result dialog with a random reward. Its close, next and ad-close paths all end
 * in actionNextAndClose: success credits money and advances via updateToService, and failure
 * resets the streak and advances. Each new multiple of 20 in the streak opens a red packet dialog,
 * which credits its amount through showRedpackage.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.AnwserAdapter;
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
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.PlayAudioUtils;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handler serves the screen buttons and several dialog views, telling them apart by
 * view id.
 */
public class AnwserActivity extends BaseCommonActivity implements View.OnClickListener
{
    private ImageButton ib_icon_backtop;
    private TextView tv_title;
    private AnwserActivity activity;
    private TextView tv_question;
    private TextView tv_answer_correctly_num;
    private ProgressBar pb_answer_company_num;
    private TextView tv_answer_company_num;
    private TextView tv_yes_anwser_tips;
    private TextView tv_yes_anwer_num;
    private ImageButton ib_answer_daycash;
    private RecyclerView rv_anwser;
    private ImageButton ib_makemoney_pan;
    private ImageButton ib_getanwser;
    private LinearLayoutManager layoutManager;
    private AnwserAdapter adapter;
    /**
     * Most methods use a local of the same name, but showRedpackage and showYesAnwserDialog
     * reassign this field.
     */
    private RxModelManager rxModelManager = RxModelManager.getInstance();
    private MusicPlayerManager playerManager;
    /**
     * Only the question audio in showMusic checks this flag; effect sounds played through
     * audioUtils ignore it.
     */
    private boolean isOpneSound = true;
    private int currentIndex; //当前题目下标
    private int yesAnwser; //答对数量
    private int companyAnwser; //连续答对数量
    private ImageView iv_soul; //声音按钮
    private LinearLayout ll_push_money;
    private ImageButton ib_share;
    /**
     * One Timer is created lazily and reused for every delayed "next" label; onDestroy cancels it.
     */
    private Timer timer;
    private View showDialog;
    private TextView tv_next;
    private ImageButton ib_close_button;
    private ImageView iv_icon_open;
    private TextView tv_user_money;
    private ImageView iv_redpackage_bg;
    private Button bt_invation_confirm;
    private TextView tv_yes_anwser;
    private TextView tv_answer_success_money;
    private LinearLayout ll_anwser_success_content;
    private LinearLayout ll_anwser_fail_content;
    private LinearLayout ll_anwser_fail_resurrection;
    private AlertDialog redpackage_dialog;
    /**
     * Set to a random amount when a red packet opens, rounded to two places before submitting, and
     * reset to 0 after the server answers; a value of 0 or below makes showRedpackage refuse to
     * submit.
     */
    private double redPackagePrice;
    private View redpackageDialog;
    private ImageButton ib_redpackage_close;
    private TextView tv_redpackage_tips;
    private TextView tv_redpackage_money;
    /**
     * Non-null only while a delayed close-button task is pending, because the task clears it after
     * it runs.
     */
    private Timer closeIcontimer;

    /**
     * The activity reference is kept in a field so anonymous callbacks can use it as a Context.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        fullScreen();
        // Status bar flags and colour are applied before the content view is set.
        changeStatusColor();

        setContentView(R.layout.activity_anwser);
    }

    /**
     * The adapter created here is dereferenced by initListeners, so this must have run first; the
     * counters start at zero on every fresh screen.
     */
    protected void initViews()
    {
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
        ib_answer_daycash = findViewById(R.id.ib_answer_daycash);
        rv_anwser = findViewById(R.id.rv_anwser);
        ib_makemoney_pan = findViewById(R.id.ib_makemoney_pan);
        ib_getanwser = findViewById(R.id.ib_getanwser);
        ib_getanwser.setOnClickListener(this);
        tv_user_money = findViewById(R.id.tv_user_money);

        rv_anwser.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getMainActivity());
        rv_anwser.setLayoutManager(layoutManager);

        adapter = AnwserAdapter.getInstance(this, R.layout.adapter_anwser_item);
        currentIndex = 0;
        yesAnwser = 0;
        companyAnwser = 0;
        getAnwserData();
    }

    /**
     * Chooses between rendering at once and refetching, based on currentIndex against the row
     * count, for example with 10 rows indices 0 to 9 render directly and index 10 triggers
     * getAnwserList(true, ...).
     */
    private void getAnwserData()
    {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.anwserModel != null)
        {
            if (currentIndex > rxModelManager.anwserModel.getRows().size() - 1) //题目已答完,重新获取
            {
                // setViewContent runs in the callback whatever isStatus holds, and it reads the
                // row at the current currentIndex.
                rxModelManager.getAnwserList(true, new RxManagerCallback()
                {
                    @Override
                    public void httpStatus(Boolean isStatus)
                    {
                        setViewContent();
                    }
                });
            } else
            {
                setViewContent(); //直接赋值
            }
        } else
        {
            // With no model loaded there is nothing to show, so the screen closes after the toast.
            ToastUtil.getInstance(activity).warningShortToast("获取数据失败,请稍后重试...");
            finish();
        }
    }

    /**
     * 设置UI内容
     */
    private void setViewContent()
    {
        // Reads the row at currentIndex, so the caller must ensure the index is inside the loaded
        // rows.
        RxModelManager rxModelManager = RxModelManager.getInstance();
        //题目
        String question = rxModelManager.anwserModel.getRows().get(currentIndex).getQuestion();
        tv_question.setText(question);
        //答对题目
        tv_answer_correctly_num.setText("答对题数:" + yesAnwser + "题");
        // The streak display wraps every 20, for example a streak of 23 shows 3.
        tv_answer_company_num.setText(String.valueOf(companyAnwser % 20));
        // Progress runs 0 to 95 in steps of 5 and falls back to 0 at each multiple of 20, for
        // example a streak of 27 gives 7 * 5 = 35.
        int progress = (companyAnwser % 20) * 5 % 100;
        pb_answer_company_num.setProgress(progress);
        tv_yes_anwser_tips.setText("已答对" + yesAnwser + "道题,返回升级页面查看任务详情情况");
        tv_yes_anwer_num.setText(String.valueOf(companyAnwser % 20));

        // Requires userModel to be loaded; there is no null check here.
        tv_user_money.setText(rxModelManager.userModel.getUser().getMoney());

        /**添加答案**/
        adapter.addDataList(adapter, rxModelManager.anwserModel.getRows()
                .get(currentIndex).getAnswerList(), rxModelManager.anwserModel.getRows()
                .get(currentIndex).getCorrect_answer());
        rv_anwser.setAdapter(adapter);

        /**播放音乐**/
        String answerAudio = rxModelManager.anwserModel.getRows().get(currentIndex).getAnswer_audio();
        showMusic(answerAudio);

        // Only a streak that has just grown can pay out, for example reaching 20 shows the packet,
        // while a revive at 20 keeps the count at 20 and does not show it again.
        if (isStreakUp && companyAnwser > 0 && companyAnwser % 20 == 0)
        {
            showRedPackage();
        }
    }

    /**
     * 显示每20道题,给予的红包
     */
    private void showRedPackage()
    {
        // The packet amount is drawn once here, so the value shown in the dialog is the one later
        // submitted.
        RxModelManager rxModelManager = RxModelManager.getInstance();
        rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/red_envelope_coming.mp3");
        LayoutInflater inflaterredPanBoard = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        redPackagePrice = ConstUtil.creatRandomBetweenMoney(0.1, 1.5, false);
        redpackageDialog = inflaterredPanBoard.inflate(R.layout.dialog_redpackage_room, null);

        ib_redpackage_close = redpackageDialog.findViewById(R.id.ib_close_button);
        // The close button is hidden until iconcloseShow reveals it, now or after the configured
        // delay.
        iconcloseShow(); //红包添加关闭按钮
        iv_redpackage_bg = redpackageDialog.findViewById(R.id.iv_redpackage_bg);
        iv_icon_open = redpackageDialog.findViewById(R.id.iv_icon_open);
        // Tapping the open icon reaches onClick and then showReward.
        iv_icon_open.setOnClickListener(this);
        tv_redpackage_tips = redpackageDialog.findViewById(R.id.tv_redpackage_tips);
        tv_redpackage_tips.setText("连对红包");
        tv_redpackage_money = redpackageDialog.findViewById(R.id.tv_redpackage_money);
        tv_redpackage_money.setText(String.valueOf(redPackagePrice));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(redpackageDialog);
        redpackage_dialog = builder.create();
        // With cancel disabled, back and outside taps do nothing; only the close button or
        // submitting the packet dismisses it.
        redpackage_dialog.setCancelable(false);

        Display display = getWindowManager().getDefaultDisplay();
        //定义宽度为窗口宽度的0.7
        int w = (int) (display.getWidth() * 0.7);
        redpackageDialog.setMinimumWidth(w);
        Window dialogWindow = redpackage_dialog.getWindow();
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wl);

        //背景透明
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        redpackage_dialog.show();
    }

    /**
     * 打开红包,看广告后领取
     */
    private void showReward()
    {
        // When ads are enabled, a rewarded ad plays first and the packet is submitted in its
        // callback whatever status it reports.
        if (ConstUtil.isShowAd())
        {
            ConstUtil.showReward(0, new RxManagerCallback()
            {
                @Override
                public void httpStatus(Boolean isStatus)
                {
                    showRedpackage();
                }
            });
        } else
        {
            showRedpackage();
        }
    }

    /**
     * 提交服务器
     */
    private void showRedpackage()
    {
        // A zero amount means the packet was already submitted or never drawn, so the dialog
        // closes without a request.
        if (redPackagePrice <= 0)
        {
            ToastUtil.getInstance(this).warningShortToast("红包金额未获取,稍后重试");
            redpackage_dialog.dismiss();
            return;
        }else {
            // Rounds half up to two places, for example 0.8765 becomes 0.88, so the amount sent
            // and the local credit match.
            redPackagePrice= new BigDecimal(redPackagePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        rxModelManager = RxModelManager.getInstance();
        // Without a user the method returns before dismissing the dialog, so the user can tap open
        // again once the login attempt has finished.
        if (rxModelManager.userModel == null)
        {
            RxHttpUtil.warningShortToast("网络不稳定,请稍后重试...", this);
            rxModelManager.loginOrReg(null); //为空则尝试重新登陆
            return;
        }
        // The empty string and 0 fill the slots where updateToService passes the current time and
        // 1.
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(),
                ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.redpackage,
                String.valueOf(redPackagePrice), "", 0, rxModelManager.userModel.getUser().getAli_userid());
        // The request runs asynchronously, and the dialog is dismissed straight after the
        // subscribe without waiting for the result.
        Api.getInstance().creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>()
                {
                    @Override
                    public void onSucceeded(DetailResponse<String> data)
                    {
                        MyLog.d(CoinFragment.class.getName(), data.getData());
                        // The local balance changes only on success, but the amount is cleared on
                        // both outcomes, so a failed packet cannot be resubmitted.
                        ConstUtil.changeLocalMony(rxModelManager,redPackagePrice); //更新本地金额
                        redPackagePrice=0;
                    }

                    public boolean onFailed(DetailResponse<String> data, Throwable error)
                    {
                        RxHttpUtil.HttpErrorFail(error);
                        redPackagePrice=0;
                        return super.onFailed(data, error);
                    }
                });
        redpackage_dialog.dismiss();
    }

    /**
     * 延时显示红包关闭按钮
     */
    private void iconcloseShow()
    {
        // When no delay is configured, the button appears at once and no timer is used.
        if (!ConstData.deLayShowClose)
        {  //不延时 直接显示
            showCloseIcon();
            return;
        }
        // A pending timer means a reveal is already scheduled, so a second call does not schedule
        // another.
        if (closeIcontimer != null) return;
        if (closeIcontimer == null)
        {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The task runs on the Timer's own thread, which is why showCloseIcon posts to the
                // UI thread.
                showCloseIcon();
                // One run only: the next red packet schedules its own close button.
                closeIcontimer.cancel();
                // Clearing the field lets the next red packet schedule its own reveal.
                closeIcontimer = null;
            }
        }, ConstData.delayShowIconTime);
    }

    private void showCloseIcon()
    {
        // Any attached view can post to the main thread; at run time the post uses whichever close
        // button the latest red packet dialog assigned to the field.
        ll_push_money.post(new Runnable()
        {
            @Override
            public void run()
            {
                ib_redpackage_close.setVisibility(View.VISIBLE);
                ib_redpackage_close.setOnClickListener(AnwserActivity.this);
            }
        });
    }

    /**
     * Answer taps go to checkAndShowDialog with the tapped item's position.
     */
    @Override
    protected void initListeners()
    {
        super.initListeners();
        ib_icon_backtop.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ll_push_money.setOnClickListener(this);
        iv_soul.setOnClickListener(this);
        ib_answer_daycash.setOnClickListener(this);
        ib_makemoney_pan.setOnClickListener(this);
        ib_getanwser.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                MyLog.d(AnwserActivity.class.getName(), "---position---" + position);
                checkAndShowDialog(position);
            }
        });
    }

    /**
     * 检查用户答题情况
     *
     * @param position 点击item 位置
     */
    private void checkAndShowDialog(int position)
    {
        // Execution continues only when isDoubleClikc returns true for the configured interval, so
        // rapid repeat taps are dropped.
        if (!ConstUtil.isDoubleClikc(getMainActivity(), ConstData.DOUBLICKINTERVAL)) return;
        RxModelManager rxModelManager = RxModelManager.getInstance();
        AnwerModel.RowsBean rowsBean = rxModelManager.anwserModel.getRows().get(currentIndex);
        String correct_answer = rowsBean.getCorrect_answer();
        List<String> answerList = rowsBean.getAnswerList();

        // An option counts as correct when it equals the correct answer or, if longer than two
        // characters, contains it, for example an option "A. Paris" with correct answer "Paris"
        // counts as correct.
        if (answerList.get(position).equals(correct_answer))
        {//成功
            initDialogDatum(true);
        } else if (answerList.get(position).length() > 2 && answerList.get(position).contains(correct_answer))
        {
            initDialogDatum(true);
        }
        else
        {
            initDialogDatum(false);
        }
    }

    /**
     * Clears the dialog guard, marks the streak as just raised so setViewContent may pay a red
     * packet, raises all three counters and loads the next question.
     */
    private void nextDataSuccess()
    {
        isShowDialog = false;
        isStreakUp = true;
        yesAnwser++;
        companyAnwser++;
        currentIndex++;
        getAnwserData();
    }

    /**
     * Set while a result dialog is up so that a second answer tap cannot open another; each
     * advance path and the result dialog's close button clear it.
     */
    boolean isShowDialog = false;
    //连对数刚增加(复活保留连对数,不再给红包)
    private boolean isStreakUp = false;

    /**
     * A revive passes true and keeps the streak; a plain failure passes false and zeroes it. Both
     * advance the index without raising the correct-answer total.
     */
    private void nextDataFail(boolean isContinue)
    {
        isShowDialog = false;
        isStreakUp = false;
        if (!isContinue)
        {
            companyAnwser = 0; //清除数据
        }
        currentIndex++;
        getAnwserData();
    }

    /**
     * 显示答题结果弹窗
     *
     * @param isSuccess 是否答对
     */
    public void initDialogDatum(boolean isSuccess)
    {
        // The guard is raised before any dialog work, so a quick second tap returns here.
        if (isShowDialog) return;
        isShowDialog = true;
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (isSuccess)
        {
            // companyAnwser still holds the streak from before this answer, because it is raised
            // later in nextDataSuccess; for example, after four in a row, a correct fifth answer
            // plays the boom sound.
            if (companyAnwser > 1 && companyAnwser % 4 == 0)
            {
                rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/quiz_boom_bg.mp3", false);
            } else
            {
                rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/quiz_answer_success.mp3", false);
            }

        } else
        {
            rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/quiz_answer_fail.mp3", false);
        }

        showDialog = DialogUtil.getInstance().showDialog(this, R.layout.dialog_anwser_result); //显示弹窗
        // If no dialog view comes back, the method stops before any reward or listener is set up.
        if (showDialog == null) return;
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        tv_next = showDialog.findViewById(R.id.tv_next);
        ll_anwser_success_content = showDialog.findViewById(R.id.ll_anwser_success_content);
        ll_anwser_fail_content = showDialog.findViewById(R.id.ll_anwser_fail_content);
        ll_anwser_fail_resurrection = showDialog.findViewById(R.id.ll_anwser_fail_resurrection);
        //随机金额
        double money = ConstUtil.creatRandomBetweenMoney(0.01, 1.0, true);
        // Exactly one residue in five, 4, takes this branch, which happens when the millisecond
        // clock ends in 4 or 9; the amount is then redrawn from the narrower range.
        if ((System.currentTimeMillis() % 5) > 3) //20%几率
        {
            money = ConstUtil.creatRandomBetweenMoney(0.01, 0.5, true);
        }
        // Listeners capture this copy, so the amount shown in the dialog is the amount later
        // credited or doubled.
        final double finalMoney = money;
        if (isSuccess)
        {
            ll_anwser_success_content.setVisibility(View.VISIBLE);
            ll_anwser_fail_content.setVisibility(View.GONE);
            tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
            tv_answer_success_money.setText(String.valueOf(money));
            // Tapping the success area takes the doubling path, which credits twice the shown
            // amount instead of the base amount.
            ll_anwser_success_content.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showDoubleReward(finalMoney);
                }
            });
        } else
        {
            ll_anwser_success_content.setVisibility(View.GONE);
            ll_anwser_fail_content.setVisibility(View.VISIBLE);
            // The revive area goes through onClick to showFailContinue, which keeps the streak.
            ll_anwser_fail_resurrection.setOnClickListener(this);
        }

        /**
         * 下一题
         */
        tv_next.setText("");
        // The "next" label starts empty and without a listener here, so the user cannot advance
        // this way until nextShow fills it in.
        nextShow(tv_next, isSuccess, money);
        DialogUtil.getInstance().iconcloseShow2(this, ib_close_button, true, null);
        //关闭按钮
        ib_close_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MyLog.d(AnwserActivity.class.getName(), "----iconcloseShow--------");
                isShowDialog = false;
                actionNextAndClose(isSuccess, finalMoney);
            }
        });

        /**
         * 原生广告
         */
        if (isSuccess)
        { //成功 原生
            ConstUtil.showNative(showDialog, 240, 150, true, new rXGameCallBack.rxNativeCloseCallback()
            {
                @Override
                public void callback()
                {
                    actionNextAndClose(isSuccess, finalMoney);
                }
            });
        } else //失败都显示原生广告
        {
            ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback()
            {
                @Override
                public void callback()
                {
                    actionNextAndClose(isSuccess, finalMoney);
                }
            });
        }
    }

    /**
     * The success branch relies on updateToService to both advance and close the dialog; the
     * failure branch closes first and then advances with the streak reset.
     */
    private void actionNextAndClose(boolean isSuccess, double finalMoney)
    {
        if (isSuccess)
        {
            updateToService(finalMoney); //成功
        } else
        {
            closeDialog();
            nextDataFail(false);
        }
    }

    /**
     * 显示"开始下一题"按钮,按配置延时
     */
    public void nextShow(final TextView text, final boolean isSuccess, final double money)
    {
        // Without a configured delay the label appears at once; otherwise a task on the shared
        // timer shows it after delayShowNextText.
        if (!ConstData.deLayShowNext)
        {
            showNextText(text, isSuccess, money);
            return;
        }
        if (timer == null)
        {
            timer = new Timer();
        }
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                showNextText(text, isSuccess, money);
            }
        }, ConstData.delayShowNextText);
    }

    /**
     * Posting through the TextView moves the update onto the UI thread, since nextShow may call
     * this from the Timer's thread.
     */
    private void showNextText(final TextView text, final boolean isSuccess, final double money)
    {
        text.post(new Runnable()
        {
            @Override
            public void run()
            {
                text.setText("开始下一题");
                text.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        actionNextAndClose(isSuccess, money);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Closes any open dialog and cancels both timers, so delayed tasks do not touch this
        // screen's views after it is destroyed.
        super.onDestroy();
        DialogUtil.getInstance().closeDialog();
        if (timer != null) timer.cancel();
        if (closeIcontimer != null) closeIcontimer.cancel();
    }

    @Override
    protected void initDatum()
    {
        super.initDatum();
    }


    /***************
     * 播放音乐
     ***************************/
    private void showMusic(String url)
    {
        // The player is fetched even when sound is off; nothing plays when the flag is off or the
        // row has no audio URL.
        playerManager = MusicPlayerManagerImpl.getInstance(this);
        if (!isOpneSound || url == null) return;
        playerManager.play(url);
    }

    /**
     * Every id is tested in turn rather than stopping at the first match, so each branch must
     * check its own id.
     */
    @Override
    public void onClick(View v)
    {
        if (isClickId(v, R.id.ib_icon_backtop))
        { //返回键
            finish();
        }
        if (isClickId(v, R.id.ll_push_money))
        { //现金金币
            startActivity(CoinHomeActivity.class, ConstantData.CASHMONEYINDEX);
        }
        if (isClickId(v, R.id.ib_share))
        { //分享
            startActivity(InvationsActivity.class);
        }

        if (isClickId(v, R.id.iv_soul))
        { //声音按钮
            // The toggle only changes the flag and icon; audio already playing is not stopped and
            // is affected only from the next question.
            if (isOpneSound)
            {
                iv_soul.setImageResource(R.mipmap.soul3);
                isOpneSound = false;
            } else
            {
                isOpneSound = true;
                iv_soul.setImageResource(R.mipmap.soul2);
            }
        }
        if (isClickId(v, R.id.ib_answer_daycash))
        { //每日现金
            startActivity(CashEverydayActivity.class);
        }
        //抽奖
        if (isClickId(v, R.id.ib_makemoney_pan))
        {
            startActivity(LuckDrawActivity.class);
        }
        //答题复活
        if (isClickId(v, R.id.ll_anwser_fail_resurrection))
        {
            showFailContinue();
        }
        //红包奖励点击
        if (isClickId(v, R.id.iv_icon_open))
        {
            showReward();
        }
        //查看正确答案
        if (isClickId(v, R.id.ib_getanwser))
        {
            showYewAnwserReward();
        }
        //关闭答案弹窗
        if (isClickId(v, R.id.bt_invation_confirm))
        {
            DialogUtil.getInstance().dismiss();
        }
        //关闭连对红包
        if (isClickId(v, R.id.ib_close_button) && redpackage_dialog != null)
        {
            redpackage_dialog.dismiss();
        }
    }

    /**
     * 显示正确答案
     */
    private void showYewAnwserReward()
    {
        // Pauses the PlayAudioUtils player before the ad or the answer dialog appears.
        PlayAudioUtils.getInstance(this).pause();
        if (ConstUtil.isShowAd())
        {
            ConstUtil.showReward(0, new RxManagerCallback()
            {
                @Override
                public void httpStatus(Boolean isStatus)
                {
                    showYesAnwserDialog();
                }
            });
        } else
        {
            showYesAnwserDialog();
        }
    }

    //正确答案弹窗
    private void showYesAnwserDialog()
    {
        rxModelManager = RxModelManager.getInstance();
        // Returns with no dialog when there is no model, the row list is empty, or the current row
        // is null.
        if (rxModelManager.anwserModel == null || rxModelManager.anwserModel.getRows().size() == 0 ||
                rxModelManager.anwserModel.getRows().get(currentIndex) == null) return;
        showDialog = DialogUtil.getInstance().showDialog(this, R.layout.dialog_yes_anwser);
        //关闭图标
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        ib_close_button.setOnClickListener(this);

        tv_yes_anwser = showDialog.findViewById(R.id.tv_yes_anwser);
        bt_invation_confirm = showDialog.findViewById(R.id.bt_invation_confirm);
        bt_invation_confirm.setOnClickListener(this);

        String correct_answer = rxModelManager.anwserModel.getRows().get(currentIndex).getCorrect_answer();
        tv_yes_anwser.setText("正确答案:" + correct_answer);
        DialogUtil.getInstance().iconcloseShow(this, ib_close_button, true, null);

        /***********
         * 原生广告
         ************************/
        ConstUtil.showNative(showDialog, 340, 300, true, new rXGameCallBack.rxNativeCloseCallback()
        {
            @Override
            public void callback()
            {
                DialogUtil.getInstance().dismiss();
            }
        });
    }


    /**
     * 答错复活继续
     */
    private void showFailContinue()
    {
        // After the optional ad, the quiz advances with the streak kept and then the result dialog
        // closes.
        if (ConstUtil.isShowAd())
        {
            ConstUtil.showReward(0, new RxManagerCallback()
            {
                @Override
                public void httpStatus(Boolean isStatus)
                {
                    nextDataFail(true);
                    closeDialog();
                }
            });
        } else
        {
            nextDataFail(true);
            closeDialog();
        }
    }


    /**
     * 奖励翻倍
     */
    private void showDoubleReward(final double money)
    {
        if (ConstUtil.isShowAd())
        {
            ConstUtil.showReward(0, new RxManagerCallback()
            {
                @Override
                public void httpStatus(Boolean isStatus)
                {
                    getDoubleMoney(money);
                }
            });
        } else
        {
            getDoubleMoney(money);
        }
    }

    /**
     * 获得双倍金额
     *
     * @param money 原奖励金额
     */
    private void getDoubleMoney(double money)
    {
        // For example, a shown reward of 0.37 credits 0.74.
        updateToService(money * 2);
    }


    /**
     * 提交服务器
     */
    private void updateToService(double money)
    {
        // The local balance is credited and the quiz advanced before the request is sent, so the
        // screen does not wait on the network; a failed request only reports the error. userModel
        // must be non-null here.
        RxModelManager rxModelManager = RxModelManager.getInstance();
        ConstUtil.changeLocalMony(rxModelManager,money);
        nextDataSuccess();
        closeDialog();
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(),
                ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.anwser,
                String.valueOf(money), String.valueOf(TimeUtil.checkCurrentTime()), 1, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>()
                {
                    @Override
                    public void onSucceeded(DetailResponse<String> data)
                    {
                        MyLog.d(AnwserActivity.class.getName(), data.getData());
                        // nextDataSuccess has already raised the streak, so the check sees the new
                        // value; for example, the tenth correct answer in a row triggers the
                        // coupon upload.
                        if (companyAnwser > 0 && companyAnwser % 10 == 0)
                        {
                            ConstUtil.uploadNoLuckCouponToService(getMainActivity(), null);
                        }
                    }

                    public boolean onFailed(DetailResponse<String> data, Throwable error)
                    {
                        RxHttpUtil.HttpErrorFail(error);
                        return super.onFailed(data, error);
                    }
                });
    }

    private boolean isClickId(View view, int id)
    {
        return view.getId() == id;
    }


    /**
     * Besides closing the dialog, this marks the return flag and, when the stored guide flag reads
     * false, shows the back-button guide.
     */
    private void closeDialog()
    {
        DialogUtil.getInstance().closeDialog();
        ConstUtil.goAnwserBack = true;//是否返回成功
        PreferenceUtil sp = PreferenceUtil.getInstance(this);
        Boolean anwseractivityguid = sp.getBooleanData("ANWSERACTIVITYGUID"); //是否首次加载
        if (!anwseractivityguid)
        {  //没有加载过 提示
            ConstUtil.showGuidActivity(this, ib_icon_backtop, R.layout.view_guide_anwser_back, "anwserAdaptergoBakc", new RxManagerCallback()
            {
                @Override
                public void guid(String status)
                {
                    // Hiding the guide stores the flag so it never shows again, swaps the two
                    // ConstUtil flags and opens the coin home screen, using ManagerUtil's launcher
                    // name when ConstantData has none.
                    if (status.equals("hide"))
                    {
                        sp.putBooleanData("ANWSERACTIVITYGUID", true);
                        ConstUtil.goAnwserBack = false; //是否返回成功
                        ConstUtil.isAnwserBack = true;
                        String LaunchActivityStr = ConstantData.LaunchActivityStr;
                        if (LaunchActivityStr == null || LaunchActivityStr.length() == 0)
                        {
                            LaunchActivityStr = ManagerUtil.getLauchActivity(activity);
                        }
                        CommonUtils.getInstance().startCoinHomeActivity(getMainActivity(), 1, LaunchActivityStr);
                    }
                }
            });
        }
    }


    /**
     * Clears translucency so the solid colour from the resource string shows, and asks for dark
     * status bar icons to suit a light background.
     */
    @Override
    protected void changeStatusColor()
    {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(getResources().getString(R.color.anwser_bg_color)));//设置颜色)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        //关闭音乐
        PlayAudioUtils.getInstance(this).pause();
    }
}
