/*
 * Shows the detail of a received red packet: the amount from the intent, plus either the packet's
 * split entries or, when no UUID extra arrives, a native ad in place of the list. With a UUID, the
 * entries for that packet come from OrmUtils and are shuffled into the shared RewardDetailAdapter;
 * if none are stored, the adapter generates them from the UUID, price and time. The adapter's
 * count and total then fill the summary line. A one-time guide over the close button and stored
 * preference flags decide whether closing just finishes or moves on to CoinHomeActivity.
 */
package com.ls.rxproject.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ls.game.rxtoolbar.common.Constant;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.RedPackageRoomAdapter;
import com.ls.rxproject.adapter.RewardDetailAdapter;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;

import java.util.ArrayList;
import java.util.Collections;

public class RewardDetailActivity extends BaseCommonActivity implements View.OnClickListener {


    private Button bt_close;
    private ScrollView sv;

    private LinearLayoutManager layoutManager;

    private RecyclerView rv;

    private ImageButton ib_back;


    private String uuid;

    private RewardDetailAdapter adapter;

    private TextView tv_money;
    private TextView tv_total_desc;

    /**
     * True when the screen opens without a UUID extra; it then shows an ad instead of the entry
     * list.
     */
    private boolean isNotRedpackageRoom = false;
    private double price;
    private long time;
    private FrameLayout container;
    private LinearLayout ll_redpackage_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every create, so only this launch's extras decide the mode.
        isNotRedpackageRoom = false;
        uuid = extraData(Constant.UUID);
        if(uuid ==null){
            isNotRedpackageRoom = true;
        }
        price = extraDouble(Constant.REWARDMONEY);
        time = extraLong(Constant.TIME);



        setContentView(R.layout.activity_reward_detail);
        fullScreen();
        changeStatusColor();



    }

    @Override
    protected void initViews() {
        super.initViews();
        ib_back = findViewById(R.id.ib_back);
        tv_money = findViewById(R.id.tv_money);
        bt_close = findViewById(R.id.bt_close);
        sv = findViewById(R.id.sv);
        rv = findViewById(R.id.rv);
        tv_total_desc = findViewById(R.id.tv_total_desc);
        // The double amount is shown as-is with the currency text appended. For example, 1.5 shows
        // as 1.5元.
        tv_money.setText(price + "元");
        container = findViewById(R.id.container);
        ll_redpackage_list = findViewById(R.id.ll_redpackage_list);
        final PreferenceUtil sp = PreferenceUtil.getInstance(RewardDetailActivity.this);
        // The guide shows only while this flag is false. Hiding it sets both flags, so later
        // presses of bt_close just finish.
        final Boolean RewardDetailActivityGuid = sp.getBooleanData("REWARDDETAILACTIVITYGUIT");
        if (!RewardDetailActivityGuid) {
            ConstUtil.showGuidActivity(RewardDetailActivity.this, bt_close, R.layout.view_guide_redpackage_detail, "rewarddetailclose", new RxManagerCallback() {
                @Override
                public void guid(String status) {
                    // Only the "hide" status acts; other statuses are ignored.
                    if (status.equals("hide")) {
                        sp.putBooleanData("REWARDDETAILACTIVITYKEY", true);
                        sp.putBooleanData("REWARDDETAILACTIVITYGUIT", true);
                        MyLog.d(RedPackageRoomAdapter.class.getName(), "hide");
                        ConstUtil.isRewardDetail = true;
                        if (isNotRedpackageRoom) {
                            finish();
                        } else {
                            startActivityAfterFinishThis(CoinHomeActivity.class, 1);
                        }
                    }
                }
            });

        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ib_back.setOnClickListener(this);
        bt_close.setOnClickListener(this);
    }

    @Override
    protected void initDatum() {
        super.initDatum();

        // The no-UUID branch returns early, so rv and adapter are never set up; onDestroy's null
        // check covers that.
        if(isNotRedpackageRoom){
            ll_redpackage_list.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            ConstUtil.showNative(container, 340, 200, false,null);
            return;
        }else {
            ll_redpackage_list.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }


        rv.setHasFixedSize(true);
        // Vertical scrolling is switched off on the list itself.
        layoutManager = new LinearLayoutManager(getMainActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }    };

        rv.setLayoutManager(layoutManager);
        adapter = RewardDetailAdapter.getInstance(RewardDetailActivity.this, R.layout.adapter_red_package_detail_item);
        ArrayList<RewardDetailModel> models = OrmUtils.findToadyRedpackageDetailDatum(uuid);
        // Stored entries are shuffled before being priced and extended with random ones for this
        // UUID. With none stored, the adapter builds the whole list from the UUID, price and time.
        if( models!=null &&models.size()>0) {
            Collections.shuffle(models);
            adapter.list = models;
            adapter.addPrice(adapter,models);
            adapter.addRandomList(adapter,uuid);
        }else {
            adapter.addDataList(adapter,uuid,price,time);
        }
        rv.setAdapter(adapter);
        rv.scrollToPosition(0);
        // Read after the adapter is filled, since redLength and totalMoney are set by the calls
        // above.
        String msg = adapter.redLength + "个红包,共" + adapter.totalMoney + "元";
        tv_total_desc.setText(msg);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter stays null on the no-UUID path.
        if(adapter!= null) {
            adapter.destoryData();
        }

    }

    @Override
    public void onClick(View v) {
        // With a UUID, the first close goes to CoinHomeActivity with 1 and records the key, so
        // every later close just finishes.
        if(v.getId() == R.id.bt_close){
            if(isNotRedpackageRoom){
                finish();
            }else {
                final PreferenceUtil sp = PreferenceUtil.getInstance(getApplicationContext());
                Boolean isclose = sp.getBooleanData("REWARDDETAILACTIVITYKEY");
                if(isclose){
                    finish();
                }else {
                    startActivityAfterFinishThis(CoinHomeActivity.class,1);
                    sp.putBooleanData("REWARDDETAILACTIVITYKEY", true);
                }

            }
        }

        if(v.getId() == R.id.ib_back){
            finish();
        }



    }


    /**
     * Replaces the translucent status bar with a solid fixed colour.
     */
    @Override
    protected void changeStatusColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#F35441"));

        //状态栏使用深色图标
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
