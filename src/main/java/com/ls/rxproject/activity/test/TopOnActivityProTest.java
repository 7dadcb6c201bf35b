/*
 * Test screen whose six buttons each trigger a different kind of ad. onCreate inflates the layout,
 * registers this activity as the click listener for every button, and then initializes the TopOn
 * manager and the rXmanager ad actions with this activity. onClick compares the clicked view's id
 * with each button id in a separate if-block and calls the matching manager.
 */
package com.ls.rxproject.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.DialogInsertNativeManager;
import com.ls.rxgame.manager.InsertManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.topon.SplashAdShowActivity;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxproject.R;

public class TopOnActivityProTest extends Activity implements View.OnClickListener {


    private View bt_reward;
    private View bt_insert;
    private View bt_fullVideo;
    private View bt_banner;
    private View bt_nav;
    private View bt_splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_on_pro_test);

        bt_reward = findViewById(R.id.bt_reward);
        bt_insert = findViewById(R.id.bt_insert);
        bt_fullVideo = findViewById(R.id.bt_fullVideo);
        bt_banner = findViewById(R.id.bt_banner);
        bt_nav = findViewById(R.id.bt_nav);
        bt_splash = findViewById(R.id.bt_splash);

        bt_reward.setOnClickListener(this);
        bt_insert.setOnClickListener(this);
        bt_fullVideo.setOnClickListener(this);
        bt_banner.setOnClickListener(this);
        bt_nav.setOnClickListener(this);
        bt_splash.setOnClickListener(this);
        // Initialization runs after the listeners are attached, so a button pressed before this
        // line returns would hit managers that are not yet set up.
        ToponManager.getInstance().init(this);

        rXmanager.newInstance().initRxADAction(this,false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.bt_reward){
            // The callback body is empty, so whatever getProps reports back is ignored on this
            // screen.
            rXmanager.newInstance().actionAdRewardVideo(0, "reward", true, false, "钻石", new rXGameCallBack.rxAdCallback() {
                @Override
                public void getProps(String isProps, String msg, int adIDCallback, boolean isComplete) {

                }
            });
        }


        if (v.getId()==R.id.bt_insert){
            // Passes null where the other manager calls take further arguments, so no extra
            // callback or container reaches the interstitial.
            ToponManager.getInstance().showinsert(this,null);
        }

        if (v.getId()==R.id.bt_fullVideo){
            InsertManager.newInstance().show(true);
        }

        if (v.getId()==R.id.bt_banner){
            ToponManager.getInstance().showBanner(this,null);
        }

        if (v.getId()==R.id.bt_nav){
            // Requests the native dialog with 360 by 360 as its two size arguments.
            DialogInsertNativeManager.getInstance().show(this,360,360,false);
        }

        if (v.getId()==R.id.bt_splash){
            // The splash ad has its own activity rather than a manager call, so it is launched
            // with an explicit Intent.
            startActivity(new Intent(this,SplashAdShowActivity.class));
        }


    }
}
