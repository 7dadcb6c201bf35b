/*
 * Shows a game guide as a vertical list loaded from the server. The list and its layout manager
 * are set up in initViews; initDatum builds the adapter, fetches the introduction items with the
 * user's token and channel id, and attaches the filled adapter only once the reply arrives.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ls.rxbase.activity.BaseTitleActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.PlayGuidAdapter;
import com.ls.rxproject.domain.PlayGuidModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;

import java.util.List;

public class PlayGuidActivity extends BaseTitleActivity {
    private RecyclerView rv_play_guid;
    private TextView tv_title;
    private LinearLayoutManager layoutManager;

    private PlayGuidAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_guid);
    }

    @Override
    protected void initViews() {
        super.initViews();
        changeStatusColor();
        toolbar.setTitle("");
        tv_title = findViewById(R.id.tv_title_rx);
        tv_title.setText("玩法攻略");

        rv_play_guid = findViewById(R.id.rv_play_guid);
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the list view
        // itself, so it can skip re-measuring the view on each change.
        rv_play_guid.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getMainActivity());
        rv_play_guid.setLayoutManager(layoutManager);
    }

    @Override
    protected void initDatum() {
        super.initDatum();

        adapter = PlayGuidAdapter.getInstance(PlayGuidActivity.this, R.layout.adapter_play_guid_item);
        RxModelManager rxModelManager = RxModelManager.getInstance();

        // The request needs the user's token, so without a logged-in user it starts login and
        // closes this screen.
        if (rxModelManager.userModel == null) {
            rxModelManager.loginOrReg(null);
            finish();
            return;
        }

        String token = rxModelManager.userModel.getUser().getToken();
        String channelId = rxModelManager.advertiseModel.getChannelId();
        Api.getInstance().fingGameIntroduce(token, channelId)
                .subscribe(new HttpObserver<DetailResponse<PlayGuidModel>>() {
                    @Override
                    public void onSucceeded(DetailResponse<PlayGuidModel> data) {
                        List<PlayGuidModel.GameintroductionBean> gameintroduction = data.getData().getGameintroduction();

                        // The adapter is set only after its data is added, so the list stays empty
                        // until a successful reply; a failed request leaves it empty.
                        adapter.addDataList(adapter, gameintroduction);
                        rv_play_guid.setAdapter(adapter);

                    }
                });
    }
}
