/*
 * Drives a red-packet "room" list: addDataList seeds five rows, and once the guide has been seen,
 * startTimer keeps appending a random UPGRADE or REWARD row on the UI thread and posts a scroll
 * event. Binding picks which layout block a row shows from its type and, for REWARD rows, from
 * whether it was opened or has expired. Tapping an unexpired closed packet stores its position,
 * shows a dialog, and the open icon (after an optional reward ad) records a random amount with the
 * server, marks the row opened, saves it and opens the detail screen. The list, clicked position,
 * price, dialog and timers are shared state. addDataList must run before rows bind, and
 * closeRewardDialog and destoryTimer stop the pending work.
 */
package com.ls.rxproject.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.domain.RedpackageType;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.event.GoLevelActivityEvent;
import com.ls.rxproject.event.RedPackageRoomEvent;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**redpackage接口数据适配器
 */
public class RedPackageRoomAdapter extends BaseQuickAdapter<RedPackageLeftModel, BaseViewHolder> implements View.OnClickListener {
    /**
     * Delay before the first timer tick in milliseconds, from 3000 to 5999.
     */
    private int randomStartTime;
    /**
     * Timer period: randomStartTime plus 0 to 4999 ms, so 3000 to 10998 ms.
     */
    private int randomInt;
    /**
     * Starts null; the getInstance calls on it resolve statically, so they still return the
     * manager while the field is empty.
     */
    private RxModelManager rxModelManager;
    private String redPackageType;//红包类型
    /**
     * Index into list of the packet being opened; rewardAfterToservice and nextAction read it
     * after the asynchronous steps.
     */
    private int currentClikcPosition;//当前点击的红包的位置
    /**
     * One shared adapter per process, returned by getInstance.
     */
    private static RedPackageRoomAdapter instance;
    private AlertDialog dialog;
    /**
     * Source of truth for the rows: initDatum, nextAction and saveData all index or save this
     * list, and it is handed to replaceData after each change.
     */
    public ArrayList<RedPackageLeftModel> list = new ArrayList<>();
    /**
     * Views of whichever row was bound last; ll_red_package_left is used only as a Context source
     * and to post work to the UI thread.
     */
    private View ll_red_package_left;
    private static RedPackageActivity mActivity;
    private LinearLayout ll_redpackage_open, ll_redpackage_close, ll_redpackage_overdue;
    private ImageView iv_redpackage_bg, iv_icon_open;
    private LinearLayout ll_welcom, ll_levelupdate, ll_leveltips;
    private TextView tv_levelupdate, tv_open_redpackage_tips, tv_welcom, tv_personNo, tv_yesPlatformIncom, tv_memberIncom;
    private TextView tv_loginDates, tv_todayReds, tv_myLelel, tv_memberlevel, tv_time;
    private double price;
    /**
     * timer appends rows; closeIcontimer delays the dialog close button.
     */
    private Timer timer, timerDely, closeIcontimer;
    private View redpackageDialog;
    private ImageButton ib_close;


