/*
 * Shows the user's game-task earning entries, fetched from the server by completion state, in a
 * RecyclerView that does not scroll by itself, with an empty-state view when the list comes back
 * empty. The views, adapter and activity live in static fields so that static methods such as
 * reFleshData and hideData can reload the screen from outside, and these need initViews to have
 * run first. A load goes changeTabbar → getServiceData (logging in first when there is no user
 * model) → httpGetData, which hides both views, sends the request and hands the result to
 * reflashData. startActivity keeps the caller's callback statically, and closing the screen by the
 * toolbar back icon or otherwise reports null to it once.
 */
package com.ls.rxproject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.game.rxtoolbar.RxToolBarCallback;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.GameMoneyDetailAdapter;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.GameTaskListModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

public class GameMoneyDetail extends RxToolBar implements View.OnClickListener {

    /**
     * Set in onCreate; the failure toast in httpGetData uses it as its context.
     */
    private static GameMoneyDetail activity;
    private static GameMoneyDetailAdapter adapter;
    private static RecyclerView rv;
    private static LinearLayout ll_nodata;
    private Button bt_game_makemoney;
    private static GameMoneyDetail instance;
    private LinearLayoutManager layoutManager;
    private static FrameLayout container;
    /**
     * Read by onClick and reFleshData to choose which list to load; while it is false the
     * unfinished list is requested.
     */
    private static boolean isGameComplete;
    /**
     * Static so that the static startActivity can store it before the activity exists; it is
     * cleared after its single report.
     */
    private static RxManagerCallback rXcallback;
    private static int isGameIsComplete = 0;


    public static GameMoneyDetail getInstance(){
        if(instance==null){
            instance= new GameMoneyDetail();
        }
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored first so that a response arriving later can show a toast against this screen.
        activity=this;
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_game_money_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("游戏赚钱明细");
        changeStatusColor();
        ll_nodata = findViewById(R.id.ll_nodata);
        bt_game_makemoney = findViewById(R.id.bt_game_makemoney);
        bt_game_makemoney.setOnClickListener(this);
        container = findViewById(R.id.container);
        // Shows a native ad inside the container frame.
        ConstUtil.showNative(container,340,200,false,null);
        rv = findViewById(R.id.rv);
        // Vertical scrolling is switched off on the list's layout manager, so the RecyclerView
        // does not scroll on its own.
        layoutManager = new LinearLayoutManager(getMainActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(layoutManager);
        // The adapter is created here but is attached to the list only in reflashData, once a
        // non-empty result arrives.
        adapter = GameMoneyDetailAdapter.getInstance(this,R.layout.adap_game_together_detail_item);
        // The toolbar share action opens InvationsActivity.
        showShare(new RxToolBarCallback() {
            @Override
            public void callback(String data) {
                startActivity(InvationsActivity.class);
            }
        });
    }


    @Override
    protected void initDatum() {
        super.initDatum();
        // The screen opens on the unfinished entries.
        changeTabbar(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed another way (the system back key): the caller still hears of it, once, and the
        // static callback lets go of it.
        if (isFinishing() && rXcallback != null) {
            rXcallback.GameTaskModel(null);
            rXcallback = null;
        }
    }

    /**
     * The callback is kept statically until the screen closes and reports to it once.
     */
    public static void startActivity(Activity mActiviy, RxManagerCallback callback){
        rXcallback = callback;
        mActiviy.startActivity(new Intent(mActiviy,GameMoneyDetail.class));
    }

    @Override
    protected void backClickOnlitener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(GameMoneyDetail.class.getName(),"backClickOnlitener");
                finish();
                // Setting rXcallback to null right after reporting means onDestroy's check finds
                // nothing left, so the caller hears of the close only once.
                if(rXcallback!=null){
                    rXcallback.GameTaskModel(null);
                    rXcallback=null;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The earn-money button opens the game task flow through ConstUtil with the gametask type;
        // any other view routed here reloads the list for the current isGameComplete state.
        if(view.getId()==R.id.bt_game_makemoney){
            ConstUtil.goActionTask(this,TimeLineType.gametask);
        }else{
            //进行调用数据操作
            if(isGameComplete){
                changeTabbar(true);
            }else{
                changeTabbar(false);
            }
        }
    }

    /**
     *
     * @param isComplete true查找 完成的数据
     *                    false查找 未完成的数据
     *
     *                    最终查找结果为
     *                              isComplete=1表示 未完成
     *                              isComplete=2表示 已完成
     */
    private static void changeTabbar(boolean isComplete) {
        MyLog.d(GameMoneyDetail.class.getName(),"changeTabbar");
        if(isComplete){
            getServiceData(2);
        }else{
            getServiceData(1);
        }

    }

    private static void getServiceData(int isComplete){
        RxModelManager modelManager = RxModelManager.getInstance();
        // With a user model already present the list loads at once; otherwise the code logs in or
        // registers first and loads from that callback.
        if(modelManager.userModel!=null){
            //加载数据
            httpGetData(modelManager,isComplete);
        }else{
            modelManager.loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isFrash) {
                    // The login callback's flag is not checked, so the load runs whatever value
                    // httpStatus receives.
                    httpGetData(modelManager,isComplete);
                }
            });
        }
    }


    private static void httpGetData(RxModelManager modelManager, int isComplete) {
        // Both the list and the empty-state view are hidden while the request is in flight, so old
        // content is not shown under a new filter.
        hideData();
        // The request carries the user's token, the channel id from the advertise model and the
        // completion code chosen by changeTabbar.
        Api.getInstance().findGameTaskList(modelManager.userModel.getUser().getToken(),modelManager.advertiseModel.getChannelId(),isComplete)
                .subscribe(new HttpObserver<DetailResponse<GameTaskListModel>>() {
                               @Override
                               public void onSucceeded(DetailResponse<GameTaskListModel> data) {
                                    //刷新页面
                                   reflashData(data, isComplete, modelManager);
                               }

                               @Override
                               public boolean onFailed(DetailResponse<GameTaskListModel> data, Throwable e) {
                                   ToastUtil.getInstance(activity).successCenterShortToast("数据加载失败.请退出重新尝试加载...");
                                   // After the toast, the result of the base observer's failure
                                   // handling is returned unchanged.
                                   return super.onFailed(data, e);
                               }
                });
    }

    private static void reflashData(DetailResponse<GameTaskListModel> data, int isComplete,RxModelManager modelManager) {
        MyLog.d(GameMoneyDetail.class.getName(),"---reflashData---"+data.getData().getList().size());
        // Example: an empty list hides the RecyclerView and shows the empty state; three entries
        // replace the adapter's data, reattach the adapter and show the list.
        if(data.getData().getList().size()==0){
            rv.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }else{
            adapter.replaceData(data.getData().getList());
            rv.setAdapter(adapter);
            rv.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }
    }


    /**
     * Public so that other code can blank the screen; it needs rv and ll_nodata to have been set
     * by initViews.
     */
    public static void hideData() {
        rv.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.GONE);
    }

    public static void reFleshData(GameTaskListModel.ListBean item){
        // An item of the gameextmoney type resets isGameIsComplete to 0 before the reload.
        if(item.getType().equals(TimeLineType.gameextmoney)){
            //刷新状态
            isGameIsComplete = 0;
        }
        // The reload uses the current isGameComplete, so the same tab as before is fetched again.
        changeTabbar(isGameComplete);
    }
}
