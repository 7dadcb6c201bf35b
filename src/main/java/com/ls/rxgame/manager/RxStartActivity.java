package com.ls.rxgame.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ls.rxgame.topon.SplashAdShowActivity;

/**
 * Base of the launcher: once created it calls startGame(), which the subclass fills (login, ad
 * config), and which ends in one of the two splash screens.
 */
public class RxStartActivity extends Activity {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        startGame();
    }

    protected void startGame() {
    }

    protected void startTopOnActivity() {
        startActivity(new Intent(activity, SplashAdShowActivity.class));
        finish();
    }

    protected void startRxSplashActivity() {
        startActivity(new Intent(activity, SplashActivity.class));
        finish();
    }
}
