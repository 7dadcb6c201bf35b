/*
 * Coordinates ad setup and display for a game. initApplication seeds an AdvertiseModel with local
 * defaults from ConstantData, fetches server settings once and merges them, then starts the ad
 * SDKs through the cal callback. When the game's activity arrives, initRxADAction or
 * initRxBaseADAction store it in the static activity field, prepare per-network ad data, schedule
 * the real-name dialog, and may start repeating timers and a one-time first-launch ad. Later show
 * requests pick a format from the current clock value and pass through
 * checkIsShowFullVideoAndInsert, which can block them. State is shared through static fields and
 * the single instance from newInstance, so the order is initApplication, then an init action, then
 * show calls.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.csj.showADAction;
import com.ls.rxgame.dialog.RxGameDialog;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.httpservice.api.Api;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.httpservice.api.model.DeviceDetailModel;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.kuaishou.KuaishouManager;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.rxfloat.RxGameFloat;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Several fields are static, so assignments through this in instance methods (for example
 * this.application or this.activity) write process-wide values seen by every caller.
 */
public class rXmanager {

    /**
     * Decides whether actionFullAndInsert may take the native dialog path; true by default,
     * cleared by initRxADAction and set again by initRxBaseADAction.
     */
    boolean isShowNavTive = true;

    /**
     * Created lazily by newInstance and then reused for the life of the process.
     */
    private static rXmanager instance;
    /**
     * Set to 203 in the first-launch branch of cshpay; nothing else in this class assigns it.
     */
    public static int mPayCode;
    public static Application application;
    public static Activity activity;
    /**
     * Holds the ISONCE preference read by cshpay; "no" selects the first-launch branch, and any
     * other value, including null, takes the installed branch.
     */
    static String isOnceinit;
    /**
     * Passed to the stored callback's getProps after an insert; actionFullAndInsert sets it to
     * "unsuccess" on entry and back to "success" only once a show is posted to the UI thread.
     */
    public static String isPropsStatus = "success";

    public boolean isBaseModel = false;
    /**
     * Written by the KuaishouManager init callback in initAds; stays false until that callback
     * reports true.
     */
    public static boolean isKsInit = false;

    /**
     * Shared configuration: seeded by initAdCommonData, overwritten field by field by
     * saveAdvertise, and read by every init and show path. It must be supplied through
     * initApplication before any other method runs, since most of them dereference it.
     */
    public AdvertiseModel advertiseModel;
    /**
     * Filled by toLogin on a successful login.
     */
    public static UserModel userModel;
    /**
     * Close listener for native ads; actionAdFullNative and actionAdNative store it here instead
     * of passing it to the native managers' show calls.
     */
    public static rXGameCallBack.rxNativeCloseCallback rxNativeCloseCallback;

    /**
     * Reused by cshpay: first it holds the clamped delay in seconds, then that value times 1000,
     * which is the number of milliseconds the first-launch thread sleeps.
     */
    public static int initCshMins = 5;
    /**
     * Last first-launch thread started by cshpay.
     */
    static Thread initCshThread = null;
    /**
     * Repeating timer for the delayed insert and banner tasks; created lazily by initAdDelay and
     * cancelled and cleared by onPauseTimer.
     */
    private Timer timer;
    /**
     * Cancelled and cleared together with timer in onPauseTimer.
     */
    private Timer insertTimer;

    /**
     * Returns the shared manager, creating it on the first call.
     */
    public static rXmanager newInstance() {
        if (instance == null) {
            instance = new rXmanager();
        }
        return instance;
    }

    /**
     * Passed by initApplication to getAdvertise, so the SDKs start only after the server
     * configuration is merged or the fetch has failed.
     */
    public rXGameCallBack.rxSplashCallback cal = new rXGameCallBack.rxSplashCallback() {
        @Override
        public void callback() {
            initAds();
        }
    };

    /**
     * Must be called first, with a non-null model. initAdCommonData fills the model with local
     * settings before the request, so a failed fetch still leaves those settings in place. The
     * callback cal then starts the SDKs in either case.
     */
    public void initApplication(Application application, boolean isBaseModel, AdvertiseModel advertiseModel) {
        this.application = application;
        this.advertiseModel = advertiseModel;
        this.isBaseModel = isBaseModel;
        initAdCommonData();
        getAdvertise(cal);
    }

    /**
     * Starts the three SDKs with the static application context. GDTAdSdk.init reads the app ID
     * held by the model at this point, which saveAdvertise may have just replaced.
     */
    public void initAds() {
        /**初始化穿山甲**/
        TTAdManagerHolder.init(application, new rXGameCallBack.csjAdInit() {
            @Override
            public void callback(boolean isCallback) {

            }
        });
        /**广点通初始化(获取广点通ID)**/
        GDTAdSdk.init(application, advertiseModel.getGappID());
        GlobalSetting.setChannel(1);
        /**快手初始化KuaiShouSdk**/
        initKs(new rXGameCallBack.ksInit() {
            @Override
            public void callback(boolean isCallback) {
                MyLog.d(rXmanager.class.getName(), "--initKs---isCallback--" + isCallback);
                rXmanager.isKsInit = isCallback;
            }
        });
    }

