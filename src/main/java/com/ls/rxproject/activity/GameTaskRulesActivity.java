/*
 * Shows the game rules fetched from the server in a RecyclerView under a native ad, and closes the
 * screen when the fetch fails. initViews places the ad and starts the request; on success,
 * initData builds the list's layout manager and adapter and fills them.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.RulesAdapter;
import com.ls.rxproject.domain.RulesModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.util.ConstUtil;

public class GameTaskRulesActivity extends RxToolBar {
    private RecyclerView rv_rules;
    private LinearLayoutManager layoutManager;
    private RulesAdapter rulesAdapter;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is in place while the base class's
        // onCreate runs.
        setContentView(R.layout.activity_game_task_rules);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("游戏规则");

        rv_rules = findViewById(R.id.rv_rules);

        showNaviteAd();
        // The list is set up only after the response arrives, so it stays empty until then.
        getServiceData();
    }

    private void showNaviteAd() {
        ConstUtil.showNative(findViewById(R.id.container),340,340,false,null);
    }


    private void getServiceData() {
        Api.getInstance().findGameRules()
                .subscribe(new HttpObserver<DetailResponse<RulesModel>>() {
                    @Override
                    public void onSucceeded(DetailResponse<RulesModel> data) {
                        //刷新UI
                        initData(data.getData());
                    }

                    @Override
                    public boolean onFailed(DetailResponse<RulesModel> data, Throwable e) {
                        // On failure the screen closes rather than showing an empty rule list.
                        finish();
                        return super.onFailed(data, e);
                    }
                });
    }

    private void initData(RulesModel data) {
        rv_rules.setHasFixedSize(true);
        // Vertical scrolling is switched off, so the list does not scroll on its own.
        layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_rules.setLayoutManager(layoutManager);
        rulesAdapter = RulesAdapter.getInstance(this,R.layout.adapter_rules_item);
        // The adapter is passed to its own addDataList together with the rules model.
        rulesAdapter.addDataList(rulesAdapter,data);
        rv_rules.setAdapter(rulesAdapter);
    }
}
