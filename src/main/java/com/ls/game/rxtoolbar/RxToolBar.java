/*
 * Base Activity for screens with a toolbar made of a back button, a title and a share icon.
 * onCreate runs initViews, then initDatum, then initListeners. initViews looks up the views by ID,
 * shows the back button and makes it finish the activity. The layout that contains those IDs must
 * therefore be in place before initViews runs, or iv_back is null and showBackMenu throws. The
 * start helpers build Intents with this activity as the context and fixed extra keys, and
 * extraIntData reads an int extra back out in the target screen.
 */
package com.ls.game.rxtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.game.rxtoolbar.common.Constant;

public class RxToolBar extends Activity {
    protected ImageView iv_back;// T 返回键
    protected TextView tv_title;//T 标题
    protected ImageView iv_share;
    RxToolBarCallback callback;

    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_share = findViewById(R.id.iv_share);
        // isShowBackMenu is private and returns true, so the back button is always shown and
        // subclasses cannot change that through it.
        showBackMenu(isShowBackMenu());
        backClickOnlitener();
    }

    /**
     * Protected so a subclass can replace the back action; by default it only finishes.
     */
    protected void backClickOnlitener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showBackMenu(boolean showBackMenu) {
        //判断是否需要后退按钮
        if (showBackMenu) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
    }

    /**
     * @param callback 分享按钮的回调 可以填写各个类型的控制内容
     */
    protected void showShare(RxToolBarCallback callback) {
        // Only this method changes the share icon, so until a subclass calls it the icon keeps the
        // visibility set in the layout.
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes the fixed string "share"; the callback is only used when the icon
                // is tapped.
                callback.callback("share");
            }
        });
    }

    /**
     * @param title 设置viewTile的title
     */
    protected void setTitle(String title) {
        // This overloads Activity.setTitle(CharSequence), and a String argument resolves here, so
        // it sets the toolbar text rather than the window title. Before initViews it does nothing.
        if (tv_title != null)
            tv_title.setText(title);
    }

    /**
     * Returns this. Every start helper uses it as the Intent context, so overriding it changes
     * that context for all of them.
     */
    protected Activity getMainActivity() {
        return this;
    }

    private boolean isShowBackMenu() {
        return true;
    }

    /**
     * Empty hooks for subclasses, called in this order right after initViews.
     */
    protected void initDatum() {
    }

    protected void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initDatum();
        initListeners();
    }

    /**
     * 全局更改当前Window状态
     */
    protected void changeStatusColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Uses a white status bar, and the light-status-bar flag makes the system icons dark so
        // they stay visible on it.
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Starting first and then finishing removes this screen from the back stack, so Back from the
     * new screen does not return here.
     */
    public void startActivityAfterFinishThis(Class<?> clazz) {
        startActivity(new Intent(getMainActivity(), clazz));
        finish();
    }

    /**
     * @param data 跳转结束这一个activity 同时 将data 携带过去
     */
    public void startActivityAfterFinishThis(Class<?> clazz, int data) {
        Intent intent = new Intent(getMainActivity(), clazz);
        // The target reads this value with extraIntData("ACTIVITYINTDATA"), which gives 0 if the
        // extra is absent.
        intent.putExtra("ACTIVITYINTDATA", data);
        startActivity(intent);
        finish();
    }

    /**
     * @param clazz 以请求码1通过startActivityForResult启动的Activity
     */
    protected void onActivityResult(Class<?> clazz) {
        // Uses request code Constant.ACTIVITYRESULT (1). The result arrives in
        // onActivityResult(int, int, Intent).
        Intent intent = new Intent(getMainActivity(), clazz);
        startActivityForResult(intent, Constant.ACTIVITYRESULT);
    }

    /**
     * Overload that takes a Class instead of an Intent; unlike the AfterFinishThis variants, this
     * activity stays open.
     */
    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getMainActivity(), clazz);
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz, int data) {
        Intent intent = new Intent(getMainActivity(), clazz);
        intent.putExtra("ACTIVITYINTDATA", data);
        startActivity(intent);
    }

    public void startActivityExtraDouble(Class<?> clazz, double data, String uuId, long time) {
        Intent intent = new Intent(getMainActivity(), clazz);
        // The amount is stored as a double and the time as a long, so the receiver needs
        // getDoubleExtra and getLongExtra; extraIntData cannot read them.
        intent.putExtra("REWARDMONEY", data);
        intent.putExtra("UUID", uuId);
        intent.putExtra("TIME", time);
        startActivity(intent);
    }

    public void startActivityExtraInt(Class<?> clazz, int data) {
        Intent intent = new Intent(getMainActivity(), clazz);
        // The target can read this with extraIntData("GAMETASKISCOMPLETE").
        intent.putExtra("GAMETASKISCOMPLETE", data);
        startActivity(intent);
    }

    /**
     * A missing key and a sent value of 0 give the same result.
     */
    protected int extraIntData(String keyStr) {
        //获取Intent中传入的int数据，默认为0
        return getIntent().getIntExtra(keyStr, 0);
    }
}
