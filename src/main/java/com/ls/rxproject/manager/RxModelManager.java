/*
 * Runs an app's reward-ad and user-account flow through one lazily created shared instance.
 * initApplication stores the Application, preferences and ad configuration. initActivity then
 * starts the ad layer, schedules timer checks, and shows floating widgets, running a login or
 * registration round trip first when no user is loaded. Timer tasks post messages to a main-looper
 * Handler, which shows a banner or calls showGameInsert; that method either plays a full-screen ad
 * or opens the reward dialog, whose claim button leads through an optional reward video to a
 * server call that records twice the shown amount and opens the coin screen. The
 * rewaedDialogStatus flag makes the insert timer and showGameInsert hold off while a reward or
 * dialog is in progress.
 */
package com.ls.rxproject.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxgame.util.TimeUtils;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxpersistence.ORMUtils;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogGameUtil;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.CashEverydayModel;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.rxfloat.FloatManager;
import com.ls.rxproject.rxfloat.GameTaskFloatUtil;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.PlayAudioUtils;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.xlx.XlxUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: APP请求管理者
 */
public class RxModelManager {
    /**
     * Set in initApplication and read by loginOrReg, saveUserModel and findDailyWithdrawal, so
     * initApplication must run before any of those.
     */
    private PreferenceUtil sp;

    /**
     * Created in initApplication; checkISFristLogin uses it to play the new-user sound.
     */
    public PlayAudioUtils audioUtils;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static RxModelManager getInstance() {
        if (instance == null) {
            instance = new RxModelManager();
        }
        return instance;
    }

    /**
     * Static, but assigned through the instance in initApplication; saveUserModel uses it to set
     * up FloatManager, and the answer and withdrawal toasts use it as their context.
     */
    public static Application application;

    /**
     * Last activity passed to initActivity or onResume; the Handler shows insert ads in this
     * activity, so they go to whichever one was most recently resumed.
     */
    private Activity activity;


    /**
     * 用户信息
     */
    public UserModel userModel;

    /**
     * 配置信息
     */
    public AdvertiseModel advertiseModel;

    /**
     * Replaced on each successful getTask.
     */
    public TaskListModel taskListModel;

    /**
     * Static; getAnwserList either replaces it or appends the next page's rows to it.
     */
    public static AnwerModel anwserModel;

    /**
     * Static; replaced on each successful findDailyWithdrawal.
     */
    public static CashEverydayModel cashEveryDayMOdel;


    private ImageButton ib_close_button;

    /**
     * dialog
     */
    private AlertDialog dialog;
    private View dialogView;

    private static RxModelManager instance;

    /**
     * Also used as the tag of the EasyFloat back-to-game float.
     */
    public static final String TAG = "GameActivity";

    /**
     * 初始化
     */
    public void initApplication(Application apl, AdvertiseModel model, int impResource, String appName, String desc, boolean isPortrait) {
        this.application = apl;
        sp = PreferenceUtil.getInstance(apl);
        advertiseModel = model;
        audioUtils = PlayAudioUtils.getInstance(application);
        ConstantData.isPortrait = isPortrait;
        ORMUtils.getInstance(apl);
        ConstData.GAMEICON = impResource;
        ConstData.APPNAME = appName;
        ConstData.APPDESC = desc;
        // Start time in seconds, not milliseconds.
        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000;
        // The same model is passed to rXmanager; many later checks read rXmanager's advertiseModel
        // rather than this class's field.
        rXmanager.newInstance().initApplication(application, false, model);
        AndroidDeviceUtil.getInstance(apl);
    }

