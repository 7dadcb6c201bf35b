/*
 * Base activity that hooks rXmanager into onCreate and onResume. It splits setup into initViews,
 * initDatum and initListeners, which onPostCreate calls in that order once onCreate, including a
 * subclass's setContentView, has finished.
 */
package com.ls.rxbase.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.rXmanager;

public class BaseActivity extends AppCompatActivity {
    protected void initViews(){}
    protected void initDatum(){}
    protected void initListeners(){}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rXmanager.newInstance().initRxADAction(this,false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        initDatum();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume calls rXmanager's onResume first, then dispose on the BannerManager
        // instance.
        rXmanager.newInstance().onResume(this,false);
        BannerManager.newInstance().dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
