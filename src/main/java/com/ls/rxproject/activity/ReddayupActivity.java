/*
 * A bare screen that only inflates the activity_reddayup layout and has no logic of its own.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ls.rxproject.R;

public class ReddayupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reddayup);
    }
}