    /**
     * Ads are initialised and timers scheduled before login finishes. The login callback runs
     * initFloat on both success and failure, because httpStatus is also called with false;
     * initFloat then checks ISLOGIN itself.
     */
    public void initActivity(Activity activity, boolean isdelayCycleAd) {
        this.activity = activity;
        rXmanager.newInstance().initRxADAction(activity, isdelayCycleAd);
        initAdDelay(activity);
        if (userModel != null) {
            initFloat(activity, isdelayCycleAd);
        } else {
            loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    initFloat(activity, isdelayCycleAd);
                }
            });
        }
        XlxUtil.getInstance(activity).init();

    }

    /**
     * Shows the floating widgets only after all of these guards pass: logged in, a config is
     * present, mode_type is not "1", the region is allowed, the network is connected, and the area
     * is not the develop area.
     */
    private void initFloat(Activity activity, boolean isdelayCycleAd) {
        //显示浮标
        rXmanager rxManager = rXmanager.newInstance();
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        sp.getBooleanData(ConstantData.FRISTCASH);

        if (!ConstantData.ISLOGIN) {
            return;
        }
        if (rxManager.advertiseModel == null) {
            return;
        }
        if (rxManager.advertiseModel.getMode_type().equals("1")) {
            return;
        }


        //地区判断逻辑
        if (Util.isProvienceNotshow()) {
            return;
        }

        //是否断网
        if (!Util.isConnect()) {
            return;
        }

        if (Util.isDevelopArea()) {
            return;
        }
        // The main float appears only when the app is not in game-only mode and insert display is
        // not delayed; the game-center float appears whenever the guards pass.
        if (!ConstantData.ISONLYGAME) {
            if (!ConstantData.isDelayInitInsert) {
                FloatManager.getInstance(activity).showFloat();
            }
        }
        FloatManager.getInstance(activity).showGameCenterFloat();

    }

    /**
     * Updates isDelayCycleAd, which the repeating insert task reads, and the activity the Handler
     * shows inserts in.
     */
    public void onResume(Activity activity, boolean isdelayCycleAd) {
        this.isDelayCycleAd = isdelayCycleAd;
        this.activity = activity;
        rXmanager.newInstance().onResume(activity, isdelayCycleAd);
    }

    public void onPause() {
        rXmanager.newInstance().onPause();
    }

    public void onDestroy() {
        rXmanager.newInstance().onDestroy();
    }

    /**
     * One Timer runs all three tasks from initAdDelay; cancleTimer stops them all together.
     */
    private Timer timer;

    private Timer timerNative;


    /**
     * Runs on the caller's thread, but every task body runs on the Timer thread, so UI work goes
     * through the main-looper Handler or runOnUiThread. Each call adds a new set of tasks to the
     * same Timer.
     */
    public void initAdDelay(Activity activity) {
        if (timer == null) {
            timer = new Timer();
        }
        // Repeating insert check: first run after delayTime ms, then every delayPerTime ms. Each
        // guard returns early for this tick only, so a skipped tick is retried on the next period.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(RxModelManager.class.getName(), "initInsertDelay……" + advertiseModel.getIs_initshow());
                MyLog.d(RxModelManager.class.getName(), "ConstantData.isGameCome……" + ConstantData.isGameCome);
                if (rewaedDialogStatus) {
                    return;
                }
                if (!ConstantData.isDelayInitInsert) {
                    return;
                }
                //判断游戏是否展示
                if (GameTaskFloatUtil.dialog != null) {
                    return;
                }
                // Reads the field, which only onResume sets; initActivity's isdelayCycleAd
                // argument does not change it.
                if (!isDelayCycleAd) {
                    return;
                }
                //判断是否进入了游戏
                if (ConstantData.isGameCome && advertiseModel.getIs_initshow().equals("1")) {
                    rXmanagerHandlerad.sendEmptyMessage(ConstantData.SHOEINSERT);
                }
            }
        }, ConstantData.delayTime, ConstantData.delayPerTime);

        // Repeating banner check on its own delay and period; unlike the insert check, it ignores
        // rewaedDialogStatus.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(RxModelManager.class.getName(), "initBannerDelay……banner" + ConstantData.isDelayInitBanner);
                if (!ConstantData.isDelayInitBanner) {
                    return;
                }
                //判断游戏是否展示
                if (GameTaskFloatUtil.dialog != null) {
                    return;
                }
                rXmanagerHandlerad.sendEmptyMessage(ConstantData.SHOEBANNER);

            }
        }, ConstantData.bannerDelayTime, ConstantData.bannerDelayPerTime);

        // The first-login flag is read when this method is called. On a first launch initActivity
        // calls this before login completes, so userModel is still null and no new-user dialog is
        // scheduled from here.
        boolean isFristLogin = false;
        if (userModel != null) {
            if (userModel.getUser() != null) {
                isFristLogin = userModel.getUser().isFristLogin();
            }
        }
        if (!isFristLogin) {
            return;
        }
        // One-shot task after NewRedPackageDelayTime ms; it moves to the UI thread because it
        // builds a dialog.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRewardDialog(activity, false, advertiseModel.isPortrait());
                    }
                });
            }
        }, ConstantData.NewRedPackageDelayTime);

    }


    /**
     * Starts true, so the insert timer may fire before the first onResume.
     */
    public boolean isDelayCycleAd = true;

    /**
     * Bound to the main looper so that banner and insert views are created on the UI thread, even
     * though the timer tasks that post the messages run elsewhere.
     */
    public Handler rXmanagerHandlerad = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ConstantData.SHOEBANNER) {
                MyLog.d(RxModelManager.class.getName(), "---SHOEBANNER---");
                BannerManager.newInstance().show(false);
            }
            if (msg.what == ConstantData.SHOEINSERT) {
                MyLog.d(RxModelManager.class.getName(), "---SHOEINSERT---");
                // Uses the activity field, which holds the most recent activity, not the one
                // passed to initAdDelay.
                showGameInsert(activity);

            }
        }
    };

    private EasyFloat.Builder backBuilder;
    private void showFloatBackGame(Activity activity) {
        backBuilder = EasyFloat.with(activity);
        backBuilder.setTag(TAG);
        backBuilder.setLocation(0, 300);
        backBuilder.setSidePattern(SidePattern.RESULT_LEFT);
        backBuilder.setLayout(R.layout.float_back_game, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                LinearLayout ll_game_back = view.findViewById(R.id.ll_game_back);
                ImageView iv_game_back_redpackage = view.findViewById(R.id.iv_game_back_redpackage);
                TextView tv_game_back = view.findViewById(R.id.tv_game_back);
                if (tv_game_back != null) {
                    tv_game_back.setText("开始赚钱");
                    iv_game_back_redpackage.setVisibility(View.VISIBLE);
                    tv_game_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentGotoGame = new Intent(activity, CoinHomeActivity.class);
                            activity.startActivity(intentGotoGame);
                        }
                    });
                }

            }
        }).setGravity(Gravity.END, 0, 100);
        backBuilder.show();
    }

    boolean isFrist = true;

    //是否显示了
    boolean rewaedDialogStatus = false;

    /**
     * 视频加插屏
     */
    public void showGameReward(Activity activity, int adId, String title, RxManagerCallback callback) {
        // Set before the ad request so that the insert timer and showGameInsert stay idle until
        // the ad callback clears it.
        rewaedDialogStatus = true;
        // Decided before the video plays. The negated value goes to rXmanager, and a true value
        // opens the reward dialog after the video instead.
        boolean isDialog = ManagerUtil.isRewardDialog(activity);
        rXmanager.newInstance().actionAdRewardVideo(adId, "reward", false, !isDialog, title, new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String type, String cost, int adid, boolean isSuccess) {
                // Cleared and reported to the caller whatever isSuccess is; the region and mode
                // checks below only gate the follow-up dialog, not the callback.
                rewaedDialogStatus = false;
                if (callback != null) {
                    callback.httpStatus(isSuccess);
                }
                //初始化模式
                rXmanager rxManager = rXmanager.newInstance();

                if (Util.isProvienceNotshow()) {
                    return;
                }
                if (rxManager.advertiseModel != null) {
                    if (Util.isDevelopArea()) {
                        return;
                    }
                }
                if (rxManager.advertiseModel != null) {
                    if (rxManager.advertiseModel.getMode_type().equals("1")) {
                        return;
                    }
                }
                if (isDialog) {
                    // Orientation comes from this class's advertiseModel, whereas
                    // showGameRewardPlus takes it from its caller.
                    showRewardDialog(activity, false, advertiseModel.isPortrait());
                }

            }
        });
    }

    /**
     * Same flow as showGameReward, but it requests rXmanager's full-screen-plus-reward-insert ad
     * and opens the follow-up dialog in the orientation the caller passes.
     */
    public void showGameRewardPlus(Activity activity, int adId, String title, Boolean portrait, RxManagerCallback callback) {
        rewaedDialogStatus = true;
        boolean isDialog = ManagerUtil.isRewardDialog(activity);
        rXmanager.newInstance().actionFullAndRewardInsert(false, adId, "reward", !isDialog, title, new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String type, String cost, int adid, boolean isSuccess) {
                rewaedDialogStatus = false;

                if (callback != null) {
                    callback.httpStatus(isSuccess);
                }
                //初始化模式
                rXmanager rxManager = rXmanager.newInstance();
                if (Util.isProvienceNotshow()) {
                    return;
                }
                if (rxManager.advertiseModel != null) {
                    if (Util.isDevelopArea()) {
                        return;
                    }
                }
                if (rxManager.advertiseModel != null) {
                    if (rxManager.advertiseModel.getMode_type().equals("1")) {
                        return;
                    }
                }
                if (isDialog) {
                    showRewardDialog(activity, false, portrait);
                }

            }
        });
    }

    /**
     * Chooses between opening the reward dialog and playing a full-screen or insert ad. It returns
     * at once while a reward or dialog is active, so a timer tick cannot stack a second ad on top.
     */
    public void showGameInsert(Activity activity) {
        if (rewaedDialogStatus) {
            return;
        }
        //初始化模式
        rXmanager rxManager = rXmanager.newInstance();
        // In test mode with the "wzdjtest" channel, the reward dialog opens straight away,
        // skipping the region, mode and timing checks below.
        if (ConstData.isTest) {
            if (rxManager.advertiseModel != null) {
                if (rxManager.advertiseModel.getChannelId().equals("wzdjtest")) {
                    if (!rewaedDialogStatus) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showRewardDialog(activity, true, advertiseModel.isPortrait());
                            }
                        });
                        return;
                    }
                }
            }
        }


        //地区判断逻辑
        if (Util.isProvienceNotshow()) {
            return;
        }
        if (Util.isDevelopArea()) {
            return;
        }
        // With mode_type "1", only the full-screen/insert ad plays and the reward dialog never
        // opens.
        if (rxManager.advertiseModel != null) {
            if (rxManager.advertiseModel.getMode_type().equals("1")) {
                rxManager.actionFullVideoAndInsert(0, "insert");
                return;
            }
        }

        // Treated as a seconds timestamp. For example, with shownumdata 1000 and a current time of
        // 1003, 3 < 5, so nothing shows; this spaces inserts at least five seconds apart.
        int timeData = rXmanager.newInstance().advertiseModel.getShownumdata();
        if (System.currentTimeMillis() / 1000 - timeData < 5) {
            return;
        }

        // ManagerUtil decides per activity whether the dialog or a plain full-screen ad is used.
        boolean isDialog = ManagerUtil.isRewardDialog(activity);
        if (isDialog && !rewaedDialogStatus) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLog.d(RxModelManager.class.getName(), "showRewardDialog");
                    showRewardDialog(activity, true, advertiseModel.isPortrait());
                }
            });
        } else {
            MyLog.d(RxModelManager.class.getName(), "actionFullAndInsert");
            rxManager.actionFullVideoAndInsert(0, "insert");
        }
    }

    /**
     * These view fields point into the current dialog and are overwritten each time
     * showRewardDialog runs; checkISFristLogin reads them, so it must run after they are found.
     */
    private ImageView iv_reward_after_button;

    private TextView tv_answer_success_money;

    private View showDialog;
    private View ll_anwser_success_content;
    private View ll_newGift;
    private View iv_new_gift;

    /**
     * @param isInsert 展示插屏
     */
    public void showRewardDialog(Activity activity, boolean isInsert, boolean portrait) {
        // The flag stays set until a close, claim or native-ad close handler clears it, blocking
        // further timer inserts while the dialog is up.
        rewaedDialogStatus = true;
        rXmanager.isshowDialog = false;
        //记录当天领取奖励的动作
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        // Today's date string plus the TODAYSHOW suffix marks that the dialog was shown today;
        // saveUserAction writes a separate key made of the date alone.
        String key = TimeUtils.getTodayTime() + ConstantData.TODAYSHOW;
        sp.putBooleanData(key, true);
        MyLog.d(RxModelManager.class.getName(), "---portrait---" + portrait);
        if (portrait) {
            showDialog = DialogGameUtil.getInstance().showDialog(activity, R.layout.dialog_reward_after);
        } else {
            showDialog = DialogGameUtil.getInstance().showDialog(activity, R.layout.dialog_reward_after_hor);
        }
        if (showDialog != null) {
            ImageButton ib_close_button = showDialog.findViewById(R.id.ib_close_button);
            //广告加速的gif
            GifView gv = showDialog.findViewById(R.id.gv_gif);
            ll_newGift = showDialog.findViewById(R.id.ll_newGift);
            ll_anwser_success_content = showDialog.findViewById(R.id.ll_anwser_success_content);

            iv_new_gift = showDialog.findViewById(R.id.iv_new_gift);
            // Called only after ll_newGift, ll_anwser_success_content and iv_new_gift are found,
            // because it toggles their visibility.
            checkISFristLogin();

            if (gv != null) {
                gv.setVisibility(View.VISIBLE);
                gv.setGifResource(R.mipmap.jiasu);
                gv.getGifResource();
                gv.play();
            }
            iv_reward_after_button = showDialog.findViewById(R.id.iv_reward_after_button);
            if (iv_reward_after_button != null) {
                iv_reward_after_button.setImageResource(R.mipmap.ans_ren4);

            }

            // Stored in seconds, like STARTGAMETIME.
            ConstantData.showRewardDialogTime = System.currentTimeMillis() / 1000;
            // Drawn between 0.10 and 2.00. The same value is shown and captured by the claim
            // listener, so the server later receives exactly twice what the user saw.
            double money = ConstUtil.creatRandomBetweenMoney(0.10d, 2.00d, true);
            tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
            tv_answer_success_money.setText(String.valueOf(money));
            rl_double_redcord = showDialog.findViewById(R.id.rl_double_redcord);
            // Portrait and landscape pass the same native-ad size.
            int height = 320;
            int width = 340;
            if (!portrait) {
                height = 320;
                width = 340;
            }

            // Closing the native ad also clears the flag and dismisses the dialog.
            ConstUtil.showNative(showDialog, width, height, true, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    rewaedDialogStatus = false;
                    DialogGameUtil.getInstance().dismiss();
                }
            });


            rl_double_redcord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogGameUtil.getInstance().dismiss();
                    // On the insert path the flag stays set through the optional reward video
                    // until showRewardAfter clears it, so the timer cannot open another insert in
                    // the meantime.
                    if (!isInsert) {
                        rewaedDialogStatus = false;
                    }
                    // Marks today as acted on, which later makes checkStartAction return false.
                    saveUserAction(activity, true);
                    showReward(activity, money, isInsert);
                }
            });

            // Closing also marks today as acted on, so a later insert-path claim on the same day
            // does not open the coin screen.
            ib_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewaedDialogStatus = false;
                    saveUserAction(activity, true);
                    DialogGameUtil.getInstance().dismiss();
                }
            });

            DialogGameUtil.getInstance().iconcloseShow2(activity, ib_close_button, false, null);


        }
    }

    /**
     * One-time new-user view: the user's first-login flag is cleared in memory, so later dialogs
     * in this session show the normal answer content. The gift button dismisses the dialog and
     * opens the task dialog.
     */
    private void checkISFristLogin() {
        if (userModel != null && userModel.getUser() != null && userModel.getUser().isFristLogin()) {
            userModel.getUser().setFristLogin(false);
            audioUtils.play("http://audio.example/richest_man/audio_effect/new_redpackage.mp3");
            ll_anwser_success_content.setVisibility(View.GONE);
            ll_newGift.setVisibility(View.VISIBLE);
            iv_new_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewaedDialogStatus = false;
                    DialogGameUtil.getInstance().dismiss();
                    FloatManager.getInstance(activity).showTaskDialog();
                }
            });
        } else {
            ll_anwser_success_content.setVisibility(View.VISIBLE);
            ll_newGift.setVisibility(View.GONE);
        }
    }

    private RelativeLayout rl_double_redcord;

    /****存储用户当天的动作****/
    private void saveUserAction(Activity activity, boolean isClose) {
        // The key is the date string alone and the value is isClose; both callers pass true.
        PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        sp.putBooleanData(TimeUtils.getTodayTime(), isClose);
    }

    /**
     * Only the insert path may play a reward video first, when ConstUtil.isShowAd allows it;
     * showRewardAfter runs whatever status the video callback reports.
     */
    private void showReward(Activity activity, double money, boolean isInsert) {
        if (isInsert) {
            if (ConstUtil.isShowAd()) {
                ConstUtil.showReward(0, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isSucess) {
                        showRewardAfter(activity, money, isInsert);
                    }
                });
            } else {
                showRewardAfter(activity, money, isInsert);

            }
        } else {
            showRewardAfter(activity, money, isInsert);

        }
    }

    /**
     * Needs a loaded user; without one it only clears the flag and returns. Otherwise it posts a
     * timeline entry with the doubled amount as a string and, on success, updates the local
     * balance and navigates.
     */
    private void showRewardAfter(Activity activity, double money, boolean isInsert) {
        String appname = ConstUtil.getAppName();
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) {
            rewaedDialogStatus = false;
            return;
        }
        // getInstance() returns this same object, so the channel comes from this class's
        // advertiseModel.
        CreateTimeModel timeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, getInstance().advertiseModel.getChannelId(),
                TimeLineType.gamepackage, String.valueOf(2 * money), appname, 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(timeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                rewaedDialogStatus = false;
                // The doubled amount, as sent: 0.55 shown adds 1.10.
                ConstUtil.changeLocalMony(rxModelManager, 2 * money);
                startCoinActivity(activity, isInsert);
                ToastUtil.getInstance(activity).successShortToast("恭喜获得游戏礼包");
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                RxHttpUtil.HttpErrorFail(e);
                // Cleared on failure too, so a failed request does not leave timer inserts
                // blocked.
                rewaedDialogStatus = false;
                return super.onFailed(data, e);
            }
        });


    }

    /**
     * Always refreshes the money float first. In coin-game mode it stops there; otherwise the
     * non-insert path always opens the coin home screen, and the insert path opens it only when
     * checkStartAction allows.
     */
    public void startCoinActivity(Activity activity, boolean isInsert) {
        //领取奖励
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        FloatManager.getInstance(activity).showUserMoney(rxModelManager);
        if (ConstantData.ISCOINGAME) {
            return;
        }
        if (!isInsert) {
            // A null or empty configured launch activity falls back to the one ManagerUtil
            // resolves from the activity.
            String launchActivity = ConstantData.LaunchActivityStr;
            if (launchActivity == null || launchActivity.length() == 0) {
                launchActivity = ManagerUtil.getLauchActivity(activity);
            }
            CommonUtils.getInstance().startCoinHomeActivity(activity, ConstantData.CASHMONEYINDEX, launchActivity);
        } else {
            boolean isCanGo = checkStartAction(activity, isInsert);
            if (!isCanGo) {
                return;
            }
            String launchActivity = ConstantData.LaunchActivityStr;
            if (launchActivity == null || launchActivity.length() == 0) {
                launchActivity = ManagerUtil.getLauchActivity(activity);
            }
            CommonUtils.getInstance().startCoinHomeActivity(activity, ConstantData.CASHMONEYINDEX, launchActivity);

        }

    }

    /**
     * 首次提现后或当天已点击过领取/关闭时不再跳转
     */
    private boolean checkStartAction(Activity activity, boolean isInsert) {
        // Returns false once the first-cash flag is set, or if today's date key is true. For
        // example, if the user pressed close earlier today the key is true, so this returns false
        // and the insert path stays in the game.
        PreferenceUtil sp = PreferenceUtil.getInstance(activity.getApplicationContext());
        boolean fristCash = sp.getBooleanData(ConstantData.FRISTCASH);
        if (fristCash) {
            return false;
        }

        Boolean isClose = sp.getBooleanData(TimeUtils.getTodayTime());
        return !isClose;
    }

    /**
     * Builds the device's User from a random nickname, the "androidid" register type, channel,
     * Android ID, app name and OAID. A missing stored token, or the value "no", goes to a fresh
     * login; otherwise the user is checked first. Needs initApplication to have set sp and
     * advertiseModel.
     */
    public void loginOrReg(RxManagerCallback callback) {
        String nickName = ConstUtil.randomNickname(0);
        String regType = "androidid";
        String channelId = advertiseModel.getChannelId();
        String platform = "android";
        String andriodId = ConstUtil.getAndroidID();
        String appName = ConstUtil.getAppName();
        String oaid = AndroidDeviceUtil.getDevideID();
        MyLog.d(RxModelManager.class.getName(), "-----oaidID----" + oaid);
        User user = new User(nickName, regType, channelId, platform, andriodId, appName, oaid);
        String token = sp.getStringData(ConstData.TOKEN);
        if (token == null || token.equals("no")) {
            toLogin(user, callback);
        } else {
            toCheckUser(user, callback);
        }
    }

    /**
     * A failed check falls back to toLogin with the same user and callback, so the caller still
     * gets one final result from whichever request ends the chain.
     */
    private void toCheckUser(User user, RxManagerCallback callback) {
        //获取用户基本信息
        Api.getInstance().checkUser(user).subscribe(new HttpObserver<DetailResponse<UserModel>>() {
            @Override
            public void onSucceeded(DetailResponse<UserModel> data) {
                MyLog.d(RxModelManager.class.getName(), data.getData().toString());
                //记录用户信息
                saveUserModel(data.getData());

                if (callback != null) {
                    callback.httpStatus(true);
                }
            }

            @Override
            public boolean onFailed(DetailResponse<UserModel> data, Throwable e) {
                toLogin(user, callback);
                return super.onFailed(data, e);
            }
        });

    }

    /**
     * On success the user is saved before the callback runs, so callbacks can rely on userModel
     * being set.
     */
    private void toLogin(User user, RxManagerCallback callback) {
        //获取用户基本信息
        Api.getInstance().loginOrReg(user).subscribe(new HttpObserver<DetailResponse<UserModel>>() {
            @Override
            public void onSucceeded(DetailResponse<UserModel> data) {
                MyLog.d(RxModelManager.class.getName(), data.getData().toString());
                //记录用户信息
                saveUserModel(data.getData());

                if (callback != null) {
                    callback.httpStatus(true);
                }
            }

            @Override
            public boolean onFailed(DetailResponse<UserModel> data, Throwable e) {
                if (callback != null) {
                    callback.httpStatus(false);
                }
                return super.onFailed(data, e);
            }
        });
    }


    /**
     * 存储用户信息
     */
    private void saveUserModel(UserModel data) {
        userModel = UserModel.getInstance();
        userModel = data;
        MyLog.d(RxModelManager.class.getName(), "saveUserModel");
        // initFloat returns early until this is true.
        ConstantData.ISLOGIN = true;
        if (application != null) {
            FloatManager.initApplication(application);
        }
        // Storing the token makes the next loginOrReg take the checkUser path instead of
        // registering again.
        sp.putStringData(ConstData.TOKEN, userModel.getUser().getToken());
        // Refreshes the task list after every login, without a callback.
        getTask(null);
    }


    /**
     * 获取任务列表
     */
    public void getTask(RxManagerCallback callback) {
        // Without a user it starts a login instead and never calls this callback.
        if (userModel != null) {
            MyLog.d(RxModelManager.class.getName(), "---getTaskList----");
            Api.getInstance().getTaskList(userModel.getUser().getToken(), advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<TaskListModel>>() {
                @Override
                public void onSucceeded(DetailResponse<TaskListModel> data) {
                    saveTaskData(data.getData());
                    if (callback != null) {
                        callback.httpStatus(true);
                    }
                }

                @Override
                public boolean onFailed(DetailResponse<TaskListModel> data, Throwable e) {
                    if (callback != null) {
                        callback.httpStatus(false);
                    }
                    return super.onFailed(data, e);
                }
            });
        } else {
            loginOrReg(null);
        }
    }

    private void saveTaskData(TaskListModel data) {
        taskListModel = data;
    }


    /**
     * Static; reset to 0 before each roulette, answer or withdrawal request and set only by a
     * successful getRoulette.
     */
    private static int luckDrawTime;


    /**
     * Delivers the count through httpIntData instead of httpStatus; there is no failure override,
     * so a failed request never calls the callback.
     */
    public void getRoulette(RxManagerCallback callback) {
        if (userModel != null) {
            luckDrawTime = 0;
            MyLog.d(RxModelManager.class.getName(), "---getTaskList----");
            Api.getInstance().getRoulette(userModel.getUser().getToken(), advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<Integer>>() {
                @Override
                public void onSucceeded(DetailResponse<Integer> data) {
                    luckDrawTime = data.getData();
                    if (callback != null) {
                        callback.httpIntData(data.getData());

                    }
                }
            });
        } else {
            loginOrReg(null);
        }
    }

    /**
     * isAdd appends the next page's rows to the existing list, otherwise the list is replaced. An
     * empty page only shows a toast and does not call the callback.
     */
    public void getAnwserList(boolean isAdd, RxManagerCallback callback) {
        if (userModel != null) {
            luckDrawTime = 0;
            MyLog.d(RxModelManager.class.getName(), "---getAnwserList----");
            Api.getInstance().getAnwserList(userModel.getUser().getToken(), advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<AnwerModel>>() {
                @Override
                public void onSucceeded(DetailResponse<AnwerModel> data) {
                    if (data.getData().getRows().size() > 0) {
                        if (isAdd) {
                            anwserModel.getRows().addAll(data.getData().getRows());
                        } else {
                            anwserModel = data.getData();
                        }
                        if (callback != null) {
                            callback.httpStatus(true);
                        }
                    } else {
                        ToastUtil.getInstance(application).warningShortToast("暂无更多答题...");
                    }
                }

                @Override
                public boolean onFailed(DetailResponse<AnwerModel> data, Throwable e) {
                    ToastUtil.getInstance(application).warningShortToast("网络不稳定,请稍后重试...");
                    return super.onFailed(data, e);
                }
            });
        } else {
            loginOrReg(null);
        }
    }

    /**
     * 提现接口
     */
    public void findDailyWithdrawal(RxManagerCallback callback) {
        // Uses the token stored in preferences rather than the one in userModel, and requires both
        // to be present.
        String token = sp.getStringData(ConstData.TOKEN);
        if (userModel != null && token != null) {
            luckDrawTime = 0;
            MyLog.d(RxModelManager.class.getName(), "----getChannelId---" + advertiseModel.getChannelId());
            Api.getInstance().findDailyWithdrawal(token, advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<CashEverydayModel>>() {
                @Override
                public void onSucceeded(DetailResponse<CashEverydayModel> data) {
                    MyLog.d(RxModelManager.class.getName(), data.getData().toString());
                    cashEveryDayMOdel = data.getData();

                    if (callback != null) {
                        callback.httpStatus(true);
                    }
                }

                @Override
                public boolean onFailed(DetailResponse<CashEverydayModel> data, Throwable e) {
                    MyLog.d(RxModelManager.class.getName(), "onFailed");
                    ToastUtil.getInstance(application).warningShortToast("网络不稳定,请稍后重试...");
                    return super.onFailed(data, e);
                }
            });
        } else {
            loginOrReg(null);
        }
    }


    /**
     * Stops every task from initAdDelay. The Timer is nulled because a cancelled Timer cannot
     * schedule again, so the next initAdDelay creates a fresh one.
     */
    public void cancleTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
