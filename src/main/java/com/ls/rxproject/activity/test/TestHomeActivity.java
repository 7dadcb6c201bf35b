package com.ls.rxproject.activity.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The debug screen that the test channel opens in place of the invite and rules screens. */
public class TestHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("TestHomeActivity");
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
