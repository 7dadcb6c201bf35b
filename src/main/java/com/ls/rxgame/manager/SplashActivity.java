/*
 * Runs the app's launch splash screen: it tries splash ads from several networks in a
 * server-chosen order, then opens the home screen through ManagerUtil.goHomeActivity. onCreate
 * stores the activity in the static mContextspl and asks rXmanager for the advertise model, and
 * netCallback then calls initAD, which walks the order from ManagerUtil.getAdType through
 * actionAd. Each network starter (KSSplashManager, initCSJ, initGDT) uses a shared static
 * rxSplashFinishCallback. Its listener calls it with true to move to the next entry or with false
 * to finish. Nearly all state is static and reached through mContextspl, so onCreate must run
 * before any ad path. A separate initTopOn path shows an ATSplashAd through the static
 * topon_ATSplashAdListener.
 */
package com.ls.rxgame.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.transition.Fade;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ls.rxgame.R;
import com.ls.rxgame.csj.config.TTAdManagerHolder;
import com.ls.rxgame.gdt.util.DownloadConfirmHelper;
import com.ls.rxgame.gdt.util.SplashZoomOutManager;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.kuaishou.KSSplashManager;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxgame.topon.zoomout.SplashEyeAdHolder;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the SplashADZoomOutListener that fetchSplashAD hands to SplashAD, and the
 * click listener of the load-only panel buttons. SplashAD callbacks therefore land on the instance
 * methods below, while the other networks report through static listeners.
 */
public class SplashActivity extends Activity implements SplashADZoomOutListener, View.OnClickListener {

    private static final String TAG = "SplashActivity";
    public Class<?> _activity;
    private static final int MSG_GO_MAIN = 1;
    private boolean mForceGoMain; //若开发者代码实现倒计时结束的时候无法收到 ad dismissed 的回调，可能导致无法正常跳到主页面，这里使用 mForceGoMain 兜底，保证 一定会跳到主页面

    /**
     * canJump is one half of a two-call handshake in next(): a call made while it is false only
     * sets it, and the jump happens on the next call. onPause clears it and onResume sets it.
     */
    public boolean canJump = false;
    /**
     * Static reference to the live splash activity, set in onCreate. Every static ad method finds
     * its views, intent extras and SDK context through it.
     */
    public static SplashActivity mContextspl ;

    /**
     * Returns the instance recorded by onCreate. If called before onCreate, it creates and stores
     * a bare instance that has no window or views.
     */
    public static SplashActivity getInstance(){
        if (mContextspl == null){
            mContextspl = new SplashActivity();
        }
        return mContextspl;
    }


    /**
     * Shared finish callback. initCSJ and initGDT overwrite it on entry, and listeners read it
     * when they fire. Calling it with true means "try the next network"; calling it with false
     * means "an ad finished, go home".
     */
    public static rXGameCallBack.rxSplashFinishCallback callback;

