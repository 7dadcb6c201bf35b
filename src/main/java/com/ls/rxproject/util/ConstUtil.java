/*
 * Static helpers for a reward app, with no instance state. They generate random identifiers,
 * letters, nicknames, levels, amounts and avatar numbers, round money to two decimals, color part
 * of a TextView's text, and request native and reward-video ads. They also throttle repeated
 * clicks, send task types to screens or task SDKs, check game-task completion, upload a lottery
 * coupon and show newbie-guide overlays. Shared static fields carry state between calls: each
 * isDoubleClikc overload keeps its own last-allowed timestamp, and randomNickname reuses the
 * static random. Many methods dereference RxModelManager.getInstance() fields or
 * rXmanager.application, so those must already be populated before the call.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.duoyou.task.openapi.DyAdApi;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.fendasz.moku.planet.utils.PhoneInfoUtils;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.RxHttpUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserNomalActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.dialog.DialogGameUtil;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.duoyou.DuoyouUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.rxfloat.GameTaskFloatUtil;
import com.ls.rxproject.xianwan.XianWanUtil;
import com.ls.rxproject.xlx.XlxUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Every member is static, so the timestamps and flags below are shared process-wide by all
 * callers.
 */
public class ConstUtil {
    /**
     * Holds the formatted string only while addTextViewColor runs; it is reset to null afterwards.
     */
    private static String content;
    /**
     * Created lazily by randomNickname and replaced whenever that method has to pick a length
     * itself.
     */
    private static Random random;
    /**
     * Reassigned by changeTaskDate and goActionTask; the login callbacks in goActionTask read this
     * field when they fire, not a captured local.
     */
    private static RxModelManager rxModelManager;
    /**
     * Time in milliseconds of the last call that isDoubleClikc(Context) let through; the 0 start
     * lets the first call pass.
     */
    static long clickTime = 0;
    static long intervalTime = 10000;
    /**
     * Last allowed time for the 30-second isDoubleClikc(Context, boolean) overload, kept apart
     * from clickTime so the two windows don't block each other.
     */
    static long guidTime = 0;
    static long guidIntervalTime = 30000;
    /**
     * Last allowed time for isDoubleClikc(Context, long), shared by every caller of that overload
     * whatever interval each one passes.
     */
    public static long customClickTime = 0;
    public static int num = 0;
    public static boolean isRewardDetail = false;
    public static boolean isAnwserBack = false;
    public static boolean goAnwserBack = false;
    public static boolean taskcomplete = false ;

    /**
     * A random UUID string of 36 characters, hyphens included, so each call gives a new value.
     */
    public static String getUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns 0 to endNum - 1, e.g. getNum(5) gives 0 to 4; a zero or negative endNum returns 0
     * instead of letting nextInt throw.
     */
    public static int getNum(int endNum) {
        if (endNum > 0) {
            Random random = new Random();
            return random.nextInt(endNum);
        }
        return 0;
    }

    /**
     * startNum is inclusive and endNum exclusive, e.g. (3, 7) gives 3 to 6; when endNum is not
     * above startNum the result is 0, even if 0 lies outside the range.
     */
    public static int getNum(int startNum, int endNum) {
        if (endNum > startNum) {
            Random random = new Random();
            return random.nextInt(endNum - startNum) + startNum;
        }
        return 0;
    }

    /**
     * 65 is 'A' in ASCII, so adding 0 to 25 gives one uppercase letter A to Z.
     */
    public static String getLargeLetter() {
        return String.valueOf((char) (new Random().nextInt(26) + 65));
    }

