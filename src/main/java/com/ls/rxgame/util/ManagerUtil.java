/*
 * Decides whether each kind of ad may be shown now, and which provider constant to use for it,
 * from second-based timestamps and the shared AdvertiseModel held by rXmanager. The timing checks
 * compare the current epoch second against last-shown stamps kept in ConstantData fields, and
 * callers elsewhere update those stamps; isRewardDialog is the one method here that restamps its
 * own time. The provider pickers read the model's adtype code and, for mixed codes, split by the
 * current time modulo 2 or 3. createAdTypeModel fills out the model's provider order to three
 * entries, and getAdType calls it before returning that order. goHomeActivity finds the game entry
 * activity from ConstantData or manifest metadata and hands it to CommonUtils.
 */
package com.ls.rxgame.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.manager.AdType;
import com.ls.rxgame.manager.SplashActivity;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

import java.util.Random;

public class ManagerUtil {

    /**
     * Static flag that lets the first isRewardDialog call skip the interval checks once the start
     * delay has passed; every true result from isRewardDialog clears it, and false results leave
     * it set.
     */
    static boolean isFrist = true;
    /**
     * Seconds left until the next reward ad, written by isShowReward on each call; it goes
     * negative once the interval has passed and can be formatted with interValTimeStr.
     */
    public static long intervalTime=0L;
    /**
     * While true, setTestStringData swaps in a fixed id for the csjInsert key.
     */
    static boolean isTest = true;
    /**
     * Decides whether the reward dialog may pop up, using the configured shownumdata as a base
     * interval in seconds, raised to at least 120. Branches are tried in order: first call after
     * the start delay; coin-game mode with a random 2x to 4x interval; both of today's flags set
     * blocks; closed today with a 5x interval; otherwise the plain interval. E.g. shownumdata 60
     * becomes 120, so coin-game mode needs 240, 360 or 480 seconds since the last stamp.
     */
    public static boolean isRewardDialog(Activity homeActivity){
        rXmanager manager = rXmanager.newInstance();
        int showNumData=manager.advertiseModel.getShownumdata();

        MyLog.d("ManagerUtil isRewardDialog上一次时间戳-精确到秒---"+ConstantData.showRewardDialogTime);
        MyLog.d("ManagerUtil isRewardDialog这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isRewardDialog间隔时间---"+showNumData);

        // Logs the countdown to the next pop-up in seconds, negative once due.
        MyLog.d("ManagerUtil isRewardDialog距离下次广告弹出时间---"+(ConstantData.showRewardDialogTime+showNumData - System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isRewardDialog两次时间做比较---"+((ConstantData.showRewardDialogTime+showNumData) < System.currentTimeMillis() / 1000));
        // The clamp comes after the logging, so the logged interval and countdown use the raw
        // configured value rather than the 120-second floor.
        if(showNumData < 120){
            showNumData = 120;
        }

        if(isFrist && ManagerUtil.checkStartTime()){
            MyLog.d("ManagerUtil  初次  并且时间大于60秒");
            isFrist=false;
            return true;
        }else{
            PreferenceUtil sp = PreferenceUtil.getInstance(homeActivity.getApplicationContext());
            // Both flags are read under keys built from TimeUtils.getTodayTime, so each day's
            // values are stored separately.
            Boolean isShow = sp.getBooleanData(TimeUtils.getTodayTime()+ConstantData.TODAYSHOW);
            Boolean isClose = sp.getBooleanData(TimeUtils.getTodayTime());
            //计算极差，获取每日信息流弹出范围间隔，2,3,4
            int randomNexInt = new Random().nextInt(3);
            // time is 2, 3 or 4, since nextInt(3) yields 0 to 2; it scales the interval only in
            // the coin-game branch.
            int time = 2 + randomNexInt;

            // The coin-game and closed-today branches return true without restamping
            // showRewardDialogTime, so only the plain-interval branch below moves the stamp
            // forward.
            if(ConstantData.ISCOINGAME && (ConstantData.showRewardDialogTime+showNumData*time) < System.currentTimeMillis() / 1000 && ManagerUtil.checkStartTime()){
                isFrist=false;
                return true;
            }else if (isShow && isClose) {
                return false;
            } else if(isClose && (ConstantData.showRewardDialogTime+showNumData*5) < System.currentTimeMillis() / 1000 && ManagerUtil.checkStartTime()){
                isFrist=false;
                return true;
            }else if((ConstantData.showRewardDialogTime+showNumData) < System.currentTimeMillis() / 1000 && ManagerUtil.checkStartTime()){
                MyLog.d("ManagerUtil  isRewardDialog +showNumData)<System: ");
                // Restamping here makes every later interval, plain or multiplied, count from this
                // moment.
                ConstantData.showRewardDialogTime=System.currentTimeMillis() / 1000;
                isFrist=false;
                return true;
            }else{
                return false;
            }
        }


    }
    /**
     * True once more than 90 seconds have passed since ConstantData.STARTGAMETIME, compared in
     * seconds like the other stamps; adding 90.0 makes the comparison floating point.
     */
    private static boolean checkStartTime() {

        if (ConstantData.STARTGAMETIME + 90.0 < System.currentTimeMillis() / 1000) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Allows the nav dialog while ConstantData.isFrist is set, then only after 120 seconds past
     * showDialogNavTime; it neither clears the flag nor updates the stamp.
     */
    public static boolean isShowNav(){
        if (ConstantData.isFrist) {
            MyLog.d("ManagerUtil  isShowNav isFrist: ");
            return true;
        }
        else if((ConstantData.showDialogNavTime+120) < System.currentTimeMillis() / 1000){
            MyLog.d("ManagerUtil  isShowNav +showNumData)<System: ");
            return true;
        }else{
            return false;
        }
    }
    /**
     * Checks run in order: the specific test channel id, isControlFull being false, then isFrist,
     * each forcing true; otherwise the configured shownumdata, unclamped here, must have elapsed
     * since ConstantData.showTime.
     */
    public static boolean isShowInsert(){
        rXmanager manager = rXmanager.newInstance();
        int showNumData=manager.advertiseModel.getShownumdata();
        MyLog.d("ManagerUtil isShowInsert上一次时间戳-精确到秒---"+ConstantData.showTime);
        MyLog.d("ManagerUtil isShowInsert这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isShowInsert间隔时间---"+showNumData);
        MyLog.d("ManagerUtil  isShowInsert距离下次广告弹出时间---"+(ConstantData.showTime+showNumData - System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isShowInsert两次时间做比较---"+((ConstantData.showTime+showNumData) < System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isShowInsert isFrist---"+ConstantData.isFrist);
        if (rXmanager.newInstance().advertiseModel.getChannelId().equals("wzdjtest")) {
            MyLog.d("测试渠道--");
            return true;
        }
        if(!ConstantData.isControlFull){

            MyLog.d("ManagerUtil  isShowInsert isControlFull: "+ ConstantData.isControlFull);
            return true;
        }
        if (ConstantData.isFrist) {
            MyLog.d("ManagerUtil  isShowInsert isFrist: ");
            return true;
        }
        else if((ConstantData.showTime+showNumData) < System.currentTimeMillis() / 1000){
            MyLog.d("ManagerUtil  isShowInsert +showNumData)<System: ");
            return true;
        }else{
            return false;
        }
    }
    /**
     * Uses a fixed 30-second gap from ConstantData.showBannerTime, and the first-time shortcut
     * applies only when isControlFull is false. E.g. with a stamp of 1000, second 1031 returns
     * true while 1030 returns false, because the test is strict.
     */
    public static boolean isShowBanner(){
        int showNumData=30;
        MyLog.d("ManagerUtil isShowBanner上一次时间戳-精确到秒---"+ConstantData.showBannerTime);
        MyLog.d("ManagerUtil isShowBanner这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isShowBanner间隔时间---"+showNumData);
        MyLog.d("ManagerUtil  isShowBanner距离下次广告弹出时间---"+(ConstantData.showBannerTime+showNumData - System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isShowBanner两次时间做比较---"+((ConstantData.showBannerTime+showNumData) < System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isShowBanner isFrist---"+ConstantData.isFrist);
        if (ConstantData.isFrist && !ConstantData.isControlFull) {
            return true;
        }
        else if((ConstantData.showBannerTime+showNumData) < System.currentTimeMillis() / 1000){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Stores the remaining seconds in intervalTime before deciding, so callers can show a
     * countdown even when this returns false. Unlike the nav, insert and banner checks, its
     * first-time path clears the shared ConstantData.isFrist, so those checks lose their
     * first-time shortcut afterwards.
     */
    public static boolean isShowReward(){

        MyLog.d("ManagerUtil isShowReward上一次时间戳-精确到秒---"+ConstantData.showRewardTime);
        MyLog.d("ManagerUtil isShowReward这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isShowReward间隔时间---"+ConstantData.RewardIntervalTime);
        MyLog.d("ManagerUtil  isShowReward距离下次广告弹出时间---"+(ConstantData.showRewardTime+ConstantData.RewardIntervalTime - System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isShowReward两次时间做比较---"+((ConstantData.showRewardTime+ConstantData.RewardIntervalTime) < System.currentTimeMillis() / 1000));
        MyLog.d("ManagerUtil  isShowReward isFrist---"+ConstantData.isFrist);
        intervalTime=(ConstantData.showRewardTime+ConstantData.RewardIntervalTime) - System.currentTimeMillis() / 1000;
        if (ConstantData.isFrist) {
            MyLog.d("ManagerUtil  isShowInsert isFrist: ");
            ConstantData.isFrist=false;
            return true;
        }
        else if((ConstantData.showRewardTime+ConstantData.RewardIntervalTime) < System.currentTimeMillis() / 1000){
            MyLog.d("ManagerUtil  isShowReward +showNumData)<System: ");
            return true;
        }else{
            return false;
        }
    }
    /**
     * Splits a second count into minutes and seconds, e.g. 125 gives fen 2 and miao 5 and the
     * minutes-and-seconds form, while 45 gives the seconds-only form. A negative count, such as an
     * elapsed intervalTime, gives fen 0 and a negative remainder, so -5 prints as -5 seconds.
     */
    public  static  String interValTimeStr(long time){
        int fen = 0;
        long miao  = 0;
       if(time /60L > 0L){
           fen = ((int) Math.floor(time/60L));
       }
       miao = time%60L;
       if(fen > 0){
           return fen+"分"+miao+"秒";
       }
           return miao+"秒";
    }

    /**
     * Maps the adtype code to a banner constant. c and g each pick one provider; cg and gc pick
     * the second-named provider when the epoch second mod 3 is 1 (about a third of the time) and
     * the first one otherwise; o alternates on odd and even seconds. Any other code, t included,
     * takes the cg rule at the end.
     */
    public static String checkAdBannerType(){
        rXmanager manager = rXmanager.newInstance();
        String adtype = manager.advertiseModel.getAdtype();
        if(adtype.equals("c")){

            return ConstantData.SHOEBANNERCSJ;
        }else if(adtype.equals("g")){

            return ConstantData.SHOEBANNERGDT;
        }else if(adtype.equals("cg")){
            // Because the split uses whole seconds, calls within the same second always get the
            // same provider.
            long seconds = System.currentTimeMillis()/1000;
            if(seconds%3==1){
                return ConstantData.SHOEBANNERGDT;
            }else {
                return ConstantData.SHOEBANNERCSJ;
            }
        }else if(adtype.equals("gc")){

            long  seconds = System.currentTimeMillis()/1000;
            if(seconds%3==1){
                return ConstantData.SHOEBANNERCSJ;
            }else{
                return ConstantData.SHOEBANNERGDT;
            }
        }else if(adtype.equals("o")){
            long  seconds = System.currentTimeMillis()/1000;
            if(seconds % 2 ==1){
                return ConstantData.SHOEBANNERCSJ;
            }else{
                return ConstantData.SHOEBANNERGDT;

            }
        }
        long  seconds = System.currentTimeMillis()/1000;
        if(seconds%3==1){
            return ConstantData.SHOEBANNERGDT;
        }else{
            return ConstantData.SHOEBANNERCSJ;

        }
    }
    /**
     * Same mapping as checkAdBannerType but with insert constants, and the mixed cases test raw
     * milliseconds, so the pick can change from one millisecond to the next.
     */
    public static String checkAdInsertType(){
        rXmanager manager = rXmanager.newInstance();
        String adtype = manager.advertiseModel.getAdtype();
        if(adtype.equals("c")){
            return ConstantData.INSERTCSJ;
        }else if(adtype.equals("g")){
            return ConstantData.INSERTGDT;
        }else if(adtype.equals("cg")){
            long millis = System.currentTimeMillis();
            if(millis%3==1){
                return ConstantData.INSERTGDT;
            }else {
                return ConstantData.INSERTCSJ;
            }
        }else if(adtype.equals("gc")){
            long  millis = System.currentTimeMillis();
            if(millis%3==1){
                return ConstantData.INSERTCSJ;
            }else{
                return ConstantData.INSERTGDT;
            }
        }else if(adtype.equals("o")){

            if(System.currentTimeMillis()% 2 == 1){
                return ConstantData.INSERTCSJ;
            }else{
                return ConstantData.INSERTGDT;

            }
        }
        long  millis = System.currentTimeMillis();
        if(millis%3==1){
            return ConstantData.INSERTGDT;
        }else{
            return ConstantData.INSERTCSJ;

        }
    }



    /**
     * Same seconds-based mapping as checkAdBannerType, returning native constants.
     */
    public static String checkAdNativeType(){
        rXmanager manager = rXmanager.newInstance();
        String adtype = manager.advertiseModel.getAdtype();
        if(adtype.equals("c")){

            return ConstantData.NATIVECSJ;
        }else if(adtype.equals("g")){

            return ConstantData.NATIVEGDT;
        }else if(adtype.equals("cg")){
            long seconds = System.currentTimeMillis()/1000;
            if(seconds%3==1){
                return ConstantData.NATIVEGDT;
            }else {
                return ConstantData.NATIVECSJ;
            }
        }else if(adtype.equals("gc")){

            long  seconds = System.currentTimeMillis()/1000;
            if(seconds%3==1){
                return ConstantData.NATIVECSJ;
            }else{
                return ConstantData.NATIVEGDT;
            }
        }else if(adtype.equals("o")){
            long  seconds = System.currentTimeMillis()/1000;
            if(seconds % 2 ==1){
                return ConstantData.NATIVECSJ;
            }else{
                return ConstantData.NATIVEGDT;

            }
        }
        long  seconds = System.currentTimeMillis()/1000;
        if(seconds%3==1){
            return ConstantData.NATIVEGDT;
        }else{
            return ConstantData.NATIVECSJ;

        }
    }
    /**
     * True only for adtype t; the provider pickers have no t branch, so for this code they fall
     * through to their cg-style fallback.
     */
    public static boolean checkIsTopOn(){
        rXmanager manager = rXmanager.newInstance();
        String adtype = manager.advertiseModel.getAdtype();
        if(adtype.equals("t")){
            return true;
        }
        return false;
    }
    /**
     * Same millisecond-based mapping as checkAdInsertType, returning reward constants.
     */
    public static String checkAdRewardType(){
        rXmanager manager = rXmanager.newInstance();
        String adtype = manager.advertiseModel.getAdtype();
        if(adtype.equals("c")){
            return ConstantData.REWARDCSJ;
        }else if(adtype.equals("g")){
            return ConstantData.REWARDGDT;
        }else if(adtype.equals("cg")){
            long millis = System.currentTimeMillis();
            if(millis%3==1){
                return ConstantData.REWARDGDT;
            }else {
                return ConstantData.REWARDCSJ;
            }
        }else if(adtype.equals("gc")){

            long  millis = System.currentTimeMillis();
            if(millis%3==1){
                return ConstantData.REWARDCSJ;
            }else{
                return ConstantData.REWARDGDT;
            }
        }else if(adtype.equals("o")){

            if(System.currentTimeMillis()% 2 == 1){
                return ConstantData.REWARDCSJ;
            }else{
                return ConstantData.REWARDGDT;

            }
        }
        long  millis = System.currentTimeMillis();
        if(millis%3==1){
            return ConstantData.REWARDGDT;
        }else{
            return ConstantData.REWARDCSJ;

        }
    }

    /**
     * Shows a dialog that cannot be cancelled, saying no game entry is configured; its button
     * shows a toast and closes the dialog, and no navigation follows.
     */
    public static void showNoLauchActivityDialog(final Activity activity){
        new  AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("游戏入口未配置,请配置后重试。")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(activity, "暂无配置游戏入口界面", Toast.LENGTH_LONG).show();
                    }
                }).create().show();
    }
    /**
     * True means the banner is suppressed: a missing model, ad_b of 0, or either Util area check.
     * This is the only suppression check that tests the model for null; the native, insert and
     * reward checks read it directly.
     */
    public static boolean checkIsCsjNotShowBanner(){
        rXmanager manager = rXmanager.newInstance();
        if(manager.advertiseModel == null){
            return true;
        }
        AdvertiseModel advertiseModel = manager.advertiseModel;
        if(advertiseModel.getAd_b().equals("0")){
            return true;
        }
        if(Util.isProvienceNotshow()){
            return true;
        }
        if(Util.isDevelopArea()){
            return true;
        }
        return  false;
    }
    /**
     * Suppresses native ads when ad_i is 0 or either Util area check holds; the insert check below
     * applies the same rule to the same ad_i field.
     */
    public static boolean checkCsjNativeIsNotShow(){
        rXmanager manager = rXmanager.newInstance();
        AdvertiseModel advertiseModel = manager.advertiseModel;
        if(advertiseModel.getAd_i().equals("0")){
            return true;
        }
        if(Util.isProvienceNotshow()){
            return true;
        }
        if(Util.isDevelopArea()){
            return true;
        }
        return  false;
    }
    /**
     * Same rule as checkCsjNativeIsNotShow, so native and insert ads are always switched on or off
     * together.
     */
    public static boolean checkCsjIsNotShowInsert(){

        rXmanager manager = rXmanager.newInstance();
        AdvertiseModel advertiseModel = manager.advertiseModel;
        if(advertiseModel.getAd_i().equals("0")){
            return true;
        }
        if(Util.isProvienceNotshow()){
            return true;
        }
        if(Util.isDevelopArea()){
            return true;
        }
        return  false;
    }
    /**
     * Reward suppression leaves out the province check, so only ad_r of 0 or isDevelopArea blocks
     * reward ads.
     */
    public static boolean checkIsNotShowReward(){
        rXmanager manager = rXmanager.newInstance();
        AdvertiseModel advertiseModel = manager.advertiseModel;
        if(advertiseModel.getAd_r().equals("0")){
            return true;
        }
        if(Util.isDevelopArea()){
            return true;
        }
        return  false;

    }

    /**
     * Takes the entry activity name from ConstantData.LaunchActivityStr, falls back to the
     * GAME_LAUNCH_ACTIVITY metadata when that is null or empty, and shows the no-entry dialog if
     * both are absent. Once a name is found, the branches below differ only in which condition is
     * tested first, and every path that runs ends by calling startGameActivity with false and that
     * name.
     */
    public static void goHomeActivity(Activity activity) {
        rXmanager manager = rXmanager.newInstance();
        String launchActivityStr = ConstantData.LaunchActivityStr;
        if(null==launchActivityStr||launchActivityStr.length() == 0){
            launchActivityStr = getLauchActivity(activity);
        }
        if(null==launchActivityStr){
            showNoLauchActivityDialog(activity);
            return;
        }
        // With isBaseModel set, none of the area, mode or cash settings are consulted.
        if (manager.isBaseModel) {
            CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
        } else {
            if(null==launchActivityStr){
                showNoLauchActivityDialog(SplashActivity.mContextspl);
                return;
            }
            if(Util.isDevelopArea()){
                CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
                return;
            }
            if(Util.isProvienceNotshow()){
                CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
                return ;
            }

            // When ISONLYGAME is false, mode_type 2, or frist_cash 1 under any other mode, starts
            // the game at once; otherwise the mode_type test below decides.
            if(!ConstantData.ISONLYGAME){
                if (manager.advertiseModel.getMode_type().equals("2")) {
                    CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
                    return;
                } else {
                    if (manager.advertiseModel.getFrist_cash().equals("1")) {
                        CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
                        return;
                    }
                }
            }
            if (manager.advertiseModel.getMode_type().equals("1")) {

                CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
                return;
            }else{
                PreferenceUtil sp = PreferenceUtil.getInstance(activity);
                sp.getBooleanData(ConstantData.FRISTCASH).booleanValue();
                boolean toCoinHome = false;
                if(toCoinHome){
                    CommonUtils.getInstance().startCoinHomeActivity(activity);
                    return;
                }else{
                    CommonUtils.getInstance().startGameActivity(activity,false,launchActivityStr);
                }
            }
        }
    }
    /**
     * Reads the GAME_LAUNCH_ACTIVITY string from the calling activity's own manifest entry;
     * returns null when that entry has no metadata, the key is absent, or the component lookup
     * throws NameNotFoundException.
     */
    public static String getLauchActivity(Activity activity){
        String launchActivityStr = null;
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
            if(null != info && null != info.metaData){
                launchActivityStr = info.metaData.getString("GAME_LAUNCH_ACTIVITY");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  launchActivityStr;
    }
    //组织广告平台类型
    public  static void createAdTypeModel(){
        // Brings the model's provider order to three entries: the default order when empty, a
        // time-based order for the polling adtype, and an extended list when only one or two
        // providers are configured. Lists of three or more entries are left as they are unless
        // polling applies.
        rXmanager manager = rXmanager.newInstance();
        char[] adTypes=new char[3];
        // An empty list gets the default order csj, gdt, ks; a missing model gets a default one.
        if(null==manager.advertiseModel||manager.advertiseModel.getAdTypes().length==0){
            if(null==manager.advertiseModel) manager.advertiseModel = new AdvertiseModel();
            adTypes[0]= AdType.csjAd;
            adTypes[1]=AdType.gdtAd;
            adTypes[2]=AdType.ksAd;
            manager.advertiseModel.setAdTypes(adTypes);
        }
        // The expansions below index configuredTypes, the list as read before any polling shuffle.
        char[] configuredTypes=manager.advertiseModel.getAdTypes();
        if(manager.advertiseModel.getAdtype().equals(AdType.oAdType)){//轮询

            creatRendomAdType(manager,adTypes);

        }

        // A single configured provider goes first and the other two follow with csj before gdt
        // before ks, e.g. [gdt] becomes [gdt, csj, ks] and [ks] becomes [ks, csj, gdt].
        if(manager.advertiseModel.getAdTypes().length==1){//其他平台产品为0 时候
            if(configuredTypes[0]==AdType.csjAd){
                adTypes[0] = AdType.csjAd;
                adTypes[1]= AdType.gdtAd;
                adTypes[2] = AdType.ksAd;
                manager.advertiseModel.setAdTypes(adTypes);
            }else if(configuredTypes[0]==AdType.gdtAd){
                adTypes[0] = AdType.gdtAd;
                adTypes[1]= AdType.csjAd;
                adTypes[2] = AdType.ksAd;
                manager.advertiseModel.setAdTypes(adTypes);
            }else if(configuredTypes[0]==AdType.ksAd){
                adTypes[0] = AdType.ksAd;
                adTypes[1]= AdType.csjAd;
                adTypes[2] = AdType.gdtAd;
                manager.advertiseModel.setAdTypes(adTypes);
            }
        }

        // Two configured providers keep their order and the missing one is appended, e.g. [ks,
        // csj] becomes [ks, csj, gdt]; a pair that repeats an entry or holds another code matches
        // no branch and is left unchanged.
        if(manager.advertiseModel.getAdTypes().length==2){
            if(configuredTypes[0]==AdType.csjAd){
                if(configuredTypes[1]==AdType.gdtAd){
                    adTypes[0] = AdType.csjAd;
                    adTypes[1]= AdType.gdtAd;
                    adTypes[2] = AdType.ksAd;
                    manager.advertiseModel.setAdTypes(adTypes);
                }else if(configuredTypes[1]==AdType.ksAd){
                    adTypes[0] = AdType.csjAd;
                    adTypes[1]= AdType.ksAd;
                    adTypes[2] = AdType.gdtAd;
                    manager.advertiseModel.setAdTypes(adTypes);
                }
            }else if(configuredTypes[0]==AdType.gdtAd){
                if(configuredTypes[1]==AdType.csjAd) {
                    adTypes[0] = AdType.gdtAd;
                    adTypes[1] = AdType.csjAd;
                    adTypes[2] = AdType.ksAd;
                    manager.advertiseModel.setAdTypes(adTypes);
                }else  if(configuredTypes[1]==AdType.ksAd){
                    adTypes[0] = AdType.gdtAd;
                    adTypes[1]= AdType.ksAd;
                    adTypes[2] = AdType.csjAd;
                    manager.advertiseModel.setAdTypes(adTypes);
                }
            }else if(configuredTypes[0]==AdType.ksAd){
                if(configuredTypes[1]==AdType.csjAd) {
                    adTypes[0] = AdType.ksAd;
                    adTypes[1] = AdType.csjAd;
                    adTypes[2] = AdType.gdtAd;
                    manager.advertiseModel.setAdTypes(adTypes);
                }else  if(configuredTypes[1]==AdType.gdtAd){
                    adTypes[0] = AdType.ksAd;
                    adTypes[1]= AdType.gdtAd;
                    adTypes[2] = AdType.csjAd;
                    manager.advertiseModel.setAdTypes(adTypes);
                }
            }
        }

    }
    /**
     * Picks one of three orders by epoch second mod 3: remainder 1 puts csj first, 2 puts gdt
     * first, 0 puts ks first. The order is written into the caller's array, which is then stored
     * on the model.
     */
    private static void creatRendomAdType(rXmanager manager , char[] adTypes){
        long seconds = System.currentTimeMillis()/1000;
        if(seconds%3==1){
            adTypes[0]= AdType.csjAd;
            adTypes[1]=AdType.gdtAd;
            adTypes[2]=AdType.ksAd;
            manager.advertiseModel.setAdTypes(adTypes);
        }else if(seconds%3==2){
            adTypes[0]=AdType.gdtAd;
            adTypes[1]=AdType.csjAd;
            adTypes[2]=AdType.ksAd;
            manager.advertiseModel.setAdTypes(adTypes);

        }else{
            adTypes[0]=AdType.ksAd;
            adTypes[1]=AdType.csjAd;
            adTypes[2]=AdType.gdtAd;
            manager.advertiseModel.setAdTypes(adTypes);

        }
    }
    /**
     * Tests seconds mod 5 first and mod 3 second, so ks leads when mod 5 is 1, gdt leads when mod
     * 5 is not 1 but mod 3 is 2, and csj leads otherwise. E.g. second 11 gives ks first, 17 (mod 5
     * is 2, mod 3 is 2) gives gdt first, and 15 gives csj first.
     */
    private static void creatRendomAdTypeFristCsj(rXmanager manager , char[] adTypes){

        long seconds = System.currentTimeMillis()/1000;
        if(seconds%5==1){
            adTypes[0]=AdType.ksAd;
            adTypes[1]= AdType.csjAd;
            adTypes[2]= AdType.gdtAd;
            manager.advertiseModel.setAdTypes(adTypes);
        }else if(seconds%3==2){
            adTypes[0]=AdType.gdtAd;
            adTypes[1]= AdType.csjAd;
            adTypes[2]= AdType.ksAd;
            manager.advertiseModel.setAdTypes(adTypes);
        }else{
            adTypes[0]=AdType.csjAd;
            adTypes[1]=AdType.gdtAd;

            adTypes[2]=AdType.ksAd;
            manager.advertiseModel.setAdTypes(adTypes);
        }
    }

    /**
     * Runs createAdTypeModel first so that a model exists and its list is normalised. With ISTOPON
     * set, a new time-based order from creatRendomAdTypeFristCsj is returned and also stored on
     * the model; otherwise the model's normalised list is returned.
     */
    public static char[] getAdType(){
        rXmanager manager = rXmanager.newInstance();
        createAdTypeModel();
        if(null == manager.advertiseModel){
            createAdTypeModel();
        }
        char[] adTypes;
        if(ConstantData.ISTOPON){
            //轮询
            adTypes = new char[3];
            creatRendomAdTypeFristCsj(manager,adTypes);
        }
        else{
            adTypes = manager.advertiseModel.getAdTypes();
        }
        // String.valueOf on a char array joins the provider codes into one string, one character
        // per entry.
        MyLog.d(ManagerUtil.class.getName(), "----adTypes----" + String.valueOf(adTypes));
        return adTypes;
    }
    /**
     * Returns data unchanged; the key is not used.
     */
    public static long setTestLongData(String key,long data){
        return data;

    }
    /**
     * While isTest is set, the csjInsert key gets a fixed id in place of the passed value; every
     * other key returns data unchanged.
     */
    public static String setTestStringData(String key,String data){
        if(isTest && AdType.csjInsert.equals(key)){
            return "123456";
        }


        return data;

    }
}
