/*
 * Shows a server-wide ranking as a vertical list. initViews sets the title and the list's layout
 * manager. initDatum builds the adapter and an observer, then subscribes it to the rank request,
 * which, unlike the guide screen, sends no user token. On success the returned entries fill the
 * adapter and it is attached to the list; on failure the error is logged and passed to the shared
 * HTTP error handler.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ls.rxbase.activity.BaseTitleActivity;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.RankAdapter;
import com.ls.rxproject.domain.RankModel;
import com.ls.rxproject.http.Api;

import java.util.List;

public class RankActivity extends BaseTitleActivity {

    private RecyclerView rv_rank;
    private LinearLayoutManager layoutManager;
    private TextView tv_title;
    private RankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
    }

    @Override
    protected void initViews() {
        super.initViews();
        changeStatusColor();
        toolbar.setTitle("");
        tv_title = findViewById(R.id.tv_title_rx);
        tv_title.setText("全服排行榜");

        rv_rank = findViewById(R.id.rv_rank);
        rv_rank.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getMainActivity());
        rv_rank.setLayoutManager(layoutManager);

    }

    @Override
    protected void initDatum() {
        super.initDatum();

        adapter = RankAdapter.getInstance(this, R.layout.adapter_rank_item);

        final HttpObserver<DetailResponse<RankModel>> rankListBeanHttpObserver = new HttpObserver<DetailResponse<RankModel>>() {

            @Override
            public void onSucceeded(DetailResponse<RankModel> data) {
                // Logs how many entries the server returned, which helps when the list shows up
                // empty.
                MyLog.d(RankActivity.class.getName(), "--data----" + data.getData().getRankList().size());

                List<RankModel.RankListBean> datas = data.getData().getRankList();
                // The entries are added before the adapter is attached, so the list draws its
                // first layout with the full ranking.
                adapter.addDataList(adapter, datas);
                rv_rank.setAdapter(adapter);
            }

            @Override
            public boolean onFailed(DetailResponse<RankModel> data, Throwable e) {
                // A failed reply may come without a body, hence the null check before its entry
                // count is logged.
                if (data != null) {
                    MyLog.d(RankActivity.class.getName(), "--data--error--" + data.getData().getRankList().size());
                }
                MyLog.d(RankActivity.class.getName(), "--e-error--" + e.getLocalizedMessage());

                // Hands the error to the shared HTTP handler and then to the base observer's
                // failure handling, whose result is returned.
                RxHttpUtil.HttpErrorFail(e);
                return super.onFailed(data, e);
            }
        };

        Api.getInstance().getRankLIst().subscribe(rankListBeanHttpObserver);
    }

}
