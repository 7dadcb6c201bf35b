/*
 * Shows the red-packet group room: a vertical list of today's saved red-packet entries, a toolbar
 * share action and four image shortcuts that open other reward screens. The base toolbar class
 * drives initViews, initDatum and initListeners, and initListeners relies on roomAdapter, which is
 * only created in initDatum. While alive, the activity is registered on the default EventBus. A
 * SCROLL room event scrolls the list and saves adapter data, and a level event swaps this screen
 * for CoinHomeActivity. The adapter's timer is started in initDatum and again on every resume, and
 * is destroyed with the activity.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.game.rxtoolbar.RxToolBar;
import com.ls.game.rxtoolbar.RxToolBarCallback;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.RedPackageRoomAdapter;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.event.GoLevelActivityEvent;
import com.ls.rxproject.event.RedPackageRoomEvent;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.RecycleViewUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackageActivity extends RxToolBar implements View.OnClickListener {



    private RedPackageRoomAdapter roomAdapter;

    private LinearLayoutManager layoutManager;

    private RecyclerView rv_left_red_room;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    private static RedPackageActivity activity;

    private static RedPackageActivity instance;

    private ImageView iv_cash_everday;
    private ImageView iv_online_redpackage;
    private ImageView iv_rain_package;
    private ImageView iv_update;

    public static RedPackageActivity getInstance() {
        if(instance == null) {
            instance = new RedPackageActivity();

        }
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onDestroy clears this only if it still points at this instance, so a newer instance is
        // not dropped when an older one is destroyed.
        activity = this;
        setContentView(R.layout.activity_red_package);
        changeStatusColor();
        super.onCreate(savedInstanceState);
    }




    @Override
    protected void initViews() {
        super.initViews();
        changeStatusColor();
        UserModel userModel = RxModelManager.getInstance().userModel;
        // The title joins the fixed text with the user's group number, so RxModelManager must
        // already hold a userModel with a user when this screen opens.
        setTitle("红包"+userModel.getUser().getGroupNo()+"群");
        rv_left_red_room = findViewById(R.id.rv_left_red_room);
        rv_left_red_room.setHasFixedSize(true);
        // A LinearLayoutManager built from a context lays items out vertically, one per row.
        layoutManager = new LinearLayoutManager(getMainActivity());


        rv_left_red_room.setLayoutManager(layoutManager);
        iv_online_redpackage = findViewById(R.id.iv_online_redpackage);
        iv_cash_everday = findViewById(R.id.iv_cash_everday);
        iv_rain_package = findViewById(R.id.iv_rain_package);
        iv_update = findViewById(R.id.iv_update);
        iv_online_redpackage.setOnClickListener(this);
        iv_cash_everday.setOnClickListener(this);
        iv_rain_package.setOnClickListener(this);
        iv_update.setOnClickListener(this);

        // Whatever type the share callback reports, it is only logged, and InvationsActivity is
        // opened.
        showShare(new RxToolBarCallback() {
            @Override
            public void callback(String type) {
                MyLog.d(RedPackageActivity.class.getName(),type);
                startActivity(InvationsActivity.class);
            }
        });

    }

    @Override
    protected void initDatum() {
        super.initDatum();
        EventBus.getDefault().register(this);
       // Loads today's saved room entries from the local database.
       ArrayList<RedPackageLeftModel> models = OrmUtils.findToadyRedpackageDatum();
        roomAdapter =  RedPackageRoomAdapter.getInstance(this,R.layout.adapter_red_package_left_item);
        if(models!=null&&models.size() >0){
            if (models.get(models.size() - 1).getTime() != 0 && (System.currentTimeMillis() - models.get(0).getTime())> ConstData.REPETREPETROOM) {
            }

        }

        MyLog.d(RedPackageActivity.class.getName(),"models.size()==="+models.size());
        // Between 1 and 99 saved entries are shown as they are. An empty result, or one of 100 or
        // more entries, leaves the adapter to build its own data through addDataList.
        if( models.size() >0&& models.size()< 100) {
            roomAdapter.list = models;
            roomAdapter.replaceData(roomAdapter.list);
        }else {
            roomAdapter.addDataList(roomAdapter);
        }
        rv_left_red_room.setAdapter(roomAdapter);
        // Opens the list at its final entry. For example, 30 entries put position 29 in view.
        layoutManager.scrollToPosition(roomAdapter.list.size() -1);//最后一条开始
        // The timer is started here and again in onResume, so it also restarts after the screen
        // returns to the foreground.
        roomAdapter.startTimer(roomAdapter);

    }





    @Override
    protected void initListeners() {
        super.initListeners();
        // Item clicks only log the position.
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.d(RedPackageActivity.class.getName(),"---position---"+position);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedPackageRoomEvent event){
        MyLog.d(RedPackageActivity.class.getName(),"onRedPackageRoomEvent");

        // Only SCROLL events are handled; any other event type is ignored.
        if(event.getType().equals(RedPackageRoomEvent.SCROLL)){
            RecycleViewUtil.scrollRecycle(rv_left_red_room,this);
            // Adapter data is saved after each scroll, so the stored room reflects the new
            // position.
            roomAdapter.saveData(this);

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  goToLevleDetailEvent(GoLevelActivityEvent event){
        // Acts only while the list is visible. It finishes this screen and opens CoinHomeActivity
        // with 1, where the shortcut in onClick passes 0.
        if(rv_left_red_room.getVisibility() ==View.VISIBLE){
            startActivityAfterFinishThis(CoinHomeActivity.class,1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.d(RedPackageActivity.class.getName(),"onDestroy");
        // The timer and the reward dialog are shut down before unregistering, so no callback
        // touches the finished screen.
        roomAdapter.destoryTimer();
        roomAdapter.closeRewardDialog();
        EventBus.getDefault().unregister(this);
        if (activity == this) {
            activity = null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.d(RedPackageActivity.class.getName(),"onResume");
        roomAdapter.startTimer(roomAdapter);
    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    public void onClick(View v) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // The click sound plays for every click, before the view id is checked.
        rxModelManager.audioUtils.play("http://assets.example/richest_man/audio_effect/clickzq.mp3");
        // Each id is tested on its own; only one can match a given view.
        if(v.getId() == R.id.iv_online_redpackage){
            startActivity(CoinHomeActivity.class,0);
        }
        if(v.getId() == R.id.iv_cash_everday){
            startActivity(CashEverydayActivity.class);
        }
        if(v.getId() == R.id.iv_rain_package){
            startActivity(RedRainActivity.class);
        }
        if(v.getId() == R.id.iv_update){
            startActivity(UpdateEveryDayActivity.class);
        }



    }
}