    /**
     * 快手初始化
     */
    public static void initKs(rXGameCallBack.ksInit callback) {
        // Uses the static application, so initApplication must have stored it first.
        KuaishouManager.getInstance().initAppliaction(application, callback);
    }

    /**
     * Entry point for the game activity with the native dialog path turned off (isShowNavTive
     * false). getAdvertise(null) only requests again when the first fetch did not complete, and
     * because it passes no callback it does not rerun initAds. initminis is raised to at least 18
     * before initActivity, so a configured 10 becomes 18. The repeating delay timers are not
     * started because isBaseDelay is false.
     */
    public void initRxADAction(Activity newActivity, boolean isCyclebanner) {
        MyLog.d("initRxADAction  appsecret:" + advertiseModel.getAppsecret());
        isShowNavTive = false;
        activity = newActivity;
        getAdvertise(null);
        Util.getLocation();
        if (advertiseModel.getInitminis() < 18) {
            advertiseModel.setInitminis(18);
        }
        initActivity(newActivity, isCyclebanner, false);
        Util.ymstart();
        // The age-tips float is shown only when ConstantData.SHOWAGETIPS is set.
        if (ConstantData.SHOWAGETIPS) {
            RxGameFloat.getInstance(activity).showFloat();
        }
    }

    /**
     * Same as initRxADAction except that isShowNavTive becomes true, which allows the native
     * dialog in actionFullAndInsert. initActivity also receives isBaseDelay true, which starts the
     * repeating insert and banner timers.
     */
    public void initRxBaseADAction(Activity newActivity, boolean isCyclebanner) {
        MyLog.d("initRxADAction  appsecret:" + advertiseModel.getAppsecret());
        activity = newActivity;
        getAdvertise(null);
        isShowNavTive = true;
        Util.getLocation();
        if (advertiseModel.getInitminis() < 18) {
            advertiseModel.setInitminis(18);
        }
        initActivity(activity, isCyclebanner, true);
        Util.ymstart();
        if (ConstantData.SHOWAGETIPS) {
            RxGameFloat.getInstance(activity).showFloat();
        }
    }