    public RedPackageRoomAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each call replaces the static activity, but the adapter and its layout id come only from the
     * first call.
     */
    public static RedPackageRoomAdapter getInstance(RedPackageActivity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new RedPackageRoomAdapter(layoutResId);
        }
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageLeftModel item) {
        this.initView(helper, item);
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * row at another position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    private void initView(BaseViewHolder helper, Object item) {
        ll_red_package_left = helper.getView(R.id.ll_red_package_detail);
        //欢迎
        ll_welcom = helper.getView(R.id.ll_welcom);
        tv_welcom = helper.getView(R.id.tv_welcom);
        tv_personNo = helper.getView(R.id.tv_personNo);
        tv_yesPlatformIncom = helper.getView(R.id.tv_yesPlatformIncom);
        tv_memberIncom = helper.getView(R.id.tv_memberIncom);
        tv_loginDates = helper.getView(R.id.tv_loginDates);
        tv_todayReds = helper.getView(R.id.tv_todayReds);
//，更新等级
        ll_leveltips = helper.getView(R.id.ll_leveltips);
        tv_myLelel = helper.getView(R.id.tv_myLelel);
        tv_memberlevel = helper.getView(R.id.tv_memberlevel);
        ll_levelupdate = helper.getView(R.id.ll_levelupdate);
        tv_levelupdate = helper.getView(R.id.tv_levelupdate);

        //红包

        ll_redpackage_close = helper.getView(R.id.ll_redpackage_close);
        ll_redpackage_overdue = helper.getView(R.id.ll_redpackage_overdue);
        ll_redpackage_open = helper.getView(R.id.ll_redpackage_open);
        tv_open_redpackage_tips = helper.getView(R.id.tv_open_redpackage_tips);
        tv_time = helper.getView(R.id.tv_time);

        this.initDatum(helper, item);
    }

    /**
     * Counts guide displays so initGuid shows the guide at most once per adapter instance, even
     * before the preference is written.
     */
    int num = 0;

    private void initDatum(BaseViewHolder helper, Object item) {
        // Binds only when the element of list at this adapter position is the very object being
        // bound; otherwise the row keeps its views as they are.
        if (list.get(helper.getAdapterPosition()) == item && item instanceof RedPackageLeftModel) {
            RedPackageLeftModel model = (RedPackageLeftModel) item;
            tv_time.setText(TimeUtil.formatTime(model.getTime()));
            // All optional blocks are hidden first, so the type checks below turn on only the
            // block for this row.
            ll_welcom.setVisibility(View.GONE);
            ll_leveltips.setVisibility(View.GONE);
            ll_levelupdate.setVisibility(View.GONE);
            ll_welcom.setVisibility(View.GONE);
            UserModel userModel = rxModelManager.getInstance().userModel;

            if (model.getType().equals(RedpackageType.WELCOM)) {
                ConstUtil.addTextViewColor(tv_welcom, R.string.tv_welcom, "" + userModel.getUser().getGroupNo(), "#FA0404");
                ConstUtil.addTextViewColor(tv_personNo, R.string.tv_personNo, "" + model.getPersonNo(), "#FA0404");
                ConstUtil.addTextViewColor(tv_yesPlatformIncom, R.string.tv_yesPlatformIncom, "" + model.getYesPlatformIncom(), "#FA0404");
                ConstUtil.addTextViewColor(tv_memberIncom, R.string.tv_memberIncom, "" + model.getMemberIncom(), "#FA0404");
                String loginDate = "您的登录天数:" + model.getLoginDates();
                SpannableStringBuilder ssBuilder = ConstUtil.getSpannableStringBuilder("" + model.getLoginDates(), "#FA0404", loginDate);
                tv_loginDates.setText(ssBuilder);
                ll_welcom.setVisibility(View.VISIBLE);


                // The today count is filled only when the layout already shows that view; a hidden
                // view is left untouched.
                if (tv_todayReds.getVisibility() == View.VISIBLE) {
                    String todayReds = "今日红包个数:" + model.getTodayReds();
                    ssBuilder = ConstUtil.getSpannableStringBuilder("" + model.getTodayReds(), "#FA0404", todayReds);
                    tv_todayReds.setText(ssBuilder);
                }


            }
            MyLog.d(RedPackageRoomAdapter.class.getName(), model.getType());
            if (model.getType().equals(RedpackageType.LEVELTIPS)) {
                tv_myLelel.setText("您的等级:" + userModel.getUser().getLevel() + "级");
                ll_leveltips.setVisibility(View.VISIBLE);
                tv_memberlevel.setOnClickListener(this);
            }
            if (model.getType().equals(RedpackageType.UPGRADE)) {
                String congratulations = "恭喜  " + model.getNicaName() + "  升级为" + model.getMyLelel() + "级";
                SpannableStringBuilder ssBuilder = ConstUtil.getSpannableStringBuilder("" + model.getMyLelel(), "#FA0404", congratulations);
                tv_levelupdate.setText(ssBuilder);
                ll_levelupdate.setVisibility(View.VISIBLE);
            }
            // REWARD rows show one of three states: opened (shows the amount and opens the detail
            // screen), overdue (warning toast) or closed (opens the dialog).
            if (model.getType().equals(RedpackageType.REWARD)) {


                if (model.isGet()) {
                    ll_redpackage_close.setVisibility(View.GONE);
                    ll_redpackage_overdue.setVisibility(View.GONE);
                    ll_redpackage_open.setVisibility(View.VISIBLE);
                    String strOpenRedTips = tv_open_redpackage_tips.getResources().getString(R.string.tv_open_redpackage_tips);
                    tv_open_redpackage_tips.setText(strOpenRedTips + " " + model.getPushMoney());
                    ll_redpackage_open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivityExtraDouble(RewardDetailActivity.class, model.getPushMoney(), model.getuUid(), model.getTime());

                        }
                    });
                } else {
                    // Expired when more than ConstData.OVERDUETIME ms have passed since the row's
                    // creation time, which comes from System.currentTimeMillis in
                    // addRedPackageItemUpdateAndRedpackage.
                    if (System.currentTimeMillis() - model.getTime() > ConstData.OVERDUETIME) {
                        ll_redpackage_close.setVisibility(View.GONE);
                        ll_redpackage_overdue.setVisibility(View.VISIBLE);
                        ll_redpackage_open.setVisibility(View.GONE);
                        ll_redpackage_overdue.setOnClickListener(this);
                    } else {
                        ll_redpackage_close.setVisibility(View.VISIBLE);
                        ll_redpackage_overdue.setVisibility(View.GONE);
                        ll_redpackage_open.setVisibility(View.GONE);
                        ll_redpackage_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time rather than bind time so
                                // later inserts or moves are reflected.
                                currentClikcPosition = helper.getAdapterPosition();
                                MyLog.d(RedPackageRoomAdapter.class.getName(), "ll_redpackage_close");
                                showRedPackage(true);
                            }
                        });
                        // Only a closed, unexpired packet can anchor the first-time guide.
                        initGuid(ll_redpackage_close, helper.getLayoutPosition());
                    }
                }

            }

        }
    }

    /**
     * Shows the guide over the first closed packet bound while the GUIDREWARDROOM preference is
     * unset, and records that packet as the one to open.
     */
    private void initGuid(View view, int position) {
        PreferenceUtil sp = PreferenceUtil.getInstance(mActivity);
        Boolean isGuidSeen = sp.getBooleanData("GUIDREWARDROOM");
        if (!isGuidSeen && num == 0) {
            // Closing the guide opens the packet that it points at.
            currentClikcPosition = position;
            showGuid(view, sp);
            num++;
        }
    }

    private void showGuid(View view, PreferenceUtil sp) {

        ConstUtil.showGuidActivity(mActivity, view, R.layout.view_guide_redpackage_room, "rewardpackage_guid", new RxManagerCallback() {

            @Override
            public void guid(String guid) {
                // Only the "hide" signal is handled: it stores the preference, so startTimer can
                // start after this, and opens the pointed packet.
                if (guid.equals("hide")) {
                    MyLog.d(RedPackageRoomAdapter.class.getName(), "hide");
                    sp.putBooleanData("GUIDREWARDROOM", true);
                    // false skips the reward ad whatever ConstUtil.isShowAd returns, because
                    // showReward needs both to be true.
                    showRedPackage(false);

                }
            }
        });

    }


    //初始化数据
    public void addDataList(RedPackageRoomAdapter redPackageRoomAdapter) {
        // Rebuilds the list from scratch as WELCOM, LEVELTIPS, a random type, REWARD and another
        // random type, then hands it to the adapter.
        MyLog.d(RedPackageRoomAdapter.class.getName(), "addDataList");

        RedpackageType typeInstance = RedpackageType.getInstance();
        // A new list replaces the old one, so earlier rows and their indexes are dropped.
        list = new ArrayList<>();

        addRedPackageItemUpdateAndRedpackage(redPackageRoomAdapter, typeInstance, RedpackageType.WELCOM, ConstUtil.randomGroupPersonNum(), 0);
        addRedPackageItemUpdateAndRedpackage(redPackageRoomAdapter, typeInstance, RedpackageType.LEVELTIPS, 0, 0);
        redPackageType = getRandomRedpackageType();
        addRedPackageItemUpdateAndRedpackage(redPackageRoomAdapter, typeInstance, redPackageType, 0, 0);

        redPackageType = RedpackageType.REWARD;
        addRedPackageItemUpdateAndRedpackage(redPackageRoomAdapter, typeInstance, redPackageType, 0, 0);
        redPackageType = getRandomRedpackageType();
        addRedPackageItemUpdateAndRedpackage(redPackageRoomAdapter, typeInstance, redPackageType, 0, 0);
        redPackageRoomAdapter.replaceData(list);
    }

    /**
     * Appends one row built from the task list money values plus random UID, counts, level and
     * nickname, stamped with the current time and not yet opened. The type string is mapped
     * through typeInstance.Types before storing.
     */
    private void addRedPackageItemUpdateAndRedpackage(RedPackageRoomAdapter redPackageRoomAdapter, RedpackageType typeInstance, String redPackageType, int personNum, int loginDates) {
        TaskListModel taskListModel = rxModelManager.getInstance().taskListModel;
        // The platform money is scaled by 10000 before ConstUtil.getaDoubleFix2 is applied to it;
        // the trailing multiply by 1 leaves the value unchanged.
        Double platformMoneyDouble = (Double.valueOf(taskListModel.getPlatformMoney()) * 10000) * 1;
        Double platformMoney = ConstUtil.getaDoubleFix2(platformMoneyDouble);
        Double memberMoney = Double.valueOf(taskListModel.getMemberMoney());
        MyLog.d(RedPackageRoomAdapter.class.getName(), redPackageType);
        list.add(new RedPackageLeftModel(ConstUtil.getUID(), typeInstance.Types.get(redPackageType), ConstUtil.getNumFiveLength(), personNum, platformMoney, memberMoney, loginDates, ConstUtil.randomRedpackageNum(), ConstUtil.randomLevel(), System.currentTimeMillis(), ConstUtil.randomNickname(0), 0, false));
    }

    /**
     * Chooses by the parity of the current millisecond: even gives REWARD and odd gives UPGRADE,
     * e.g. ...3 gives UPGRADE.
     */
    private String getRandomRedpackageType() {
        long currentTimeMillis = System.currentTimeMillis();
        String redPackageType = RedpackageType.UPGRADE;
        if (currentTimeMillis % 2 == 0) {
            redPackageType = RedpackageType.REWARD;
        }
        return redPackageType;
    }

    /**
     * Does nothing until the guide has been dismissed, or while a timer already runs; destoryTimer
     * clears the timer so a later call can start it again.
     */
    public void startTimer(RedPackageRoomAdapter redPackageRoomAdapter) {
        Boolean isGuidSeen = PreferenceUtil.getInstance(mActivity).getBooleanData("GUIDREWARDROOM");
        if (!isGuidSeen) {
            return;
        }
        if (timer != null) {
            return;
        }
        if (timer == null)
            timer = new Timer();

        Random random = new Random();
        randomStartTime = random.nextInt(3000) + 3000;
        // Example: nextInt values 1200 and 2500 give a first tick after 4200 ms and then one every
        // 6700 ms.
        randomInt = random.nextInt(5000) + randomStartTime;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // TimerTask runs on the Timer's background thread, so the row is added through a
                // post to the UI thread.
                startTimerDelay(redPackageRoomAdapter);
            }
        }, randomStartTime, randomInt);

    }

    /**
     * Appends one row on the UI thread, refreshes the adapter from list and posts a SCROLL event
     * for the activity.
     */
    public void startTimerDelay(RedPackageRoomAdapter redPackageRoomAdapter) {
        ll_red_package_left.post(new Runnable() {
            @Override
            public void run() {
                MyLog.d("延时调用时间……getUID---" + ConstUtil.getUID());
                RedpackageType typeInstance = RedpackageType.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                redPackageType = RedpackageType.UPGRADE;
                // Two of the five remainders give REWARD, e.g. a time ending in 7 gives 7 % 5 = 2
                // and so REWARD; 0, 1 and 3 give UPGRADE.
                if (currentTimeMillis % 5 == 2 || currentTimeMillis % 5 == 4) {
                    redPackageType = RedpackageType.REWARD;
                }

                addRedPackageItemUpdateAndRedpackage(redPackageRoomAdapter, typeInstance, redPackageType, 0, 0);
                redPackageRoomAdapter.replaceData(list);
                EventBus.getDefault().post(new RedPackageRoomEvent(RedPackageRoomEvent.SCROLL));
            }
        });

    }


    //数据保存
    public void saveData(RedPackageActivity redPackageActivity) {
        // Saves every row, including the seeded ones; an empty list is skipped.
        if (list.size() > 0) {
            OrmUtils.saveAll(list);
        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        MyLog.d(RedPackageRoomAdapter.class.getName(), "---position---" + position);
        super.setOnItemClick(view, position);
    }

    /**
     * One listener serves the overdue block, the level link and the dialog close button, told
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_redpackage_overdue) {
            MyLog.d(RedPackageRoomAdapter.class.getName(), "ll_redpackage_overdue");
            ToastUtil.getInstance(ll_red_package_left.getContext()).warningShortToast("该红包已过期");
        }
        if (v.getId() == R.id.tv_memberlevel) {
            MyLog.d(RedPackageRoomAdapter.class.getName(), "tv_memberlevel");
            closeRewardDialog();
            EventBus.getDefault().post(new GoLevelActivityEvent());
        }

        if (v.getId() == R.id.ib_close_button) {
            closeRewardDialog();
        }
    }

    /**
     * The ad is shown only when ads are enabled and the caller asked for it; the server step runs
     * once the ad callback reports back, or at once otherwise.
     */
    private void showReward(boolean isShowReward) {
        if (ConstUtil.isShowAd() && isShowReward) {
            ConstUtil.showReward(0, new RxManagerCallback() {

                @Override
                public void httpStatus(Boolean httpStatus) {
                    rewardAfterToservice();
                }
            });
        } else {
            rewardAfterToservice();
        }
    }

    private void rewardAfterToservice() {
        price = ConstUtil.randomRedpackagePrice();//随机金额
        // Rounds half-up to two decimals, e.g. 1.234 becomes 1.23 and 0.125 becomes 0.13.
        price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//最多两位
        // The dialog is closed before the network call, so a failure leaves the packet closed and
        // it can be tapped again.
        closeRewardDialog();
        rxModelManager = rxModelManager.getInstance();
        // Without a logged-in user nothing is recorded: a toast is shown, login is retried and the
        // packet stays closed.
        if (rxModelManager.userModel == null) {
            RxHttpUtil.warningShortToast("网络不稳定,请稍后重试...", mActivity);
            rxModelManager.loginOrReg(null);//重新授权登录
            return;
        }
        RedPackageLeftModel model = list.get(currentClikcPosition);
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, rxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.redpackage, String.valueOf(price), model.getuUid(), 0, rxModelManager.userModel.getUser().getAli_userid());
        // On success the local balance grows by price and nextAction marks the row; on failure the
        // error is reported and the row stays unopened.
        Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d(CoinFragment.class.getName(), data.getData());

                ConstUtil.changeLocalMony(rxModelManager, price);
                nextAction();
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable error) {
                RxHttpUtil.HttpErrorFail(error);
                return super.onFailed(data, error);
            }
        });

    }

    /**
     * Rows are only appended to the end, so currentClikcPosition still points at the same packet
     * when the server answers, unless addDataList rebuilt the list meanwhile.
     */
    private void nextAction() {
        RedPackageLeftModel model = list.get(currentClikcPosition);
        model.setGet(true);
        model.setPushMoney(price);

        // The opened state and amount are saved so the row stays opened after a reload.
        OrmUtils.saveOne(model);

        // Rebinding this row switches it to the opened block with the amount.
        notifyItemChanged(currentClikcPosition);
        closeRewardDialog();

        mActivity.startActivityExtraDouble(RewardDetailActivity.class, price, model.getuUid(), model.getTime());

        // price is cleared after being used for the balance, the saved row and the detail screen.
        price = 0.0;
        ConstUtil.changeTaskDate(TimeLineType.redpackage);
    }


    /**
     * Builds the opening dialog from a fresh inflate on each call; isShowReward is passed on to
     * showReward when the open icon is tapped.
     */
    private void showRedPackage(boolean isShowReward) {

        RxModelManager modelManager = RxModelManager.getInstance();
        modelManager.audioUtils.play("http://media.example/richest_man/audio_effect/red_envelope_coming.mp3");
        LayoutInflater inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        redpackageDialog = inflater.inflate(R.layout.dialog_redpackage_room, null);

        TextView tv_redpackage_tips = redpackageDialog.findViewById(R.id.tv_redpackage_tips);
        ib_close = redpackageDialog.findViewById(R.id.ib_close_button);
        iconcloseShow();

        iv_redpackage_bg = redpackageDialog.findViewById(R.id.iv_redpackage_bg);
        iv_icon_open = redpackageDialog.findViewById(R.id.iv_icon_open);
        iv_icon_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReward(isShowReward);
            }
        });

        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(ll_red_package_left.getContext());
        customizeDialog.setView(redpackageDialog);

        dialog = customizeDialog.create();
        // Not cancelable, so it closes only through the close button, the level link or the
        // opening flow.
        dialog.setCancelable(false);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // Minimum width is 70% of the display, e.g. 1080 px wide gives 756 px.
        int dialogWidth = (int) (display.getWidth() * 0.7);
        redpackageDialog.setMinimumWidth(dialogWidth);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        dialog.show();
        // Places a native ad view of 340 by 200 inside the dialog layout.
        ConstUtil.showNative(redpackageDialog, 340, 200, false, null);

    }

    /**
     * Shows the close button at once unless ConstData.deLayShowClose is set; then it appears after
     * ConstData.delayShowIconTime ms.
     */
    private void iconcloseShow() {
        if (!ConstData.deLayShowClose) {
            showCloseIcon();
            return;
        }
        // Only one delay may be pending; closeRewardDialog cancels it and clears the field so the
        // next dialog can schedule its own.
        if (closeIcontimer != null) {
            return;
        }
        if (closeIcontimer == null)
            closeIcontimer = new Timer();
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Fires on the Timer thread, so showCloseIcon posts the view change to the UI
                // thread.
                showCloseIcon();

            }
        }, ConstData.delayShowIconTime);
    }

    private void showCloseIcon() {
        ll_red_package_left.post(new Runnable() {
            @Override
            public void run() {
                ib_close.setVisibility(View.VISIBLE);
                ib_close.setOnClickListener(RedPackageRoomAdapter.this);
            }
        });

    }



    public void closeRewardDialog() {
        // Clearing the field lets this run repeatedly; the opening flow, the click handler and the
        // level link all call it.
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
            dialog = null;
        }
        // A close-button delay still pending is cancelled so it cannot act on a closed dialog.
        if (closeIcontimer != null) {
            closeIcontimer.cancel();//定时器销毁
            closeIcontimer = null;
        }
    }

    /*任务销毁*/

    public void destoryTimer() {
        // Stops the row timer and any close-button delay; the cleared fields let startTimer and
        // iconcloseShow create new timers.
        if (timer != null) {
            timer.cancel();//定时器销毁
            timer = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();//定时器销毁
            closeIcontimer = null;
        }
    }

}