    /**
     * Builds size independent uppercase letters; a size of 0 or below returns an empty string.
     */
    public static String getLargeLetter(int size) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            buffer.append((char) (random.nextInt(26) + 65));
        }
        return buffer.toString();
    }

    /**
     * 97 is 'a', so this gives one lowercase letter a to z.
     */
    public static String getSmallLetter() {
        return String.valueOf((char) (new Random().nextInt(26) + 97));
    }

    public static String getSmallLetter(int size) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            buffer.append((char) (random.nextInt(26) + 97));
        }
        return buffer.toString();
    }

    /**
     * Each position flips a coin between a lowercase letter and one digit 0 to 9, so the result is
     * always exactly size characters long.
     */
    public static String getNumSmallLetter(int size) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            if (random.nextInt(2) % 2 == 0) {
                buffer.append((char) (random.nextInt(26) + 97));
            } else {
                buffer.append(random.nextInt(10));
            }
        }
        return buffer.toString();
    }

    /**
     * Same coin flip as getNumSmallLetter, but with uppercase letters, so about half the
     * characters are digits.
     */
    public static String getNumLargeLetter(int size) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            if (random.nextInt(2) % 2 == 0) {
                buffer.append((char) (random.nextInt(26) + 65));
            } else {
                buffer.append(random.nextInt(10));
            }
        }
        return buffer.toString();
    }

    /**
     * Per position: one half digit, one quarter uppercase, one quarter lowercase, because the
     * letter branch flips a second coin.
     */
    public static String getNumLargeSmallLetter(int size) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            if (random.nextInt(2) % 2 == 0) {
                if (random.nextInt(2) % 2 == 0) {
                    buffer.append((char) (random.nextInt(26) + 65));
                } else {
                    buffer.append((char) (random.nextInt(26) + 97));
                }
            } else {
                buffer.append(random.nextInt(10));
            }
        }
        return buffer.toString();
    }

    /**
     * nextInt(99999) gives 0 to 99998, and values below 10000 get 10000 added (0 becomes 10000,
     * 9999 becomes 19999). The result is always five digits, and 10000 to 19999 come up twice as
     * often as the rest.
     */
    public static int getNumFiveLength(){
        int intCount = new Random().nextInt(99999);
        if(intCount < 10000){
            intCount = intCount + 10000;
        }
        return intCount;
    }

    //TextView的属性设置
    public static void addTextViewColor(TextView view, int resID, String coloredText, String color) {
        // The resource string is formatted with coloredText as its argument, so that same text can
        // then be found and colored.
        content = view.getResources().getString(resID, coloredText);
        // Only the first occurrence of coloredText is colored, since the builder locates it with
        // indexOf.
        SpannableStringBuilder builder = getSpannableStringBuilder(coloredText, color, content);
        view.setText(builder);
        // Clearing the static field keeps the formatted string from lingering after the call.
        content = null;
    }

    //拼接SpannableStringBuilder
    public static SpannableStringBuilder getSpannableStringBuilder(String coloredText, String color, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int start = content.indexOf(coloredText);
        // Color.parseColor throws IllegalArgumentException for a string it can't parse; this
        // happens before the match is checked, so a bad color fails even when the text is absent.
        ForegroundColorSpan buleSpan = new ForegroundColorSpan(Color.parseColor(color));
        // The span is set only when coloredText is found; no match leaves the text uncolored.
        if (start >= 0) {
            // For content "Earn 5 coins" and coloredText "5", start is 5 and the span covers index
            // 5 up to 6. EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge uncolored.
            builder.setSpan(buleSpan, start, start + coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    //随机名字
    public static String randomNickname(int length) {
        // Any length below 2 (the == 0 test is already included) picks 0 to 5 and clamps it to 2
        // to 5. Because 0, 1 and 2 all become 2, two characters comes up half the time, while 3, 4
        // and 5 each come up one time in six.
        if (length == 0 || length < 2) {
            random = new Random();
            length = random.nextInt(6);
            if (length < 2) {
                length = 2;
            }
            if (length > 5) {
                length = 5;
            }
        }
        // A caller passing length 2 or more skips the block above, so the shared random may still
        // be null on the first call.
        if (random == null) {
            random = new Random();
        }
        StringBuilder stringBuilder = new StringBuilder();
        String xing = ConstData.givenName;
        int index;
        for (int m = 0; m < length; m++) {
            // index runs 0 to length - 3, so the last two characters of ConstData.givenName are
            // never chosen, and that string needs at least three characters or nextInt throws.
            // Picks are independent, so characters can repeat.
            index = random.nextInt(xing.length() - 2);
            char newName = xing.charAt(index);
            stringBuilder.append(newName);
        }
        return stringBuilder.toString();
    }

    //提现排行榜等级随机
    public static int randomLevel() {
        long timeMillis = System.currentTimeMillis();
        // Tracing the checks below: time 30 hits %6 first, then %5 == 0 overrides it with 16 to
        // 24. Time 7 gives 8 to 16, time 6 keeps the %6 value of 0 to 2, and time 1 matches
        // nothing and stays 0.
        int level = 0;
        Random random = new Random();

        // The %5 checks below run after this one and overwrite level whenever one matches. When
        // none matches, level keeps this 0 to 2 value or stays 0.
        if (timeMillis % 6 == 0) {
            level = random.nextInt(3);
        }
        if (timeMillis % 5 == 0) {
            level = random.nextInt(9) + 16;
        }
        // A remainder of 0 gives 16 to 24, 4 gives 12 to 20, and 2 or 3 gives 8 to 16.
        if (timeMillis % 5 == 4) {
            level = random.nextInt(9) + 12;
        }
        if (timeMillis % 5 == 3 || timeMillis % 5 == 2) {
            level = random.nextInt(9) + 8;
        }
        // Raising 0 to 1 makes the overall result 1 to 24; the %6 branch therefore yields 1 or 2.
        if (level < 1) {
            level = 1;
        }
        if (level > 24) {
            level = 24 - 1;
        }
        return level;
    }

    //群聊随机人数
    public static int randomGroupPersonNum() {
        // nextInt(200) + 200 gives 200 to 399.
        int groupPerson = new Random().nextInt(200) + 200;
        if (groupPerson > 400) {
            groupPerson = 400;
        }
        return groupPerson;
    }

    //红包聊天数
    public static int randomRedpackageNum() {
        // Gives 100 to 199.
        int randomNum = new Random().nextInt(100) + 100;
        if (randomNum > 200) {
            randomNum = 200;
        }
        return randomNum;
    }

    //随机聊天金额
    public static double randomRedpackagePrice() {
        double moneyData = Math.random();
        // The default multiplier 4 applies when the millisecond clock leaves remainder 4 modulo 5;
        // the checks below set 2, 3, 1 and 5 for remainders 2, 3, 1 and 0.
        int multiplier = 4;
        // Each check reads the clock afresh, so if it ticks between checks, a later check can
        // overwrite an earlier one or none may match.
        if (System.currentTimeMillis() % 5 == 2) {
            multiplier = 2;
        }
        if (System.currentTimeMillis() % 5 == 3) {
            multiplier = 3;
        }
        if (System.currentTimeMillis() % 5 == 1) {
            multiplier = 1;
        }
        if (System.currentTimeMillis() % 5 == 0) {
            multiplier = 5;
        }
        // Only multiplier 5 can exceed 4, and such values are scaled by 0.4, e.g. 0.9 × 5 = 4.5
        // becomes 1.8. The 0.01 floor then keeps the amount above zero, so results run from 0.01
        // to 4.
        moneyData = moneyData * multiplier;
        if (moneyData > 4) {
            moneyData = moneyData * 0.4;
        }
        if (moneyData < 0.01) {
            moneyData = 0.01;
        }
        return moneyData;
    }

    //随机已领金额
    public static double randomRedpackageRecord() {
        double moneyData = Math.random();
        // Remainders 2, 3, 1 and 0 set multipliers 2, 3, 4 and 1; remainder 4 keeps 12. As in
        // randomRedpackagePrice, each check rereads the clock.
        int multiplier = 12;
        if (System.currentTimeMillis() % 5 == 2) {
            multiplier = 2;
        }
        if (System.currentTimeMillis() % 5 == 3) {
            multiplier = 3;
        }
        if (System.currentTimeMillis() % 5 == 1) {
            multiplier = 4;
        }
        if (System.currentTimeMillis() % 5 == 0) {
            multiplier = 1;
        }
        // No floor or cap is applied here, so the result can be 0 and stays below 12.
        moneyData = moneyData * multiplier;
        return moneyData;
    }

    //随机头像
    public static String randomAvatar() {
        // nextInt(2000) gives 0 to 1999, and 0 is raised to 1, so the number is 1 to 1999.
        int number = new Random().nextInt(2000);
        if (number < 1) {
            number = 1;
        }
        if (number > 2000) {
            number = 2000;
        }
        // The string is left-padded with zeros to four digits: 7 becomes "0007", 42 "0042", 345
        // "0345", and 1999 is unchanged.
        String avatar = String.valueOf(number);
        if (avatar.length() == 1) {
            avatar = "000" + avatar;
        }
        if (avatar.length() == 2) {
            avatar = "00" + avatar;
        }
        if (avatar.length() == 3) {
            avatar = "0" + avatar;
        }
        return avatar;
    }

    //获取应用名称
    public static synchronized String getAppName() {
        if (rXmanager.application == null) {
            return "01";
        }
        try {
            PackageManager packageManager = rXmanager.application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(rXmanager.application.getPackageName(), 0);
            int res = packageInfo.applicationInfo.labelRes;
            return rXmanager.application.getResources().getString(res);
        } catch (Exception e) {
            e.printStackTrace();
            return "01";
        }
    }

    public static String getAndroidID() {
        // Needs rXmanager.application set; the + "" turns a null result from Settings into the
        // text "null" rather than a null reference.
        String android_id = Settings.Secure.getString(rXmanager.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id + "";
    }

    /**
     * "#.00" keeps exactly two decimals and an optional integer part, so 3.14159 formats as "3.14"
     * and 0.5 as ".50", which Double.valueOf reads back as 0.5.
     */
    public static Double getaDoubleFix2(Double data) {
        //设置保留位数
        // A dot as the decimal separator whatever the device's locale, so that Double.valueOf
        // reads it back.
        DecimalFormat dFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String text = dFormat.format(data);
        return Double.valueOf(text);
    }

    //四舍五入保留两位小数
    public static Double getaDoubleFix2(int data) {
        // An int has no fraction, so 5 becomes "5.00" and then 5.0; the value is only converted,
        // not changed.
        DecimalFormat dFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String text = dFormat.format(data);
        return Double.valueOf(text);
    }

    public static Double getaDoubleFix2(String data) {
        // Unlike the other overloads this one does no rounding, so "12.345" stays 12.345, and
        // non-numeric text throws NumberFormatException.
        return Double.valueOf(data);
    }


    public static void changeTaskDate(String type) {
        //更新任务列表本地数据的完成次数
        rxModelManager = RxModelManager.getInstance();
        List<TaskListModel.TaskListDataBean> taskListData = rxModelManager.taskListModel.getTaskListData();
        // Every task whose type matches is incremented, so duplicate entries of one type each gain
        // 1.
        for (TaskListModel.TaskListDataBean task : taskListData) {
            if (task.getType().equals(type)) {
                task.setLength(task.getLength() + 1);
            }
        }
    }

    //在start和end之间随机金额
    public static double creatRandomBetweenMoney(double start, double end, boolean isPercent) {
        Random random = new Random();
        // With start 1 and end 3 the raw value lies from 1 up to 3. When isPercent is set, values
        // of 1 or more are cut to 60 %, e.g. 2.5 becomes 1.5, while values under 1 are kept. The
        // double is boxed to call the Double overload for two-decimal rounding.
        double moneyData = Math.abs(random.nextDouble() * (end - start)) + start;
        if (moneyData >= 1 && isPercent) {
            moneyData = moneyData * 0.6;
        }
        return ConstUtil.getaDoubleFix2(moneyData);
    }

    public static int creatRandomIntBetween(int start, int end) {
        Random random = new Random();
        // start is inclusive and end exclusive; an end not greater than start makes nextInt throw
        // IllegalArgumentException.
        return random.nextInt(end - start) + start;
    }

    //修改用户本地余额
    public static void changeLocalMony(RxModelManager rxModelManager, double updateMoney) {
        // The stored balance is a string: it is parsed, the change added, the sum rounded to two
        // decimals and written back. E.g. "10.5" plus 0.25 gives 10.75, stored as "10.75".
        String money = rxModelManager.userModel.getUser().getMoney();
        double currentMoney = ConstUtil.getaDoubleFix2(money);
        updateMoney += currentMoney;
        // Rounding after the add keeps the stored string at two decimals even when the sum of
        // doubles carries a tiny binary error.
        updateMoney = ConstUtil.getaDoubleFix2(updateMoney);
        rxModelManager.userModel.getUser().setMoney(String.valueOf(updateMoney));
    }

    public static String getTaskType(String type) {
        // Maps a TimeLineType constant to its display label; a type that matches none falls
        // through to the unknown-task label.
        String taskType = "";
        if (type.equals(TimeLineType.anwser)) {
            taskType = "答题赚钱";
        } else if (type.equals(TimeLineType.redpackage)) {
            taskType = "手气红包";
        } else if (type.equals(TimeLineType.online)) {
            taskType = "在线红包";
        } else if (type.equals(TimeLineType.luckydraw)) {
            taskType = "幸运大转盘";
        } else if (type.equals(TimeLineType.redrain)) {
            taskType = "红包雨";
        } else if (type.equals(TimeLineType.signin)) {
            taskType = "签到";
        } else if (type.equals(TimeLineType.dailywithdrawal)) {
            taskType = "每日提现";
        } else if (type.equals(TimeLineType.dailyredpackage)) {
            taskType = "每日提现红包";
        } else if (type.equals(TimeLineType.smallgift)) {
            taskType = "神秘小礼盒";
        } else if (type.equals(TimeLineType.biggift)) {
            taskType = "神秘大礼盒";
        } else if (type.equals(TimeLineType.dailyupdateredpackage)) {
            taskType = "每日升级红包";
        } else if (type.equals(TimeLineType.gamesign)) {
            taskType = "游戏签到";
        } else if (type.equals(TimeLineType.gamecash)) {
            taskType = "试玩红包";
        } else if (type.equals(TimeLineType.gamepackage)) {
            String appName = ConstData.APPNAME;
            // Names longer than four characters keep their first three, e.g. a six-character name
            // becomes three; names of exactly four are kept whole.
            if (appName.length() > 4) {
                appName = appName.substring(0, 3);
            }
            taskType = "游戏礼包";
            if (appName != null) {
                taskType = appName + "礼包";
            }
        } else if (type.equals(TimeLineType.gameextmoney)) {
            taskType = "每日游戏赚钱";
        } else {
            taskType = "未知任务";
        }
        return taskType;
    }

    //isChangeShow为true时随机调整广告容器的位置
    public static void showNative(View view, int width, int heitht, boolean isChangeShow, rXGameCallBack.rxNativeCloseCallback callback) {
        // Without a view of that id inside the given view, the method returns before requesting
        // any ad.
        final FrameLayout container = view.findViewById(R.id.container);
        if (container == null) {
            return;
        }
        if (isChangeShow) {
            // The cast requires the container's parent to be a RelativeLayout; otherwise a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
            lp.leftMargin = 0;
            boolean portrait = Util.isScreenOriatationPortrait(view.getContext().getApplicationContext());
            long timeMillis = System.currentTimeMillis();
            MyLog.d(ConstUtil.class.getName(),"---timeMillis%3==1------"+( timeMillis % 3 == 1));
            // About one call in three, chosen by the clock remainder, moves the container down and
            // sets DialogGameUtil.isShowIcon2Delay. The margin is 17 dp in portrait and 30 dp in
            // landscape, converted to pixels.
            if (timeMillis % 3 == 1) {
                DialogGameUtil.isShowIcon2Delay = true;
                if (portrait) {
                    lp.topMargin = com.ls.rxgame.util.DisplayUtil.dip2px(view.getContext(), 17);
                    container.setLayoutParams(lp);
                } else {
                    DialogGameUtil.isShowIcon2Delay = true;
                    lp.topMargin = com.ls.rxgame.util.DisplayUtil.dip2px(view.getContext(), 30);
                }
            } else {
                DialogGameUtil.isShowIcon2Delay = false;
            }
        }
        // The native ad is requested whether or not the container was repositioned, with the
        // requested width and height passed through.
        rXmanager.newInstance().actionAdNative(container, width, heitht, callback,true);
    }

    public static void showReward(int adID, RxManagerCallback callback) {
        // ISAUDIOINSERT is a global flag, so whichever of showReward or showAudioFileReward ran
        // last decides its value while the video plays.
        ConstantData.ISAUDIOINSERT = false;
        rXmanager.newInstance().actionAdRewardVideo(adID, "reward", new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String isProps, String msg, int adIDCallback, boolean isComplete) {
                MyLog.d(ConstUtil.class.getName(), "领取奖励");
                if (callback != null) {
                    MyLog.d(ConstUtil.class.getName(), "领取奖励成功");
                    callback.httpStatus(isComplete);
                }
            }
        });
    }

    public static void showAudioFileReward(int adID, RxManagerCallback callback) {
        // Same request as showReward, differing only in setting the global flag to true first.
        ConstantData.ISAUDIOINSERT = true;
        rXmanager.newInstance().actionAdRewardVideo(adID, "reward", new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String isProps, String msg, int adIDCallback, boolean isComplete) {
                MyLog.d(ConstUtil.class.getName(), "领取奖励");
                if (callback != null) {
                    MyLog.d(ConstUtil.class.getName(), "领取奖励成功");
                    callback.httpStatus(isComplete);
                }
            }
        });
    }




    //广告点击显示,控制广告点击显示与广告模式
    public static boolean isShowAd() {
        rXmanager manager = rXmanager.newInstance();
        // Returns false only when an advertise model exists, its channel is "wzdjtest" and
        // ConstantData.isShowAd is off; every other combination allows ads.
        if (manager.advertiseModel == null ||
                !manager.advertiseModel.getChannelId().equals("wzdjtest") ||
                ConstantData.isShowAd) {
            return true;
        }
        return false;
    }

    //防止双击,默认10秒
    public static boolean isDoubleClikc(Context context) {
        // Returns true when the call should be blocked. The window is measured from the last
        // allowed call, because blocked calls don't move clickTime: allowed at t, blocked at t + 3
        // s, allowed again after t + 10 s.
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(ConstUtil.class.getName(), currentTimeMillis + "");
        // With ads turned off nothing is throttled and clickTime is left untouched.
        if (!ConstantData.isShowAd) {
            return false;
        }
        // The 0 initial value makes the first call always pass, since 0 + 10000 is below any real
        // clock reading.
        if (clickTime + intervalTime < currentTimeMillis) {
            clickTime = currentTimeMillis;
            return false;
        } else {
            com.ls.rxhttp.util.ToastUtil.getInstance(context.getApplicationContext()).successShortToastGrovity("操作过于频繁,请稍后重试...");
            return true;
        }

    }

    //防止双击30秒
    public static boolean isDoubleClikc(Context context, boolean showToast) {
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(ConstUtil.class.getName(), currentTimeMillis + "");
        // Same rule as the 10-second overload but with a 30-second window and its own timestamp;
        // the toast is shown only when showToast is true.
        if (guidTime + guidIntervalTime < currentTimeMillis) {
            guidTime = currentTimeMillis;
            return false;
        } else {
            if (showToast) {
                com.ls.rxhttp.util.ToastUtil.getInstance(context.getApplicationContext()).warningShortToast("操作过于频繁,请稍后重试...");
            }
            return true;
        }
    }

    //防止双击自定义
    public static boolean isDoubleClikc(Context context, long intervalTime) {
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(ConstUtil.class.getName(), currentTimeMillis + "");
        MyLog.d(ConstUtil.class.getName(), customClickTime + "");
        // The parameter hides the 10-second field. With an interval of 2000 and the last allowed
        // call at 1000, a call at 2500 is blocked, because 3000 is not below 2500.
        if (customClickTime + intervalTime < currentTimeMillis) {
            customClickTime = currentTimeMillis;
            // This overload returns the opposite of the other two: true means the call is allowed
            // and the shared customClickTime stamp is moved forward; false means it was blocked and
            // a toast was shown.
            return true;
        } else {

            com.ls.rxhttp.util.ToastUtil.getInstance(context.getApplicationContext()).warningShortToast("操作过于频繁,请稍后重试...");
            return false;
        }
    }

    //在线奖励间隔判断
    public static boolean findOnlineIsShow(Context context) {
        // Times here are compared in seconds, since the current time is divided by 1000. This
        // method only checks; it never writes ONLINEREWARDINTERVAL.
        PreferenceUtil sp = PreferenceUtil.getInstance(context.getApplicationContext());
        long lastRewardTime = sp.getLongData(ConstData.ONLINEREWARDINTERVAL);
        long currentTime = System.currentTimeMillis() / 1000;
        // Example: an interval of 300 with the last reward at 1000 and now at 1200 gives 1300,
        // which is not below 1200, so the call is blocked and 100 seconds are reported.
        long remainingTime = Math.abs(currentTime - (ConstData.intervalOnlineRewardTime + lastRewardTime));
        // The check is strict, so at exactly interval + last the reward is still cooling down.
        if (ConstData.intervalOnlineRewardTime + lastRewardTime < currentTime) {
            return true;
        } else {
            com.ls.rxhttp.util.ToastUtil.getInstance(context.getApplicationContext()).successShortToastGrovity("视频冷却中,请" + ManagerUtil.interValTimeStr(remainingTime) + "后重试...");
            return false;
        }
    }

    public static void goActionTask(Activity mActivity, String taskType) {
        // Task types that match no branch do nothing. The two answer types load the answer list
        // before opening the answer screen; most reward types open CoinHomeActivity.
        if (taskType.equals(TimeLineType.anwser)) {
            RxModelManager rxModelManager = RxModelManager.getInstance();
            // The answer screen opens once the fetch calls back, whatever isStatus reports.
            rxModelManager.getAnwserList(false, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    mActivity.startActivity(new Intent(mActivity, AnwserNomalActivity.class));
                }
            });
        } else if (taskType.equals(TimeLineType.nomalanwser)) {
            RxModelManager rxModelManager = RxModelManager.getInstance();
            rxModelManager.getAnwserList(false, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isStatus) {
                    mActivity.startActivity(new Intent(mActivity, AnwserNomalActivity.class));
                }
            });
        } else if (taskType.equals(TimeLineType.redpackage)) {
            mActivity.startActivity(new Intent(mActivity, RedPackageActivity.class));
        } else if (taskType.equals(TimeLineType.online)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.luckydraw)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.redrain)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.signin)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.dailywithdrawal)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.dailyredpackage)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.smallgift)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.biggift)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.dailyupdateredpackage)) {
            mActivity.startActivity(new Intent(mActivity, CoinHomeActivity.class));
        } else if (taskType.equals(TimeLineType.gamepackage)) {
            // A non-empty stored launch activity wins; otherwise it is looked up from the
            // activity.
            String launchActivity = ConstantData.LaunchActivityStr;
            if (launchActivity == null || launchActivity.length() == 0) {
                launchActivity = ManagerUtil.getLauchActivity(mActivity);
            }
            CommonUtils.getInstance().startGameActivity(mActivity, true, launchActivity);
        } else if (taskType.equals(TimeLineType.gametask) || taskType.equals(TimeLineType.gamecash)) {
            mActivity.startActivity(new Intent(mActivity, GameTogetherActivity.class));
        } else if (taskType.equals(TimeLineType.voidredpackage)) {
            // Only xlxCallback is overridden; after the ad, the user's balance is refreshed
            // through GameTaskFloatUtil.
            XlxUtil.getInstance(mActivity).loadAndShowAd(new RxManagerCallback() {
                @Override
                public void xlxCallback(Boolean isStatus) {
                    GameTaskFloatUtil.getInstance().getUserMoney(null,false);
                }
            });
        } else if (taskType.equals(TimeLineType.dygame)) {
            MyLog.d(ConstUtil.class.getName(), "dygame");
            rxModelManager = RxModelManager.getInstance();
            DuoyouUtil duoyouUtil = DuoyouUtil.getInstance();
            // Requires advertiseModel and its DyAd section to be non-null; the channel id is
            // passed to the SDK together with the app id and secret.
            duoyouUtil.init(mActivity, rxModelManager.advertiseModel.getDyAd().getDyAppId(), rxModelManager.advertiseModel.getDyAd().getDyAppSecret(), rxModelManager.advertiseModel.getChannelId());
            if (rxModelManager.userModel != null) {
                DyAdApi.getDyAdApi().jumpAdList(mActivity, rxModelManager.userModel.getUser().getId() + "", 0);
            } else {
                rxModelManager.loginOrReg(new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isStatus) {
                        // If login or registration failed and no user model was set, nothing opens
                        // and no error is shown.
                        if(rxModelManager.userModel == null){
                            return;
                        }
                        DyAdApi.getDyAdApi().jumpAdList(mActivity, rxModelManager.userModel.getUser().getId() + "", 0);
                    }
                });
            }

        }else if (taskType.equals(TimeLineType.xwgame)) {
            MyLog.d(ConstUtil.class.getName(), "xwgame");
            rxModelManager = RxModelManager.getInstance();
            XianWanUtil xianWanUtil = XianWanUtil.getInstance();
            xianWanUtil.init(mActivity.getApplication());
            // A logged-in user opens the list directly; otherwise loginOrReg runs first and the
            // list opens only if a user model exists afterwards.
            if (rxModelManager.userModel != null) {
                xianWanUtil.open(rxModelManager.userModel.getUser().getId());
            } else {
                rxModelManager.loginOrReg(new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isStatus) {
                        if(rxModelManager.userModel == null){
                            return;
                        }
                        xianWanUtil.open(rxModelManager.userModel.getUser().getId());
                    }
                });
            }

        }
        else if (taskType.equals("mogu")) {
            MyLog.d(ConstUtil.class.getName(), "mogu");
            rxModelManager = RxModelManager.getInstance();
            // Unlike the dygame and xwgame branches, there is no login fallback here: without a
            // user model the task silently does nothing.
            if (rxModelManager.userModel != null) {
                String oaidID = AndroidDeviceUtil.getDevideID();
                gotoMoku(mActivity,String.valueOf(rxModelManager.userModel.getUser().getId()),oaidID);
            }
        }
    }


    //启动Moku任务SDK
    private static void gotoMoku(Activity activity,String userId,String oaid)
    {
        // Builds MokuOptions from the user id, app credentials, device identifiers and UI colors,
        // then starts the SDK from the activity's base context.
        MokuOptions mokuOptions = new MokuOptions();
        mokuOptions.putString("userId",userId);
        mokuOptions.putString("appId","YOUR_MOKU_APP_ID");
        mokuOptions.putString("appSecret","YOUR_MOKU_APP_SECRET");
        mokuOptions.putString("oaid", oaid);
        mokuOptions.putString("imei", PhoneInfoUtils.getInstance().getPhoneImeiNum(activity));
        mokuOptions.putInteger("cutInType", 0);
        mokuOptions.putString("titleText", "快速赚钱");

        //设置title字体颜色
        mokuOptions.putString("titleColor", "#ff38adff");
        //设置状态栏颜色
        mokuOptions.putString("statusBarColor", "#ff38adff");
        //设置tab底部指示器的颜色
        mokuOptions.putString("tabIndicatorColor", "#ff38adff");
        //设置标题色
        mokuOptions.putString("titleBackColor", "#ffffff");
        //标题字体色
        mokuOptions.putString("titleTextColor", "#ffffff");
        //TAB的字体色
        mokuOptions.putString("tabTextColor", "#ff38adff");
        //选中tab的颜色
        mokuOptions.putString("tabSelectedTextColor", "#ff38adff");
        //tab的背景颜色
        mokuOptions.putString("tabBackgroundColor", "#ffffff");
        //设置微信的appId
        mokuOptions.putString("wxAppId", "xxxxxxxxxxxxxxxxxxxxxxxx");

        try {
            // A MokuException is printed and swallowed, so the caller gets no signal that the SDK
            // failed to start.
            MokuHelper.startSdk(activity.getBaseContext(), mokuOptions);

        } catch (MokuException e) {
            e.printStackTrace();
        }

    }

    public static  String getTotalMoney(GameTogetherModel data){
        double totalMoney = data.getTotalmoney();
        // "0.0000" always prints four decimals and a leading zero, e.g. 1.5 becomes "1.5000". With
        // no Locale given, the decimal separator follows the device locale, unlike getaDoubleFix2.
        DecimalFormat df= new DecimalFormat("0.0000");

        return df.format(totalMoney);
    }

    //获取整体游戏任务是否已完成
    public static boolean checkGameTaskIsComplete(GameTogetherModel data){
        // A task counts as done once getNum reaches getTotal; exceeding it counts too.
        List<GameTogetherModel.DataBean> tasks = data.getData();
        int completed = 0 ;
        for(int i =0 ; i< tasks.size();i++){
            if (tasks.get(i).getNum() >= tasks.get(i).getTotal()){
                completed ++ ;
            }
        }
        // An empty task list counts as all complete, so the result then depends only on the status
        // flag being false.
        return completed == tasks.size() && !data.getStatus();
    }

    public static  boolean checkGameTaskIsCompleteIsNotStatus(GameTogetherModel data){
        List<GameTogetherModel.DataBean> tasks = data.getData();
        int completed = 0 ;
        for(int i =0 ; i< tasks.size();i++){
            if (tasks.get(i).getNum() >= tasks.get(i).getTotal()){
                completed ++ ;
            }
        }

        // Same count as checkGameTaskIsComplete without the status test, so an empty list returns
        // true.
        return completed == tasks.size() ;
    }

    public static  String  getNoPushMoney(Double notreflectmoney, GameTogetherModel data){

        // Same four-decimal pattern as getTotalMoney, applied to the given amount.
        DecimalFormat df= new DecimalFormat("0.0000");

        return df.format(notreflectmoney);
    }


    public static void uploadNoLuckCouponToService(Activity activity,RxManagerCallback callback){
        String appname = getAppName();
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // Needs a logged-in user model and an advertise model; the record carries the
        // luckydrawcoupon type with amount "0.00", the app name and the user's ali id.
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.luckydrawcoupon, "0.00", appname,0,rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {

            @Override
            public void onSucceeded(DetailResponse<String> data) {
                com.ls.rxhttp.util.ToastUtil.getInstance(activity).successShortToast("成功获得每日提现抽奖券一张");
                // With no cached cash model the toast still shows, but the local count is not
                // raised and the callback is never called.
                if(RxModelManager.cashEveryDayMOdel == null ){
                    return ;
                }
                RxModelManager.cashEveryDayMOdel.getResult().setNoLuckCoupon(RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon()+1);
                if(callback != null){
                    callback.httpStatus(true);
                }
            }
            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable error) {
                RxHttpUtil.HttpErrorFail(error);
                // After the shared error handling, the base observer's default failure result is
                // returned; the callback is not told about the failure.
                return super.onFailed(data, error);
            }
        });

    }

    public static void showGuidActivity(Activity activity, View view, int resId, String label,RxManagerCallback callback) {
        // alwaysShow(true) shows this guide on every call; the callback receives "show" and "hide"
        // as the overlay appears and is removed.
        NewbieGuide.with(activity)
                .setLabel(label)//设置引导层标示区分多个引导层
                .alwaysShow(true)  //总是显示
                .setOnGuideChangedListener(new OnGuideChangedListener() { //设置监听
                    @Override
                    public void onShowed(Controller controller) {
                        //引导层显示

                        if (callback != null) {
                            callback.guid("show");
                        }

                    }


                    @Override
                    public void onRemoved(Controller controller) {
                        //引导层消失
                        if (callback != null) {
                            callback.guid("hide");
                        }

                    }
                })
                //添加矩形高亮的引导页
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view, HighLight.Shape.RECTANGLE)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(resId, R.id.iv) //设置引导页布局，以及对应ImageView的id
                ).show();

    }

    public static void showGuidFragment(Fragment fragment, View view, int resId, String label,RxManagerCallback callback) {
        // Same overlay as showGuidActivity but attached to a fragment; with alwaysShow(false),
        // NewbieGuide shows a given label once.
        NewbieGuide.with(fragment)
                .setLabel(label)//设置引导层标示区分多个引导层
                .alwaysShow(false)  //只显示一次
                .setOnGuideChangedListener(new OnGuideChangedListener() { //设置监听
                    @Override
                    public void onShowed(Controller controller) {
                        //引导层显示
                        if (callback != null) {
                            callback.guid("show");
                        }
                    }


                    @Override
                    public void onRemoved(Controller controller) {
                        //引导层消失
                        if (callback != null) {
                            callback.guid("hide");
                        }
                    }
                })
                //添加矩形高亮的引导页
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view, HighLight.Shape.RECTANGLE)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(resId, R.id.iv) //设置引导页布局，以及对应ImageView的id
                ).show();

    }

    public static boolean isShowGameCenter() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // Needs a non-null advertise model; any value other than exactly "1" returns false.
        if(rxModelManager.advertiseModel.getGame_center().equals("1")){
            return true;
        }
        return false;
    }
}
