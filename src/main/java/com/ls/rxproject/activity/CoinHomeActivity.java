/*
 * Hosts the coin home screen: a pager of four tab fragments (coin, task, cash, mine) whose
 * starting page comes from an int intent extra, plus an optional floating button that jumps back
 * to the game. initDatum registers with EventBus and builds the tabs. It then logs in first if no
 * user model exists, before showing the float (unless the ad mode type is "2") and initializing
 * DuoyouUtil and XianWanUtil. A broadcast receiver lets other code refresh the coin tab while the
 * screen is started, and onStop unregisters both it and EventBus.
 */
package com.ls.rxproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.game.rxtoolbar.common.Constant;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.duoyou.DuoyouUtil;
import com.ls.rxproject.event.OpenCashPage;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.fragment.tabbar.MineFragment;
import com.ls.rxproject.fragment.tabbar.TaskFragment;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.NoScrollViewPager;
import com.ls.rxproject.xianwan.XianWanUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinHomeActivity extends BaseCommonActivity {
    public static final String TAG = "CoinHomeActivity";
    public static CoinHomeActivity instance;
    private EasyFloat.Builder backBuilder;
    private CoinHomeActivity activity;
    private CoinFragment coinFragment;
    private NoScrollViewPager vp;
    private List<Fragment> fragments;
    private VpAdapter adapter;
    /**
     * Tab to open, read from the intent in onCreate and applied in initTabBar; 0 shows the coin
     * tab, 2 the cash tab.
     */
    private int index = 0;

    public static CoinHomeActivity getInstance() {
        if (null == instance) {
            instance = new CoinHomeActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        index = extraIntData(Constant.ACTIVITYINTDATA);
        MyLog.d(CoinHomeActivity.class.getName(), "onCreate");
        changeStatusColor();
        fullScreen();
        showNavigationBar();
        setContentView(R.layout.activity_coin_home);
        boolean exsitMianActivity = CommonUtils.isExsitMianActivity(this);
        MyLog.d(CoinHomeActivity.class.getName(), "isExsitMianActivity----" + exsitMianActivity);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MyLog.d(CoinHomeActivity.class.getName(), "---menu.size()---" + menu.size());
        return super.onPrepareOptionsMenu(menu);

    }

    // 收到更新广播时刷新金币页信息，在 onStart() 注册、onStop() 取消注册
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The action is checked again here, although the filter built in onStart admits only
            // this same string.
            if ("INTENT_ACTION_UPDATE_ME_FRAGMENT_INFORMATION".equals(action)) {
                updateMeFragmentInformation();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        final IntentFilter intentFilter = new IntentFilter("INTENT_ACTION_UPDATE_ME_FRAGMENT_INFORMATION");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    public void updateMeFragmentInformation() {
        // vp is null until initViews has run; after that the coin tab is asked to reload its data.
        if (vp == null) return;
        coinFragment.updateInformation();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back in front after onStop: the subscription made in initDatum comes again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register in initDatum and each one in onRestart, so the screen is
        // subscribed only while started.
        EventBus.getDefault().unregister(this);
        //参见本页面的onStart() 方法
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void changeStatusColor() {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        //布局延伸到状态栏，状态栏字体颜色设为深色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void initViews() {
        super.initViews();
        vp = findViewById(R.id.vp);
    }

    private void showFloatBackGame() {
        // Builds an EasyFloat window tagged with TAG, placed at (0, 300) with the RESULT_LEFT side
        // pattern, then given END gravity with a 100 y offset before show.
        backBuilder = EasyFloat.with(this);
        //浮窗的标识
        backBuilder.setTag(TAG);
        //控制浮窗的位置
        backBuilder.setLocation(0, 300);
        //控制浮窗的停靠模式
        backBuilder.setSidePattern(SidePattern.RESULT_LEFT);
        backBuilder.setLayout(R.layout.float_back_game, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                TextView tv_game_back = view.findViewById(R.id.tv_game_back);
                ImageView iv_game_back_redpackage = view.findViewById(R.id.iv_game_back_redpackage);
                // The red-packet icon is hidden in this float; only the back text gets a click
                // handler.
                iv_game_back_redpackage.setVisibility(View.GONE);
                if (tv_game_back != null) {
                    tv_game_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String launchActivityStr = ConstantData.LaunchActivityStr;
                            // A null or empty configured launch activity name falls back to the
                            // one ManagerUtil reads through this screen.
                            if (null == launchActivityStr || launchActivityStr.length() == 0) {
                                launchActivityStr = ManagerUtil.getLauchActivity(activity);
                            }
                            CommonUtils.getInstance().startGameActivity(CoinHomeActivity.this, true, launchActivityStr);
                        }
                    });
                }
            }
        });
        //设置浮窗布局对齐方式
        //并设置x、y的偏移量
        backBuilder.setGravity(Gravity.END, 0, 100);
        //显示浮窗
        if (null != backBuilder)
            backBuilder.show();
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // Registration must come before any OpenCashPage post for onOpenCashPageClickEvent to
        // receive it.
        EventBus.getDefault().register(this);
        // initTabBar dereferences vp, so initViews must have run before this method.
        initTabBar();
        RxModelManager rxModelManager = RxModelManager.getInstance();
        Util.getLocalAndTelephonyManager(rXmanager.activity);
        // Without a user model, loginOrReg runs first and initDataAndFloat follows in its callback
        // whatever isStatus reports; otherwise it runs at once.
        if (null == rxModelManager.userModel) {
            rxModelManager.loginOrReg(new RxManagerCallback() {

                @Override
                public void httpStatus(Boolean isStatus) {
                    initDataAndFloat();
                }
            });
        } else {
            initDataAndFloat();
        }
    }

    private void initDataAndFloat() {
        rXmanager rxManager = rXmanager.newInstance();
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // The float is skipped when rXmanager has no ad model or its mode type is "2"; equals is
        // called on getMode_type, so that value must be non-null.
        if (rxManager.advertiseModel != null && !rxManager.advertiseModel.getMode_type().equals("2")) {
            // Views are built and shown on the main thread only.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFloatBackGame();
                }
            });


        }
        // Runs whether or not the float was shown.
        initGamePlayData(rxModelManager);
    }

    private void initGamePlayData(RxModelManager rxModelManager) {
        // Reads the app id, app secret and channel id from RxModelManager's ad model, which is a
        // different object from the rXmanager ad model checked above; it must already be loaded
        // here.
        DuoyouUtil.getInstance().init(this, rxModelManager.advertiseModel.getDyAd().getDyAppId(),
                rxModelManager.advertiseModel.getDyAd().getDyAppSecret(), rxModelManager.advertiseModel.getChannelId());
        XianWanUtil.getInstance().init(getApplication());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    private void initTabBar() {
        // Pages are coin 0, task 1, cash 2 and mine 3. Each fragment gets a "title" argument that
        // VpAdapter.getPageTitle reads, and index picks the first page shown.
        fragments = new ArrayList<>(4);
        coinFragment = new CoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.coin));
        coinFragment.setArguments(bundle);
        TaskFragment taskFragment = new TaskFragment();
        bundle = new Bundle();
        bundle.putString("title", getString(R.string.task));
        taskFragment.setArguments(bundle);
        CashFragment cashFragment = new CashFragment();
        bundle = new Bundle();
        bundle.putString("title", getString(R.string.cash));
        cashFragment.setArguments(bundle);
        MineFragment mineFragment = new MineFragment();
        bundle = new Bundle();
        bundle.putString("title", getString(R.string.mine));
        mineFragment.setArguments(bundle);
        fragments.add(coinFragment);
        fragments.add(taskFragment);
        fragments.add(cashFragment);
        fragments.add(mineFragment);
        adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        vp.setCurrentItem(index);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCashPageClickEvent(OpenCashPage event) {
        MyLog.d(CoinHomeActivity.class.getName(), "onOpenCashPageClickEvent");
        // Answers OpenCashPage by posting a new TaskFragment object as an event of its own;
        // subscribers for that type react, and the object is not added to the pager.
        EventBus.getDefault().post(new TaskFragment());

    }

    /**
     * The page count and the pages come straight from the given list, so the pager shows the
     * fragments in list order; each page's title is its "title" argument.
     */
    private static class VpAdapter extends FragmentPagerAdapter {
        private final List<Fragment> data;

        public VpAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A fragment without arguments would make getArguments return null and throw here;
            // initTabBar gives each one a bundle.
            return data.get(position).getArguments().getString("title");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the rXmanager object returned by newInstance.
        rXmanager.newInstance().onPause();
        MyLog.d(CoinHomeActivity.class.getName(), "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