    /**
     * Taken from the "need_start_demo_list" intent extra in initGDT, defaulting to true. When it
     * is false, next() finishes the activity without calling callback.
     */
    private static boolean needStartDemoList = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, because the window
        // rejects feature requests after that point.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Fade().setDuration(1000));
        getWindow().setExitTransition(new Fade().setDuration(1000));
        setContentView(R.layout.activity_rxwlsplash);
        // These three layouts are static so that initCSJ and initGDT, which run from static
        // callbacks, can switch which container is visible.
        csj_layout = findViewById(R.id.csj_layout);
        gdt_layout = findViewById(R.id.gdt_layout);
        ks_layout = findViewById(R.id.ks_layout);
        // This assignment must come before getAdvertise, because the ad chain it leads to reaches
        // views only through mContextspl.
        mContextspl = SplashActivity.this;
        // netCallback is passed along so that its callback() can start the ad chain through
        // initAD.
        rXmanager.newInstance().getAdvertise(netCallback);
    }
    /**
     * Static so it can be handed to rXmanager; all it does is call initAD.
     */
    public static rXGameCallBack.rxSplashCallback netCallback = new rXGameCallBack.rxSplashCallback() {
        @Override
        public void callback() {
            initAD();
        }
    };

    /**
     * Cached advertise model. Each network starter reads its on/off switch and slot IDs from it,
     * so it must be non-null before actionAd runs.
     */
    private static AdvertiseModel model;
    public static void initAD(){
        // Only the first call copies rXmanager's advertiseModel. Later calls keep the cached
        // object.
        if (model == null){
            model = rXmanager.newInstance().advertiseModel;
        }
        showRxSplash();
    }
    private static void showRxSplash(){
        // When Util.isDevelopArea() is true, no ad is attempted and the home screen opens at once.
        if (Util.isDevelopArea()){
            goToMainActivity();
        }else {
            MyLog.d("initAD:ad_o :"+model.getAd_o());
            // adType is the play order: one char per entry, compared against AdType.ksAd, csjAd
            // and gdtAd. The handler below captures it, so every retry uses the same order.
            final char[] adType = ManagerUtil.getAdType();
            // The handler is also stored in the static callback before actionAd runs, so every
            // network reports to it.
            actionAd(adType, callback = new rXGameCallBack.rxSplashFinishCallback() {
                @Override
                public void callback(boolean isNextAd) {
                    if (!isNextAd){
                        goToMainActivity();
                        initTimes();
                    }else {
                        // adTimes equal to the array length means every entry has been tried. With
                        // three entries: the first failure leaves adTimes at 1, so entry 1 runs
                        // next. After the third failure adTimes is 3, and the home screen opens.
                        if (adType.length == adTimes){
                            goToMainActivity();
                            initTimes();
                        }else {
                            actionAd(adType, callback);
                        }
                    }
                }
            });
        }
    }
    /**
     * Index of the next entry in adType to try. actionAd advances it, and initTimes returns it to
     * 0 once the chain ends.
     */
    private static int adTimes = 0;
    private static void initTimes(){
        adTimes = 0;
    }

    /**
     * Starts one network, the one at adTimes, and returns; its result arrives later through
     * callback. The loop ends at the first matching entry. An entry matching none of the three
     * types leaves adTimes unchanged and starts nothing.
     */
    private static void actionAd(char[] adType, rXGameCallBack.rxSplashFinishCallback callback){
        for (int i=0;i< adType.length;i++){
            // The clamp keeps adTimes a valid index. With three entries, a value of 3 or more
            // becomes 2, so the last entry is retried instead of reading past the array.
            if (adTimes >= adType.length){
                adTimes = adType.length-1;
            }
            if (adType[adTimes] == AdType.ksAd){
                MyLog.d(SplashActivity.class.getName(),"KSManager调用");
                // adTimes is advanced before the network starts, so a later callback(true) moves
                // on to the following entry instead of repeating this one.
                adTimes++;
                // The ks SDK is initialised lazily on first use. If rXmanager.initKs reports
                // failure, the chain moves to the next entry with callback(true).
                if (!rXmanager.isKsInit){
                    rXmanager.initKs(new rXGameCallBack.ksInit() {
                        @Override
                        public void callback(boolean isCallback) {
                            if (isCallback){
                                KSSplashManager.show(mContextspl, callback);
                            }else {
                                if (callback != null){
                                    callback.callback(true);
                                }
                            }
                        }
                    });
                }else {
                    KSSplashManager.show(mContextspl, callback);
                }
                break;
            }else if (adType[adTimes] == AdType.csjAd){
                MyLog.d(SplashActivity.class.getName(),"initCSJ调用");
                adTimes++;
                initCSJ(callback);
                break;
            }else if (adType[adTimes] == AdType.gdtAd){
                MyLog.d(SplashActivity.class.getName(),"initGDT调用");
                adTimes++;
                initGDT(callback);
                break;
            }
        }
    }


    /**
     * Overwritten by initCSJ before every loadSplashAd call.
     */
    public static String openID = "111";
    public static View csj_layout;
    public static View gdt_layout;
    public static View ks_layout;
    /**
     * Shows the csj container, picks a slot ID from the model and requests a TTSplashAd. The
     * outcome comes back through the listener in loadSplashAd.
     */
    public static void initCSJ(rXGameCallBack.rxSplashFinishCallback callback){
        SplashActivity.callback = callback;
        gdt_layout.setVisibility(View.GONE);
        csj_layout.setVisibility(View.VISIBLE);
        // When ad_o is anything other than "1", this network is switched off and the chain skips
        // to the next entry.
        if (!model.getAd_o().equals("1") && callback != null){
            callback.callback(true);
            return;
        }
        // The last digit of the current time in milliseconds serves as a cheap number from 0 to 9.
        String randomNum = System.currentTimeMillis()+"";
        MyLog.d("randomNum:"+randomNum);
        int lastDigit = Integer.parseInt(randomNum.substring(randomNum.length() - 1));
        // With is_double set to "1", the digits 1, 4 and 7 (three of ten) select CopenScreenID2.
        // For example, a time ending in 7 gives 7 % 3 = 1. Any other digit, or is_double not "1",
        // uses CopenScreenID.
        if (model.getIs_double().equals("1")){
            if (lastDigit % 3 == 1){
                openID = model.getCopenScreenID2();
            }else {
                openID = model.getCopenScreenID();
            }
        }else {
            openID = model.getCopenScreenID();
        }
        // The chosen ID goes through ManagerUtil.setTestStringData under the AdType.csjsplash key,
        // and the returned string is the one loaded.
        openID = ManagerUtil.setTestStringData(AdType.csjsplash,openID);
        MyLog.d("mContextspl:"+mContextspl);
        // The init callback is empty, so createAdNative below runs right after init returns
        // without waiting for any report.
        TTAdManagerHolder.init(mContextspl, new rXGameCallBack.csjAdInit() {
            @Override
            public void callback(boolean isInit) {

            }
        });
        // The container and loader are static so the listener inside loadSplashAd can reach them
        // after initCSJ has returned.
        mSplashContainer = mContextspl.findViewById(R.id.splash_container_csj);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContextspl);
        loadSplashAd(openID);
    }
    private static FrameLayout mSplashContainer;
    private static TTAdNative mTTAdNative;
    /**
     * Set to true by every outcome of the TTAdNative request: error, timeout or load.
     */
    private static boolean mHasLoaded;
    /**
     * Loads into the container found by initCSJ; the last loadSplashAd argument, AD_TIME_OUT, is
     * the timeout in ms.
     */
    public static void loadSplashAd(String openID) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(openID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Both onError and onTimeout hand control to the next network with callback(true).
            @Override
            public void onError(int code, String message) {
                MyLog.d(SplashActivity.class.getName()," GDT onError---"+message);
                mHasLoaded = true;
                if (callback != null) {
                    callback.callback(true);
                }

            }

            @Override
            public void onTimeout() {
                MyLog.d(SplashActivity.class.getName()," GDT onTimeout---");
                mHasLoaded = true;
                if (callback != null) {
                    callback.callback(true);
                }

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                MyLog.d("开屏广告请求成功");
                mHasLoaded = true;
                // A null ad returns before any listener is attached, so no callback fires from
                // this request.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The splash view replaces whatever the container held. Without a view the chain
                // moves on, but the interaction listener below is still attached.
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    MyLog.d(SplashActivity.class.getName()," GDT onSplashAdLoad-- no view-");
                    if (callback != null) {
                        callback.callback(true);
                    }
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MyLog.d("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MyLog.d("onAdShow");
                    }

                    // A skip and the end of the countdown both count as a finished ad:
                    // callback(false) opens the home screen.
                    @Override
                    public void onAdSkip() {
                        MyLog.d("onAdSkip");
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        MyLog.d(SplashActivity.class.getName()," GDT onAdTimeOver-");
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }
                });
                // Download progress reporting is attached only when the interaction type equals 4.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // hasShow limits the "下载中" message to the first progress update. showToast
                        // only writes to MyLog.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }


    private final int minSplashTimeWhenNoAD = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every exit from the splash passes through here, using the static activity reference.
     */
    private static void goToMainActivity() {
        ManagerUtil.goHomeActivity(mContextspl);
    }
    private static void showToast(String msg) {
        MyLog.d("showToast: msg:"+msg);
    }




    /**
     * Format for the custom skip button. %d receives the whole seconds left and is filled in
     * onADTick.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * True between onResume and onPause. The ATSplashAd listener defers showing while it is false.
     */
    static boolean inForeBackground;
    static boolean isToCsjNext;
    static boolean hasHandleJump = false;
    private static final int AD_TIME_OUT = 3000;
    private static ViewGroup container;
    private static TextView skipView;
    private static ImageView splashHolder;
    /**
     * The SplashAD built by the most recent fetchSplashAD. onClick, onADLoaded and next() call
     * into it, so they expect a fetch to have happened first.
     */
    private static SplashAD splashAD;

    public static void initGDT(rXGameCallBack.rxSplashFinishCallback callback) {
        SplashActivity.callback = callback;
        // Unlike initCSJ, this gate on gdt_o runs before any container is switched, so a disabled
        // GDT leaves the layouts untouched.
        if (!model.getGdt_o().equals("1") && callback != null){
            MyLog.d(SplashActivity.class.getName(),"model.getGdt_o().equals(\"1\")");
            callback.callback(true);
            return;
        }
        gdt_layout.setVisibility(View.VISIBLE);
        csj_layout.setVisibility(View.GONE);
        posId = getPosId();
        posId = ManagerUtil.setTestStringData(AdType.gdtsplash,posId);
        // The SDK is initialised with the model's app ID before fetchSplashAD builds the SplashAD.
        GDTAdSdk.init(mContextspl, model.getGappID());
        GlobalSetting.setChannel(1);
        GlobalSetting.setEnableMediationTool(true);
        container = mContextspl.findViewById(R.id.splash_container);
        // Intent extras tune this flow. custom_skip_btn reveals skip_view, load_ad_only fetches
        // without showing and opens the manual panel, and support_zoom_out feeds isSupportZoomOut.
        boolean customSkipBtn = mContextspl.getIntent().getBooleanExtra("custom_skip_btn", false);
        if (customSkipBtn) {
            skipView = mContextspl.findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
        }
        splashHolder = mContextspl.findViewById(R.id.splash_holder);
        mContextspl.getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = mContextspl.getIntent().getBooleanExtra("need_start_demo_list", true);
        loadAdOnly = mContextspl.getIntent().getBooleanExtra("load_ad_only", false);
        isSupportZoomOut = mContextspl.getIntent().getBooleanExtra("support_zoom_out", false);
        loadAdOnlyView = mContextspl.findViewById(R.id.splash_load_ad_only);
        loadAdOnlyCloseButton = mContextspl.findViewById(R.id.splash_load_ad_close);
        // All three panel buttons are routed to onClick of the activity.
        loadAdOnlyCloseButton.setOnClickListener(mContextspl);
        loadAdOnlyDisplayButton = mContextspl.findViewById(R.id.splash_load_ad_display);
        loadAdOnlyDisplayButton.setOnClickListener(mContextspl);
        loadAdOnlyRefreshButton = mContextspl.findViewById(R.id.splash_load_ad_refresh);
        loadAdOnlyRefreshButton.setOnClickListener(mContextspl);
        loadAdOnlyStatusTextView = mContextspl.findViewById(R.id.splash_load_ad_status);
        if (loadAdOnly) {
            loadAdOnlyView.setVisibility(View.VISIBLE);
            loadAdOnlyStatusTextView.setText(R.string.splash_loading);
            loadAdOnlyDisplayButton.setEnabled(false);
        }
        // From API 23, runtime permissions are checked first. Below that, permissions are granted
        // at install, so the fetch starts at once with fetchDelay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(mContextspl, container, skipView, posId, mContextspl, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the splash has been fully hidden, the flag makes the next onResume jump straight to
        // the home screen.
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still posted on handler, so nothing runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
    private static boolean loadAdOnly = false;
    private static TextView loadAdOnlyStatusTextView;
    private static LinearLayout loadAdOnlyView;
    private static Button loadAdOnlyCloseButton;
    private static Button loadAdOnlyRefreshButton;
    private static Button loadAdOnlyDisplayButton;
    /**
     * Wall-clock time of the most recent fetch. onNoAD measures the elapsed time from it.
     */
    private static long fetchSplashADTime = 0;
    static String posId;
    /**
     * initGDT replaces this default with the support_zoom_out extra, which defaults to false. The
     * SDK reads the value through isSupportZoomOut().
     */
    private static boolean isSupportZoomOut = true;
    static boolean needJump;
    /**
     * Set by the ATSplashAd listener when a load finished while in the background. onResume clears
     * it and replays onAdLoaded.
     */
    static boolean needShowSplashAd;

    private static String getPosId() {
        return model.getGopenScreenID();
    }

    /**
     * Collects which of the four permissions are not yet granted. If none are missing the fetch
     * starts at once; otherwise they are requested with code 1024, and onRequestPermissionsResult
     * continues the flow.
     */
    private static void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(mContextspl.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(mContextspl.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(mContextspl.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(mContextspl.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            fetchSplashAD(mContextspl, container, skipView, posId, mContextspl, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            mContextspl.requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty array, as delivered when a request is interrupted, counts as all granted because
     * the loop never runs.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1024 with every permission granted continues to the fetch.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, skipView, getPosId(), this, 0);
        } else {
            // Otherwise the user is sent to this app's details page in system settings, and the
            // splash finishes.
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拉取开屏广告。
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮（当前未传给SDK）
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时间
     */
    private static void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener, int fetchDelay) {
        // The time is recorded before the request, so the elapsed time in onNoAD includes the
        // SDK's load time.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        // Load-only mode fetches without displaying. The panel's display button later calls
        // showAd.
        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(adContainer);
        }
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked clickUrl: ");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Runs only when custom_skip_btn revealed skip_view. For example, 2600 ms becomes 2.6,
        // which rounds to 3 and shows "点击跳过 3".
        if (skipView != null) {
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i("AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
        if (loadAdOnly) {
            loadAdOnlyDisplayButton.setEnabled(true);
            // expireTimestamp uses the SystemClock.elapsedRealtime() base. For example, 125000 ms
            // ahead gives 125 s, which is 2 minutes and 5 seconds.
            long stillValidTimeSec = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
            long minute = stillValidTimeSec / 60;
            long second = stillValidTimeSec - minute * 60;
            loadAdOnlyStatusTextView.setText("加载成功," + "广告将在:" + minute + "分" + second + "秒后过期，请在此之前展示(showAd)");
        }
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // A dismissal goes through the same canJump handshake as a zoom-out.
        next();
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError error) {
        String errorText = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg());
        Log.i("AD_DEMO", errorText);
        // No fill moves the chain to the next network. The rest only matters for the load-only
        // panel.
        if (callback != null) {
            callback.callback(true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // In load-only mode, before the ad is shown, the error text is written to the panel.
        if (loadAdOnly && !showingAd) {
            loadAdOnlyStatusTextView.setText(errorText);
        } else {
            long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//已经走过的延迟
            long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 00 : minSplashTimeWhenNoAD - alreadyDelayMills;//应该延迟的时间
        }
    }

    /**
     * Two-call handshake. If a dismissal arrives while canJump is false, for example after onPause
     * because the ad opened another screen, this call only arms canJump. onResume then calls
     * next() again to perform the exit.
     */
    private void next() {
        if (canJump) {
            if (needStartDemoList) {
                Log.i("AD_DEMO", "zoomOut isZoomOut:" + isZoomOut);
                if (isZoomOut) {
                    // On zoom-out, the last ad frame fills splashHolder with center crop.
                    // SplashZoomOutManager receives the ad, the container's first child and the
                    // decor view.
                    Bitmap bitmap = splashAD.getZoomOutBitmap();
                    if (bitmap != null) {
                        splashHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        splashHolder.setImageBitmap(bitmap);
                    }
                    SplashZoomOutManager.getInstance().setSplashInfo(splashAD, container.getChildAt(0), getWindow().getDecorView());
                }
                if (callback != null) {
                    callback.callback(false);
                }

            }
            this.finish();
            if (isZoomOut) {
                // A 0, 0 pending transition removes the window animation for the zoom-out exit.
                this.overridePendingTransition(0, 0);
            }
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground disarms the jump, so a dismissal while away only re-arms it and
        // the exit waits for onResume.
        canJump = false;
        inForeBackground = false;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. After onStop has set mForceGoMain, any return to the splash
        // heads home.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
        inForeBackground = true;
        // A TopOn ad that finished loading while in the background is shown now.
        if (needShowSplashAd) {
            needShowSplashAd = false;
            topon_ATSplashAdListener.onAdLoaded(false);
        }
        // Sequence: onPause sets canJump to false, a dismissal while away sets it to true, and
        // then this resume calls next(), which exits.
        if (canJump) {
            next();
        }
        // Armed after every resume, so the first dismissal in the foreground exits immediately.
        canJump = true;
    }

    /**
     * 拦截返回键和Home键；仅在只加载广告的面板可见时放行返回键。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (loadAdOnlyView != null && loadAdOnlyView.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.splash_load_ad_close) {
            finish();
        } else if (id == R.id.splash_load_ad_refresh) {
            showingAd = false;
            // Refresh clears showingAd, so a later onNoAD writes its error to the panel again.
            splashAD.fetchAdOnly();
            loadAdOnlyStatusTextView.setText(R.string.splash_loading);
            loadAdOnlyDisplayButton.setEnabled(false);
        } else if (id == R.id.splash_load_ad_display) {
            loadAdOnlyView.setVisibility(View.GONE);
            // With showingAd true, onNoAD no longer updates the panel text.
            showingAd = true;
            splashAD.showAd(container);
        }
    }

    private boolean showingAd = false;

    private boolean isZoomOut = false;

    @Override
    public void onZoomOut() {
        // isZoomOut makes next() hand the zoom bitmap to SplashZoomOutManager and drop the exit
        // animation.
        isZoomOut = true;
        next();
    }

    @Override
    public void onZoomOutPlayFinish() {

    }

    @Override
    public boolean isSupportZoomOut() {
        return isSupportZoomOut;
    }

    static boolean isTopOn = false;

    /**
     * Replaces the layout with splash_ad_topon, initialises the TTAdManagerHolder and GDT SDKs,
     * and shows or loads an ATSplashAd in splash_ad_container. The static listener reads splashAd
     * and topon_container through mContextspl, so this must run on that same instance.
     */
    public void initTopOn() {
        mContextspl.setContentView(R.layout.splash_ad_topon);
        TTAdManagerHolder.init(mContextspl, new rXGameCallBack.csjAdInit() {
            @Override
            public void callback(boolean isInit) {

            }
        });
        GDTAdSdk.init(mContextspl, model.getGappID());
        GlobalSetting.setChannel(1);
        GlobalSetting.setEnableMediationTool(true);
        ToponManager.getInstance().init(this);
        String placementId = rXmanager.newInstance().advertiseModel.getTsplash();
        topon_container = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams params = topon_container.getLayoutParams();
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // All three branches size the container to the full display pixels. Only the requested
        // orientation differs: landscape keeps sensor landscape, and anything else asks for sensor
        // portrait.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        }
        String settingData = "";
        splashAd = new ATSplashAd(mContextspl, placementId, topon_ATSplashAdListener, 5000, settingData);
        Map<String, Object> localExtra = new HashMap<>();
        // key_width and key_height pass the full-screen size computed above to the ad sources.
        localExtra.put("key_width", params.width);
        localExtra.put("key_height", params.height);
        splashAd.setLocalExtra(localExtra);
        ATSplashAd.entryAdScenario(placementId, "YOUR_SCENARIO_ID");
        // This status listener only logs each ad source's bidding and load results.
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                Log.i("SplashActivity", "onAdSourceBiddingAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                Log.i("SplashActivity", "onAdSourceBiddingFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                Log.i("SplashActivity", "onAdSourceBiddingFail Info: " + atAdInfo.toString());
                Log.i("SplashActivity", "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                Log.i("SplashActivity", "onAdSourceAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                Log.i("SplashActivity", "onAdSourceLoadFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                Log.i("SplashActivity", "onAdSourceLoadFail Info: " + atAdInfo.toString());
                Log.i("SplashActivity", "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });
        // A cached ad is shown after a 10 ms post on the main thread. Otherwise loadAd is called,
        // and onAdLoaded in the listener shows the ad.
        if (splashAd.isAdReady()) {
            Log.i("SplashActivity", "SplashAd is ready to show.");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAd.show(mContextspl, topon_container);
                }
            }, 10);

        } else {
            Log.i("SplashActivity", "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * Main-thread handler used by the delayed show in initTopOn.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    ATSplashAd splashAd;
    FrameLayout topon_container;


    /**
     * One static listener serves every ATSplashAd load. It does not use the callback chain; every
     * outcome except a show leads straight to goToMainActivity.
     */
    static ATSplashAdListener topon_ATSplashAdListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            Log.i("SplashActivity", "onAdLoaded---------isTimeout:" + isTimeout);
            // A load finished in the background is flagged, and onResume replays it with isTimeout
            // false.
            if (!inForeBackground) {
                needShowSplashAd = true;
                return;
            }
            // A load report without a cached ad sends the user home instead of showing anything.
            if (!mContextspl.splashAd.isAdReady()) {
                Log.e("SplashActivity", "onAdLoaded: no cache");
                goToMainActivity();
                return;
            }
            mContextspl.splashAd.show(mContextspl, mContextspl.topon_container);
        }

        @Override
        public void onAdLoadTimeout() {
            Log.i("SplashActivity", "onAdLoadTimeout---------");
        }

        @Override
        public void onNoAdError(AdError adError) {
            Log.i("SplashActivity", "onNoAdError---------:" + adError.getFullErrorInfo());
            goToMainActivity();

        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            Log.i("SplashActivity", "onAdShow:\n" + atAdInfo.toString());
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Log.i("SplashActivity", "onAdClick:\n" + atAdInfo.toString());
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            Log.i("SplashActivity", "onAdDismiss type:" + atSplashAdExtraInfo.getDismissType() + "\n" + atAdInfo.toString());
            // The eye ad from the dismiss info is stored in the static SplashEyeAdHolder before
            // the home screen opens.
            SplashEyeAdHolder.splashEyeAd = atSplashAdExtraInfo.getAtSplashEyeAd();
            goToMainActivity();
        }
    };


}