    /**
     * Prepares per-network ad data, starts ToponManager when it is configured, schedules the
     * real-name dialog, and optionally starts the delay timers and the first-launch ad. It calls
     * .equals or split on adtype, paytype and is_initshow, so those values must be non-null by
     * this point.
     */
    public void initActivity(Activity newActivity, boolean isCyclebanner, boolean isBaseDelay) {
        MyLog.d(rXmanager.class.getName(), "adORPayOrder.adtype----" + advertiseModel.getAdtype());

        showADAction.initADData();

        showGdtADAction.initADData();

        //topon
        AdvertiseModel model = rXmanager.newInstance().advertiseModel;
        // ToponManager is initialised only when adtype is exactly "t" and both its app ID and key
        // are present.
        if (model.getAdtype().equals("t")) {
            if (model.getTappId() != null && model.getTappkey() != null) {
                ToponManager.getInstance().init(newActivity);
            }
        }

        // The joined string is only logged. A paytype of "a,b" yields "a,b," with a trailing
        // comma, and an empty paytype yields ",".
        String[] paytypes = advertiseModel.getPaytype().split(",");
        String joinedPaytypes = "";
        for (int i = 0; i < paytypes.length; i++) {
            joinedPaytypes += paytypes[i] + ",";
        }
        showRealNameDialog(activity);
        MyLog.d("初始化对象:" + joinedPaytypes);
        MyLog.d("友盟KEY:" + advertiseModel.getYmKey());
        // initAdDelay runs on a new thread; it only creates a Timer and schedules tasks, so this
        // call returns at once.
        if (isBaseDelay) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initAdDelay(newActivity);
                }
            }).start();
        }
        MyLog.d("=====is_initshow=====" + advertiseModel.getIs_initshow());
        // The first-launch ad is considered only when is_initshow equals "1"; cshpay then checks
        // the ISONCE preference.
        if (advertiseModel.getIs_initshow().equals("1")) {
            cshpay(advertiseModel.getInitminis());
        }
    }

    /**
     * Returns without scheduling when Util.isProvienceNotshow is true. Otherwise two repeating
     * tasks run on the Timer's own thread. They never touch views themselves; they send messages
     * to rXmanagerHandlerad, which runs on the main looper. After onPauseTimer the field is null,
     * so a fresh Timer is made here.
     */
    public void initAdDelay(Activity activity) {
        if (Util.isProvienceNotshow()) return;
        if (timer == null) {
            timer = new Timer();
        }
        MyLog.d(rXmanager.class.getName(), "initAdDelay……");
        TimerTask insertTask = new TimerTask() {
            @Override
            public void run() {
                MyLog.d(rXmanager.class.getName(), "initInsertDelay……" + advertiseModel.getIs_initshow());
                MyLog.d(rXmanager.class.getName(), "ConstantData.isGameCome……" + ConstantData.isGameCome);
                // The insert message is sent only while isDelayInitInsert holds,
                // ConstantData.isGameCome is set and is_initshow equals "1"; otherwise the task
                // waits for its next period.
                if (ConstantData.isDelayInitInsert) {
                    if (ConstantData.isGameCome && advertiseModel.getIs_initshow().equals("1")) {
                        rXmanagerHandlerad.sendEmptyMessage(ConstantData.SHOEINSERT);
                    }
                }
            }
        };
        TimerTask bannerTask = new TimerTask() {
            @Override
            public void run() {
                MyLog.d(rXmanager.class.getName(), "initBannerDelay……banner" + ConstantData.isDelayInitBanner);
                if (ConstantData.isDelayInitBanner) {
                    rXmanagerHandlerad.sendEmptyMessage(ConstantData.SHOEBANNER);
                }
            }
        };
        // The periodic schedule uses fixed-delay repetition: the first run comes delayTime ms
        // after this call, and each later run comes delayPerTime ms after the previous one
        // actually ran. Both tasks share one Timer thread, so a slow task delays the other.
        timer.schedule(insertTask, ConstantData.delayTime, ConstantData.delayPerTime);
        timer.schedule(bannerTask, ConstantData.bannerDelayTime, ConstantData.bannerDelayPerTime);
    }


    /**
     * Bound to the main looper, so banner and insert shows requested by the timer tasks happen on
     * the UI thread. The two message codes are checked independently. For SHOEINSERT,
     * isDelayInitInsert and ManagerUtil.isShowInsert are checked again at delivery, because either
     * may have changed since the task sent the message.
     */
    public Handler rXmanagerHandlerad = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ConstantData.SHOEBANNER) {
                MyLog.d(rXmanager.class.getName(), "---SHOEBANNER---");
                BannerManager.newInstance().show(false);
            }
            if (msg.what == ConstantData.SHOEINSERT) {
                MyLog.d(rXmanager.class.getName(), "---SHOEINSERT---");
                if (!ConstantData.isDelayInitInsert) return;
                if (!ManagerUtil.isShowInsert()) return;
                actionFullAndInsert(false, 0, "insert");
            }
        }
    };

    /**
     * Starts at most one first-launch full-screen ad per install: only when the ISONCE preference
     * is "no" is it flipped to "yes" and the thread started, so later launches take the else
     * branch. Delay examples: cshMins 3 is raised to 5 and becomes 5000 ms; cshMins 20 becomes
     * 20000 ms; cshMins 0 logs and returns.
     */
    private void cshpay(int cshMins) {
        // If no preference object is returned, isOnceinit keeps whatever static value it had
        // before.
        PreferenceUtil sp = PreferenceUtil.getInstance(application);
        if (sp != null) {
            isOnceinit = sp.getStringData("ISONCE");
        }
        if (cshMins == 0) {
            MyLog.d("不调取初始化");
            return;
        } else {
            if (cshMins < 5) {
                initCshMins = 5;
            } else {
                initCshMins = cshMins;
            }
            MyLog.d("007---initCshMins---" + initCshMins);
            initCshMins = initCshMins * 1000;
        }
        //首先拿一个本地标识
        if ("no".equals(isOnceinit)) {
            //有了修改成已安装状态
            sp.putStringData("ISONCE", "yes");//修改启动标识
            MyLog.d("没有安装过");
            mPayCode = 203;
            // The flag is already "yes" here, so if the process ends during the sleep the ad is
            // never shown on a later launch. actionFullAndInsert is called from this background
            // thread: its checks run here, and only the show itself is posted to the UI thread. An
            // interrupt ends the wait without showing anything.
            initCshThread = new Thread() {
                public void run() {
                    MyLog.d("等待" + initCshMins + "秒");
                    try {
                        sleep(initCshMins);

                        actionFullAndInsert(false, 0, "fullVideo");

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            initCshThread.start();
        } else {
            if ("yes".equals(isOnceinit)) {
                MyLog.d("安装过了");
            } else {
                MyLog.d("安装过了");
            }
        }
    }

    /**
     * Shows either a rewarded video or an insert, chosen by the parity of the current millisecond:
     * at 1001 ms (odd) it calls actionAdRewardVideo, at 1002 ms it calls actionFullAndInsert.
     * initOtherRewardData stores the reward settings first. When Util.isProvienceNotshow is true
     * it returns before either path, so no callback is made.
     */
    public void actionFullAndRewardInsert(boolean isFullInsert, int andID, String msg, boolean isShowTips, String title, rXGameCallBack.rxAdCallback callback) {
        initOtherRewardData(isShowTips, title, callback);
        RxGameDialog.newInstance().showNoNetDialog();
        Util.getLocalAndTelephonyManager(activity);
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(rXmanager.class.getName(), "---currentTimeMillis % 2 == 1---" + (currentTimeMillis % 2 == 1));
        if (Util.isProvienceNotshow()) return;
        if (currentTimeMillis % 2 == 1) {
            actionAdRewardVideo(andID, msg, callback);
        } else {
            // After this call isPropsStatus is "success" only if a show was posted, so getProps
            // reports "unsuccess" when the checks blocked the show or no activity was set.
            actionFullAndInsert(isFullInsert, andID, msg);
            // The insert gives no reward; the stored callback hears that it is over, as for a
            // held-back reward.
            this.callback.getProps(isPropsStatus, msg, andID, false);
        }
    }

    /**
     * Arguments of the latest reward request, stored in static fields by both actionAdRewardVideo
     * overloads.
     */
    public static int andIDData = 0;
    public static String msgData;
    /**
     * The three-argument actionAdRewardVideo always clears this, and initOtherRewardData sets it
     * after filtering.
     */
    public boolean isShowTips;
    /**
     * Last non-null title passed to a reward request; a null title leaves it unchanged.
     */
    public String title;

    /**
     * Returns early when checkIsShowFullVideoAndInsert blocks the show. Otherwise it uses whole
     * seconds modulo 3: 5000 ms gives 5 s, and 5 % 3 = 2, so InsertManager.show(true) is called
     * directly on the calling thread. 6000 ms gives 0 and goes to actionFullAndInsert, which runs
     * the checks again.
     */
    public void actionFullVideoAndInsert(int andID, String msg) {
        if (checkIsShowFullVideoAndInsert()) return;
        if ((System.currentTimeMillis() / 1000) % 3 == 2) {
            MyLog.d(rXmanager.class.getName(), "actionFullVideoAndInsert:全屏视频--- ");
            InsertManager.newInstance().show(true);
        } else {
            MyLog.d(rXmanager.class.getName(), "插屏和信息流-- ");
            actionFullAndInsert(false, andID, msg);
        }
    }

    /**
     * Uses the static activity stored by the init methods or onResume; if none has been set,
     * nothing is shown.
     */
    public void actionFullAndInsert(boolean isFullInsert, int andID, String msg) {
        MyLog.d(rXmanager.class.getName(), "actionFullAndInsert");
        actionFullAndInsert(activity, isFullInsert, andID, msg);
    }

    /**
     * Set to true just before the native dialog is shown.
     */
    public static boolean isshowDialog = true;

    /**
     * Posts the show to the given activity's UI thread, so it can be called from timer or worker
     * threads. The checks in checkIsShowFullVideoAndInsert run on the caller's thread first.
     * isPropsStatus ends as "unsuccess" when the checks block or activity is null.
     */
    public void actionFullAndInsert(Activity activity, boolean isFullInsert, int andID, String msg) {
        isPropsStatus = "unsuccess";
        if (checkIsShowFullVideoAndInsert()) return;
        if (activity != null) {
            isPropsStatus = "success";
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // With mode_type "1" and isShowNavTive set, the native dialog is chosen for
                    // four of the five millisecond residues: 1003 % 5 = 3 shows
                    // DialogInsertDoubleFullNativeManager, while 1007 % 5 = 2 shows InsertManager.
                    // mode_type is read with .equals, so it must be non-null.
                    if (advertiseModel.getMode_type().equals("1") && isShowNavTive) {
                        if (currentTimeMillis % 5 != 2) {
                            MyLog.d(rXmanager.class.getName(), "DialogInsertNativeManager");
                            isshowDialog = true;
                            DialogInsertDoubleFullNativeManager.getInstance().show(activity, 0, 0);
                        } else {
                            MyLog.d(rXmanager.class.getName(), "InsertManager");
                            InsertManager.newInstance().show(isFullInsert);
                        }
                    } else {
                        InsertManager.newInstance().show(isFullInsert);
                    }
                }
            });
        }
    }

    /**
     * 校验全屏视频和插屏
     */
    private boolean checkIsShowFullVideoAndInsert() {
        // Returns true to block a show. The side effects always run first, even when the result is
        // true: location and telephony lookup, the no-network dialog, Util.ymstart, and a device
        // lookup while server data has not been fetched. The show is then blocked when
        // Util.isProvienceNotshow is true or ManagerUtil.isShowInsert is false.
        Util.getLocalAndTelephonyManager(activity);
        RxGameDialog.newInstance().showNoNetDialog();
        Util.ymstart();
        if (!advertiseModel.isGetServeData()) {
            uploadDevices();
        }
        if (Util.isProvienceNotshow()) return true;
        if (ManagerUtil.isShowInsert()) {
        } else {
            return true;
        }
        return false;
    }

    /**
     * Three-argument variant: it replaces the stored callback only when given a non-null one, yet
     * passes the argument itself, possibly null, to RewardManager. Tips are always off, the title
     * is left unchanged, and andIDData and msgData record the request.
     */
    public void actionAdRewardVideo(int andID, String msg, rXGameCallBack.rxAdCallback callback) {
        if (callback != null) this.callback = callback;
        this.isShowTips = false;
        this.andIDData = andID;
        msgData = msg;
        RxGameDialog.newInstance().showNoNetDialog();
        Util.getLocalAndTelephonyManager(activity);
        RewardManager.newInstance().show(false, false, callback);
    }

    /**
     * Six-argument variant: tips and title go through the filters in initOtherRewardData, and
     * isControlReward is forwarded to RewardManager unchanged.
     */
    public void actionAdRewardVideo(int andID, String msg, boolean isControlReward, boolean isShowTips, String title, rXGameCallBack.rxAdCallback callback) {
        initOtherRewardData(isShowTips, title, callback);
        andIDData = andID;
        msgData = msg;
        RxGameDialog.newInstance().showNoNetDialog();
        Util.getLocalAndTelephonyManager(activity);
        RewardManager.newInstance().show(false, isControlReward, callback);
    }

    /**
     * Reward listener shared by the reward paths. actionFullAndRewardInsert calls its getProps
     * after an insert, so it must have been set by the current request or an earlier one.
     */
    public rXGameCallBack.rxAdCallback callback;

    /**
     * Non-positive sizes fall back to 340 by 320, each side separately: width 0 and height 200
     * give 340 by 200. The close callback goes into the static rxNativeCloseCallback and replaces
     * any earlier one.
     */
    public void actionAdFullNative(FrameLayout rxLayout, float widht, float height, rXGameCallBack.rxNativeCloseCallback callback) {
        if (widht <= 0) widht = 340;
        if (height <= 0) height = 320;
        rxNativeCloseCallback = callback;
        NativeFullManager.getInstance().show(rxLayout, widht, height, false);
    }

    /**
     * Unlike actionAdFullNative, sizes are forwarded without checks; isCloseCallback is passed
     * through and the last argument is fixed at false.
     */
    public void actionAdNative(FrameLayout rxLayout, float widht, float height, rXGameCallBack.rxNativeCloseCallback callback, boolean isCloseCallback) {
        rxNativeCloseCallback = callback;
        NativeManager.getInstance().show(rxLayout, widht, height, isCloseCallback, false);
    }

    /**
     * Tips stay on only if they were requested and all four conditions allow them:
     * ManagerUtil.isShowNav is true, Util.isProvienceNotshow is false, Util.isDevelopArea is
     * false, and reward_tips equals "1". A null callback or title leaves the stored value in
     * place, so a later request without them reuses the earlier ones.
     */
    private void initOtherRewardData(boolean isShowTips, String title, rXGameCallBack.rxAdCallback callback) {
        if (isShowTips) {
            if (!ManagerUtil.isShowNav()) isShowTips = false;
            if (Util.isProvienceNotshow()) isShowTips = false;
            if (Util.isDevelopArea()) isShowTips = false;
            if (!advertiseModel.getReward_tips().equals("1"))
                isShowTips = false;
        }
        this.isShowTips = isShowTips;
        if (callback != null) this.callback = callback;
        if (title != null) this.title = title;
    }

    /**
     * Guards showRealNameDialog, so the dialog is scheduled at most once while this instance
     * lives.
     */
    boolean isFrist = true;

    /**
     * Skipped entirely when openrealname is "0". Otherwise a new Timer fires once after 5000 ms
     * and passes the dialog to the activity's UI thread, because a TimerTask runs on the timer
     * thread. The flag is cleared before scheduling, so any second call returns at once.
     */
    public void showRealNameDialog(Activity activity) {
        MyLog.d(rXmanager.class.getName(), "----showRealNameDialog----");
        //如果是不使用实名就不弹窗了
        if (advertiseModel.getOpenrealname().equals("0"))
            return;
        //只弹出一次
        if (!isFrist) return;
        isFrist = false;

        TimerTask task = new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxGameDialog.newInstance().realNameShowDialog(activity);
                    }
                });
            }
        };

        Timer timer = new Timer();
        timer.schedule(task, 5000);//5秒后执行task中的功能
    }

    /**
     * Once getServeData is true, the callback runs synchronously with no request. Otherwise the
     * HTTP result arrives on the observer. On success saveAdvertise merges the data and calls the
     * callback at its end. On failure the ad type model is built from the current local values and
     * the callback runs, leaving getServeData false so the next call requests again.
     */
    public void getAdvertise(rXGameCallBack.rxSplashCallback callback) {
        if (advertiseModel.isGetServeData()) {
            MyLog.d("已获取服务器数据,请勿重复获取");
            if (callback != null) callback.callback();
        } else {
            Api.getInstance().getAdvertise(advertiseModel.getChannelId(), advertiseModel.getAppsecret()).subscribe(new HttpObserver<DetailResponse<AdvertiseModel>>() {
                @Override
                public void onSucceeded(DetailResponse<AdvertiseModel> data) {
                    saveAdvertise(data.getData(), callback);
                }

                @Override
                public boolean onFailed(DetailResponse<AdvertiseModel> data, Throwable e) {
                    ManagerUtil.createAdTypeModel();
                    if (callback != null) callback.callback();
                    return super.onFailed(data, e);
                }
            });
        }
    }

    /**
     * Only calls Util.getLocation; the HTTP upload itself is in uploadDevicesToServe.
     */
    public void uploadDevices() {
        Util.getLocation();
    }

    /**
     * On success it records ISAPPDETAILCONNECT as "yes" and clears Util.is_connecting; on failure
     * it only logs, leaving both as they were.
     */
    public void uploadDevicesToServe(DeviceDetailModel params) {
        Api.getInstance().uploadDevices(params).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d("uploadDevicesToServe" + data.getData());
                PreferenceUtil sp = PreferenceUtil.getInstance(application);
                sp.putStringData("ISAPPDETAILCONNECT", "yes");
                Util.is_connecting = false;
                MyLog.d(data.getData());
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {
                MyLog.d("uploadDevicesToServe  设备信息上传失败");
                return super.onFailed(data, e);
            }
        });
    }

    /**
     * Merges server values into the existing model field by field. Each field is copied only when
     * the matching CommonUtils check (isStringEmpty, isInterEmpty or isLongEmpty) returns true for
     * the server value; otherwise the local value stays. initminis is taken only above 18 and
     * shownumdata only above 30, so a server initminis of 10 keeps the local value while 25
     * replaces it. The last four ad fields are copied without a check.
     */
    private void saveAdvertise(AdvertiseModel data, rXGameCallBack.rxSplashCallback callback) {
        if (CommonUtils.getInstance().isStringEmpty(data.getShow_log())) {
            advertiseModel.setShow_log(data.getShow_log());
        }
        // adtype also fills the adTypes char array with one entry per character ("t" gives ['t']),
        // and "t" sets ConstantData.ISTOPON; nothing here clears ISTOPON for other values.
        if (CommonUtils.getInstance().isStringEmpty(data.getAdtype())) {
            advertiseModel.setAdtype(data.getAdtype());
            advertiseModel.setAdTypes(data.getAdtype().toCharArray());
            if (data.getAdtype().equals("t"))
                ConstantData.ISTOPON = true;
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getShow_log())) {
            advertiseModel.setShow_log(data.getShow_log());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getIs_initshow())) {
            advertiseModel.setIs_initshow(data.getIs_initshow());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getAll_ad())) {
            advertiseModel.setAll_ad(data.getAll_ad());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getProvinces())) {
            advertiseModel.setProvinces(data.getProvinces());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getAd_o())) {
            advertiseModel.setAd_o(data.getAd_o());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getAd_v())) {
            advertiseModel.setAd_v(data.getAd_v());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getAd_r())) {
            advertiseModel.setAd_r(data.getAd_r());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getAd_b())) {
            advertiseModel.setAd_b(data.getAd_b());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getAd_i())) {
            advertiseModel.setAd_i(data.getAd_i());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCopenScreenID())) {
            advertiseModel.setCopenScreenID(data.getCopenScreenID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCinsertID())) {
            advertiseModel.setCinsertID(data.getCinsertID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCvideoID())) {
            advertiseModel.setCvideoID(data.getCvideoID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCrewardVideoID())) {
            advertiseModel.setCrewardVideoID(data.getCrewardVideoID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCbannerID())) {
            advertiseModel.setCbannerID(data.getCbannerID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCappID())) {
            advertiseModel.setCappID(data.getCappID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCappName())) {
            advertiseModel.setCappName(data.getCappName());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCcAndroidDrawID())) {
            advertiseModel.setCcAndroidDrawID(data.getCcAndroidDrawID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCcAndroidNativeID())) {
            advertiseModel.setCcAndroidNativeID(data.getCcAndroidNativeID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCinsertID2())) {
            advertiseModel.setCinsertID2(data.getCinsertID2());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCvideoID2())) {
            advertiseModel.setCvideoID2(data.getCvideoID2());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCrewardVideoID2())) {
            advertiseModel.setCrewardVideoID2(data.getCrewardVideoID2());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCbannerID2())) {
            advertiseModel.setCbannerID2(data.getCbannerID2());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCopenScreenID2())) {
            advertiseModel.setCopenScreenID2(data.getCopenScreenID2());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getCcAndroidNativeID())) {
            advertiseModel.setCcAndroidNativeID(data.getCcAndroidNativeID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getChorRewardVideoID())) {
            advertiseModel.setChorRewardVideoID(data.getChorRewardVideoID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getChorInsertID())) {
            advertiseModel.setChorInsertID(data.getChorInsertID());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getCvideoID())) {
            advertiseModel.setCvideoID(data.getCvideoID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getGdt_o())) {
            advertiseModel.setGdt_o(data.getGdt_o());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getGdt_i())) {
            advertiseModel.setGdt_i(data.getGdt_i());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getGdt_v())) {
            advertiseModel.setGdt_v(data.getGdt_v());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getGdt_b())) {
            advertiseModel.setGdt_b(data.getGdt_b());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getGopenScreenID())) {
            advertiseModel.setGopenScreenID(data.getGopenScreenID());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getGappID())) {
            advertiseModel.setGappID(data.getGappID());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getGinsertID())) {
            advertiseModel.setGinsertID(data.getGinsertID());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getGbannerID())) {
            advertiseModel.setGbannerID(data.getGbannerID());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getGrewardVideoID())) {
            advertiseModel.setGrewardVideoID(data.getGrewardVideoID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getGgAndroidNativeID())) {
            advertiseModel.setGgAndroidNativeID(data.getGgAndroidNativeID());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getGfullVideoId())) {
            advertiseModel.setGfullVideoId(data.getGfullVideoId());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getPaytype())) {
            advertiseModel.setPaytype(data.getPaytype());
        }

        if (CommonUtils.getInstance().isInterEmpty(data.getInitminis())) {
            if (data.getInitminis() > 18)
                advertiseModel.setInitminis(data.getInitminis());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getIsusead())) {
            advertiseModel.setIsusead(data.getIsusead());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getOpenrealname())) {
            advertiseModel.setOpenrealname(data.getOpenrealname());
        }
        if (CommonUtils.getInstance().isInterEmpty(data.getShownumdata())) {
            if (data.getShownumdata() > 30)
                advertiseModel.setShownumdata(data.getShownumdata());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getFrist_cash())) {
            advertiseModel.setFrist_cash(data.getFrist_cash());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getMode_type())) {
            advertiseModel.setMode_type(data.getMode_type());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getProvinces())) {
            advertiseModel.setProvinces(data.getProvinces());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getReward_tips())) {
            advertiseModel.setReward_tips(data.getReward_tips());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getDevelop_area())) {
            advertiseModel.setDevelop_area(data.getDevelop_area());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getGame_center())) {
            advertiseModel.setGame_center(data.getGame_center());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getTappId())) {
            advertiseModel.setTappId(data.getTappId());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTappkey())) {
            advertiseModel.setTappkey(data.getTappkey());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTbanner())) {
            advertiseModel.setTbanner(data.getTbanner());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTfullvideo())) {
            advertiseModel.setTfullvideo(data.getTfullvideo());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getThorFullVideo())) {
            advertiseModel.setThorFullVideo(data.getThorFullVideo());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getThorinsert())) {
            advertiseModel.setThorinsert(data.getThorinsert());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getThorReward())) {
            advertiseModel.setThorReward(data.getThorReward());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTinsert())) {
            advertiseModel.setTinsert(data.getTinsert());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTnative())) {
            advertiseModel.setTnative(data.getTnative());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTreward())) {
            advertiseModel.setTreward(data.getTreward());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getTsplash())) {
            advertiseModel.setTsplash(data.getTsplash());
        }

        if (CommonUtils.getInstance().isStringEmpty(data.getForcerealname())) {
            advertiseModel.setForcerealname(data.getForcerealname());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getKappId())) {
            advertiseModel.setKappId(data.getKappId());
        }
        if (CommonUtils.getInstance().isStringEmpty(data.getKappName())) {
            advertiseModel.setKappName(data.getKappName());
        }

        // The Kuaishou slot values are longs, so they go through isLongEmpty instead of the string
        // check.
        if (CommonUtils.getInstance().isLongEmpty(data.getKfullVideo())) {
            advertiseModel.setKfullVideo(data.getKfullVideo());
        }
        if (CommonUtils.getInstance().isLongEmpty(data.getKhorfullVideo())) {
            advertiseModel.setKhorfullVideo(data.getKhorfullVideo());
        }
        if (CommonUtils.getInstance().isLongEmpty(data.getKrewardVideo())) {
            advertiseModel.setKrewardVideo(data.getKrewardVideo());
        }
        if (CommonUtils.getInstance().isLongEmpty(data.getKhorRewardVideo())) {
            advertiseModel.setKhorRewardVideo(data.getKhorRewardVideo());
        }
        if (CommonUtils.getInstance().isLongEmpty(data.getKinsert())) {
            advertiseModel.setKinsert(data.getKinsert());
        }
        if (CommonUtils.getInstance().isLongEmpty(data.getKnavtive())) {
            advertiseModel.setKnavtive(data.getKnavtive());
        }
        if (CommonUtils.getInstance().isLongEmpty(data.getKsplash())) {
            advertiseModel.setKsplash(data.getKsplash());
        }
        MyLog.d(rXmanager.class.getName(), "--------------rXmanager------------");
        advertiseModel.setDyAd(data.getDyAd());
        advertiseModel.setXwAd(data.getXwAd());
        advertiseModel.setMgAd(data.getMgAd());
        advertiseModel.setXlxads(data.getXlxads());
        // Rebuilt from the merged model, just as the failure path in getAdvertise builds it from
        // the local one.
        ManagerUtil.createAdTypeModel();

        // Logging is turned on only when show_log equals "1"; show_log must be non-null here.
        MyLog.DEBUG = advertiseModel.getShow_log().equals("1");
        // Marks the fetch as done. From now on getAdvertise calls back at once, and
        // checkIsShowFullVideoAndInsert stops triggering device lookups.
        advertiseModel.setGetServeData(true);
        if (callback != null) callback.callback();
    }

    /**
     * Copies build-time defaults from ConstantData into the listed fields so they hold local
     * values before the server answers; saveAdvertise may overwrite any of them afterwards.
     */
    private void initAdCommonData() {
        advertiseModel.setAdtype(ConstantData.adtype);
        advertiseModel.setShow_log(ConstantData.show_log);
        advertiseModel.setIs_double(ConstantData.is_double);
        advertiseModel.setIs_initshow(ConstantData.is_initshow);
        advertiseModel.setAll_ad(ConstantData.all_ad);
        advertiseModel.setProvinces(ConstantData.provinces);
        advertiseModel.setAd_o(ConstantData.ad_o);
        advertiseModel.setAd_v(ConstantData.ad_v);
        advertiseModel.setAd_r(ConstantData.ad_r);
        advertiseModel.setAd_i(ConstantData.ad_i);
        advertiseModel.setAd_b(ConstantData.ad_b);
        advertiseModel.setGdt_b(ConstantData.gdt_b);
        advertiseModel.setGdt_i(ConstantData.gdt_i);
        advertiseModel.setGdt_o(ConstantData.gdt_o);
        advertiseModel.setGdt_v(ConstantData.gdt_v);
        advertiseModel.setInitminis(ConstantData.initminis);
        advertiseModel.setIsusead(ConstantData.isusead);
        advertiseModel.setOpenrealname(ConstantData.openrealname);
        advertiseModel.setShownumdata(ConstantData.shownumdata);
    }

    public void testAdvertise() {
        MyLog.d(advertiseModel.toString());
    }

    /**
     * Registers or logs in with a random nickname, regtype "androidid" and the channel from the
     * shared model. If the model is null, nothing is sent and the callback is never called.
     */
    public void loginOrReg(rXGameCallBack.loginCallback callback) {
        String nickname = CommonUtils.randomNickname(0);
        String regtype = "androidid";
        AdvertiseModel advertiseModel = rXmanager.newInstance().advertiseModel;
        if (advertiseModel != null) {
            String channelid = advertiseModel.getChannelId();
            String platform = "android";
            String androidid = CommonUtils.getAndroidID();
            String appname = CommonUtils.getAppName();
            String oaidID = AndroidDeviceUtil.getDevideID();

            User user = new User(nickname, regtype, channelid, platform, androidid, appname, oaidID);
            toLogin(user, callback);
        }
    }

    /**
     * Success stores the response in the static userModel and reports true; failure reports false.
     * Either result arrives on the HttpObserver, not on the caller's stack.
     */
    private void toLogin(User user, rXGameCallBack.loginCallback callback) {
        Api.getInstance().loginOrReg(user).subscribe(new HttpObserver<DetailResponse<UserModel>>() {
            @Override
            public void onSucceeded(DetailResponse<UserModel> data) {
                MyLog.d(rXmanager.class.getName(), data.getData().toString());
                userModel = data.getData();
                if (callback != null) callback.callback(true);
            }

            @Override
            public boolean onFailed(DetailResponse<UserModel> data, Throwable e) {
                if (callback != null) callback.callback(false);
                return super.onFailed(data, e);
            }
        });
    }

    /**
     * Only forwards to YmManager; the delay timers keep running while the activity is paused.
     */
    public void onPause() {
        YmManager.newInstance().onPause();
        MyLog.d(rXmanager.class.getName(), "onPause");
    }

    /**
     * Cancelling and nulling both timers lets initAdDelay create a fresh Timer later, because a
     * cancelled java.util.Timer rejects new tasks.
     */
    private void onPauseTimer() {
        if (insertTimer != null) {
            insertTimer.cancel();
            insertTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Replaces the static activity used by show calls, so shows after resume target this activity;
     * isCyclebanner sets both ConstantData.isShowBanner and ISCOINGAME.
     */
    public void onResume(Activity activity, boolean isCyclebanner) {
        MyLog.d(rXmanager.class.getName(), "onResume");
        this.activity = activity;
        ConstantData.isShowBanner = isCyclebanner;
        ConstantData.ISCOINGAME = isCyclebanner;
    }

    /**
     * Stops the native dialog manager and both timers; YmManager is destroyed only when
     * ConstantData.isYmAutoCount is set.
     */
    public void onDestroy() {
        MyLog.d(rXmanager.class.getName(), "onDestroy");
        DialogInsertDoubleFullNativeManager.onDestroy();
        onPauseTimer();
        if (ConstantData.isYmAutoCount)
            YmManager.newInstance().onDestroy();
    }
}
