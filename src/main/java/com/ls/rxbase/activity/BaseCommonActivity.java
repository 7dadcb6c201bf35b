/*
 * Activity base that adds shared helpers: preference and ORM handles, launch methods that put
 * values under Constant keys, readers for those extras, and window and status-bar styling.
 * Launchers and readers pair by key; for example, startActivityExtraDouble writes REWARDMONEY,
 * UUID and TIME, which the target reads with extraDouble, extraString and extraLong. The readers
 * return 0 or null when a key is absent.
 */
package com.ls.rxbase.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ls.game.rxtoolbar.common.Constant;
import com.ls.rxpersistence.ORMUtils;
import com.ls.rxpersistence.PreferenceUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseCommonActivity extends BaseActivity {
    protected ORMUtils orm;
    protected PreferenceUtil sp;

    /**
     * BaseActivity calls initViews before initDatum, so sp and orm are still null while initViews
     * and bindView run; overrides must call super to get them.
     */
    protected void initDatum() {
        super.initDatum();
        sp = PreferenceUtil.getInstance(getMainActivity());
        orm = ORMUtils.getInstance(getMainActivity());
    }

    /**
     * Because the parameter type is Object, this subscriber matches every event posted while the
     * activity is registered with EventBus, and it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object myEvent) {

    }

    /**
     * API 12 to 18 hides the navigation and status bars; from 19, IMMERSIVE_STICKY is added so
     * bars revealed by a swipe hide again; at 11 or below nothing changes.
     */
    protected void fullScreen() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (isBindView()) {
            bindView();
        }
    }

    private void bindView() {
    }

    private boolean isBindView() {
        return true;
    }

    protected void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(getMainActivity(), clazz));
    }

    /**
     * Starts clazz and waits for its result under request code Constant.ACTIVITYRESULT (1); this
     * overload is not the framework's result callback.
     */
    protected void onActivityResult(Class<?> clazz) {
        startActivityForResult(new Intent(getMainActivity(), clazz), Constant.ACTIVITYRESULT);
    }

    public void startActivityExtraDouble(Class<?> clazz, double data,String uuId,long time) {
        Intent intent = new Intent(getMainActivity(), clazz);
        intent.putExtra(Constant.REWARDMONEY,data);
        intent.putExtra(Constant.UUID,uuId);
        intent.putExtra(Constant.TIME,time);
        startActivity(intent);
    }
    public void startActivityExtraInt(Class<?> clazz, int data) {
        Intent intent = new Intent(getMainActivity(), clazz);
        intent.putExtra(Constant.GAMETASKISCOMPLETE,data);
        startActivity(intent);
    }



    protected void startActivityExtraId(Class<?> clazz, String id) {
        Intent intent = new Intent(getMainActivity(), clazz);
        intent.putExtra(Constant.ID,id);
        startActivity(intent);
    }

    /**
     * finish runs after startActivity, so this activity leaves the back stack and pressing Back in
     * the new one skips it.
     */
    public void startActivityAfterFinishThis(Class<?> clazz) {
        startActivity(new Intent(getMainActivity(), clazz));
        finish();
    }

    /**
     * The target reads this value with extraIntData(Constant.ACTIVITYINTDATA), which also returns
     * 0 when the extra is missing, so a sent 0 and no value look the same.
     */
    public void startActivity(Class<?> clazz, int data) {
        Intent intent = new Intent(getMainActivity(), clazz);
        intent.putExtra(Constant.ACTIVITYINTDATA,data);
        startActivity(intent);
    }

    public void startActivityAfterFinishThis(Class<?> clazz, int data) {
        Intent intent = new Intent(getMainActivity(), clazz);
        intent.putExtra(Constant.ACTIVITYINTDATA,data);
        startActivity(intent);
        finish();
    }

    /**
     * 获得获得所在页面标志
     */
    public BaseCommonActivity getMainActivity() {
        return this;
    }

    /**
     * Only on API 21 and above: status bar color 0 is fully transparent, and LAYOUT_FULLSCREEN
     * lets content draw behind the bar.
     */
    protected void lightStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void transParentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected Serializable extraData() {
        return getIntent().getSerializableExtra(Constant.DATA);
    }

    protected String extraId() {
        return extraString(Constant.ID);
    }

    protected String extraData(String Key) {
        return extraString(Key);
    }

    protected double extraDouble(String key) {
        return getIntent().getDoubleExtra(key, 0);
    }
    protected long extraLong(String key){
        return getIntent().getLongExtra(key, 0);
    }

    protected int extraIntData(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    protected String extraString(String key) {
        return getIntent().getStringExtra(key);
    }

    protected void showNavigationBar() {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag set by fullScreen, lightStatusBar
        // or transParentStatusBar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    //修改状态栏颜色
    protected void changeStatusColor() {
        Window window = getWindow();
        //清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces the whole flag set, so this LIGHT_STATUS_BAR call, which
        // turns the status icons dark for the white bar, also drops any fullscreen or layout flags
        // set earlier.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
