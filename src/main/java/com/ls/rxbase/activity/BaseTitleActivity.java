package com.ls.rxbase.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen with a toolbar over the top of its layout whose back arrow finishes it. The title
 * itself is the layout's own (tv_title_rx); subclasses clear the toolbar's.
 */
public class BaseTitleActivity extends BaseCommonActivity {
    protected Toolbar toolbar;

    @Override
    protected void initViews() {
        super.initViews();
        toolbar = new Toolbar(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(toolbar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
