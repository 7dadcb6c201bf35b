package com.ls.rxbase.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ls.rxproject.R;

/**
 * A screen whose layout holds a toolbar (R.id.toolbar) with a back arrow that finishes it. The
 * title is the layout's own (tv_title_rx); subclasses clear the toolbar's.
 */
public class BaseTitleActivity extends BaseCommonActivity {
    protected Toolbar toolbar;

    @Override
    protected void initViews() {
        super.initViews();
        toolbar = findViewById(R.id.toolbar);
        // A window that already has an action bar keeps it; the toolbar then stands alone.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
