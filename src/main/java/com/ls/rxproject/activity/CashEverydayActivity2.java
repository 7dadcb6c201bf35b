/*
 * Runs a daily-withdrawal lucky-draw screen. initDatum fetches the day's withdrawal data through
 * RxModelManager and fills the coupon and draw-count labels. A click on the draw button spins
 * LuckyMonkeyPanelView and, about five seconds later, stops it on a slot picked by
 * checkLuckyDrawData. That grade and the static getMoney, getRedPackage and isAbleGet fields feed
 * the public videoAfterAction, which draws again, shows the cash dialog or shows the red-packet
 * dialog. The static activity and instance fields point at the live screen so those dialogs have a
 * host, and onPause and onDestroy close any dialog still open.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxbase.activity.BaseTitleActivity;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.luckydraw.LuckyMonkeyPanelView;
import com.ls.rxproject.dialog.DialogUtil;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;

public class CashEverydayActivity2 extends BaseTitleActivity implements View.OnClickListener {
	private RxModelManager rxModelManager;
	private static CashEverydayActivity2 activity;
	private static CashEverydayActivity2 instance;
	private TextView tv_title;
	private View showDialog;
	private ImageButton ib_close_button;
	private View iv_icon_open;
	/**
	 * Time of the last started draw in epoch milliseconds; it starts at 0, so the first click
	 * passes the five-second check in startLuckDraw.
	 */
	private long drawTime;
	private Timer timer;

	public static CashEverydayActivity2 getInstance() {
		if (null == instance) {
			instance = new CashEverydayActivity2();
		}
		return instance;
	}

	private static final Handler handler = new Handler();

	/**
	 * Last grade from checkLuckyDrawData; the shown paths give 1, 2, 3 or 6, and it starts at 1.
	 */
	private int MARK_LUCKY = 1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_everyday);
		// getInstance hands out the screen on show, not an instance without views.
		activity = instance = this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		changeStatusColor();
		toolbar.setTitle("");
		tv_title = findViewById(R.id.tv_title_rx);
		tv_title.setText("每日提现");
		tv_cash_tips_num = findViewById(R.id.tv_cash_tips_num);
		tv_lucky_draw_times = findViewById(R.id.tv_lucky_draw_times);
		initLukyDraw();

	}

	@Override
	protected void initDatum() {
		super.initDatum();
		rxModelManager = RxModelManager.getInstance();
		rxModelManager.findDailyWithdrawal(new RxManagerCallback() {
			@Override
			public void httpStatus(Boolean isStatus) {
				initViewData();
			}
		});

	}

	/**
	 * Called from the findDailyWithdrawal callback whatever isStatus reports; it reads the static
	 * cashEveryDayMOdel result for the coupon count and the draw count shown with a 次 suffix.
	 */
	private void initViewData() {
		rxModelManager = RxModelManager.getInstance();
		tv_cash_tips_num.setText(String.valueOf(RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon()));
		tv_lucky_draw_times.setText(RxModelManager.cashEveryDayMOdel.getResult().getTimeDates() + "次");//抽奖次数
	}

	private LuckyMonkeyPanelView luckyPanelView;
	private TextView tv_cash_tips_num;
	private RelativeLayout mDrawBtn;
	private TextView tv_lucky_draw_times;

	private void initLukyDraw() {
		luckyPanelView = findViewById(R.id.lucky_updatelevel_panel);
		mDrawBtn = findViewById(R.id.id_updatelevel_btn);
		mDrawBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLuckDraw();
			}
		});
	}
	/**
	 * Clears isAbleGet, then stores a fresh grade; checkLuckyDrawData may also set getMoney to 0.1
	 * as a side effect.
	 */
	private   void startCheckLuckyDraw(){
		isAbleGet=false;
		MARK_LUCKY = checkLuckyDrawData();
	}

	/**
	 * A click within 5000 ms of the previous start only shows a warning toast, e.g. one 3200 ms
	 * after drawTime; a click while the wheel still spins is dropped without a message. drawTime
	 * is set before getLuck so its delay counts from this start.
	 */
	private void startLuckDraw() {
		if (System.currentTimeMillis() - drawTime < 5000) {
			ToastUtil.getInstance(
					this).warningShortToast("心急吃不了热豆腐，请5秒后再点击哦");
			return;
		}
		if (!luckyPanelView.isGameRunning()) {
			drawTime = System.currentTimeMillis();
			luckyPanelView.startGame();
			getLuck();
		}
	}
	/**
	 * Static, so these values are shared across instances: checkLuckyDrawData sets getMoney to 0.1
	 * for grade 2, and videoAfterAction reads and resets them.
	 */
	public static boolean isAbleGet=false;
	private static double getMoney = 0;
	private static double getRedPackage = 0;

	/**
	 * With a grade-2 result pending (getMoney 0.1), a false isAbleGet starts another draw, while a
	 * true one resets both flags and shows the cash dialog; otherwise a positive getRedPackage is
	 * reset and the red-packet dialog shown.
	 */
	public void videoAfterAction() {
		if (getMoney==0.1) {
			if (!isAbleGet) {
				startLuckDraw();
			}else{
				MyLog.d(CashEverydayActivity2.class.getName(), "弹出提现界面  提现");
				isAbleGet=false;
				getMoney=0;
				showCashDialog();
			}
		}else if (getRedPackage>0){
			getRedPackage=0;
			MyLog.d(CashEverydayActivity2.class.getName(), "弹出红包界面");
			checkAndShowDialog();
		}

	}

	private void showCashDialog() {
		// Posted through the static activity's UI thread so it works when called off the main
		// thread; DialogUtil wires the close button.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_push_cash);
				ib_close_button = showDialog.findViewById(R.id.ib_close_button);
				DialogUtil.getInstance().iconcloseShow(activity, ib_close_button, true, null);

			}
		});
	}

	private void checkAndShowDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_redpackage_luckydraw);
				// When showDialog returns null no click handler is attached; otherwise the open
				// icon routes to this screen's onClick.
				if (null != showDialog) {
					iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
					iv_icon_open.setOnClickListener(activity);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogUtil.getInstance().closeDialog();
		DialogUtil.getInstance().dismiss();
		showDialog = null;
		// Only the screen currently held in the statics clears them, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (activity == this) {
			activity = instance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DialogUtil.getInstance().closeDialog();
		DialogUtil.getInstance().dismiss();
		showDialog = null;
	}

	public void showDialogThree() {
		MyLog.d(CashEverydayActivity2.class.getName(), "showDialogThree");
	}

	public void videoEnd() {
		MyLog.d(CashEverydayActivity2.class.getName(), "videoEnd");
	}

	/**
	 * Stops the wheel five seconds after drawTime: with drawTime set 120 ms ago the delay is 4880
	 * ms, and once 5000 ms have passed it is 0.
	 */
	private void getLuck() {
		long delayMillis=0;
		long time = System.currentTimeMillis()-drawTime;
        if (time<5000)delayMillis=5000-time;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The delayed post can fire after the user has left; a finishing activity skips
				// the stop.
				if (isFinishing()) return;
				MARK_LUCKY=checkLuckyDrawData();
				int position = getPrizePosition(MARK_LUCKY);
				luckyPanelView.tryToStop(position);
				luckyPanelView.setGameListener(new LuckyMonkeyPanelView.LuckyMonkeyAnimationListener() {

					@Override
					public void onAnimationEnd() {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
							}
						}, 1000);
					}
				});
			}
		}, delayMillis);
	}
	/**
	 * Grade 2 when day-push money is not flagged, or when it is flagged and the time-dates count
	 * is below 2; both paths also set getMoney to 0.1. Otherwise the current millisecond modulo 5
	 * decides: 1 gives grade 3, 3 gives grade 6, anything else grade 1, e.g. 1006 % 5 = 1 gives
	 * grade 3.
	 */
	private int checkLuckyDrawData() {
			   // Not loaded (the request failed): the plain grade, as below.
			   if (RxModelManager.cashEveryDayMOdel == null) {
				   return 1;
			   }
			   if (!RxModelManager.cashEveryDayMOdel.getResult().getDayPushMoney()) {
					getMoney =0.1;
					return 2;
			   } else if (RxModelManager.cashEveryDayMOdel.getResult().getDayPushMoney()
							&& RxModelManager.cashEveryDayMOdel.getResult().getTimeDates().intValue()< 2) {
					   getMoney =0.1;
				 return 2;
			    } else {
				   long time = System.currentTimeMillis();
					if(time%5==1) return 3;
					if(time%5==3) return 6;
					return 1;
			   }

	}
	/**
	 * Grades 1 to 8 map to panel slots 0 to 7 (grade minus one); any other value passes through
	 * unchanged, e.g. 9 stays 9.
	 */
	private int getPrizePosition(int prizeGrade) {
		switch (prizeGrade){
			case 1:return 0;
			case 2:return 1;
			case 3:return 2;
			case 4:return 3;
			case 5:return 4;
			case 6:return 5;
			case 7:return 6;
			case 8:return 7;
			default:return prizeGrade;

		}
	}

	/**
	 * Text for grades 1 to 6; any other grade gives an empty string.
	 */
	private String getPrizeName(int grade) {
		String name = "";
		switch (grade) {
			case 1:
				name = "iPhone 8 手机一部";
				break;
			case 2:
				name = "Beats 耳机一副";
				break;
			case 3:
				name = "周大福转运珠一颗";
				break;
			case 4:
				name = "小米体重称一个";
				break;
			case 5:
				name = "暴风魔镜VR眼镜一副";
				break;
			case 6:
				name = "爱奇艺月卡会员";
				break;
			default:
				name = "";
				break;

		}
		return name;
	}

	@Override
	public void onClick(View v) {
		// Only the red-packet open icon is handled: the dialog is dismissed and
		// RewardDetailActivity opens with the double extra 5.0.
		if (v.getId()==R.id.iv_icon_open){
			DialogUtil.getInstance().dismiss();
			startActivityExtraDouble(RewardDetailActivity.class,5.0, null,0L);
		}
	}
}
