/*
 * Shows an interstitial or full-screen video ad. TopOn is tried first when it is enabled and has a
 * unit id for the current orientation and ad kind; otherwise a rotation of Kuaishou, CSJ and GDT
 * providers is used. The rotation order comes from ManagerUtil.getAdType, and the static adTimes
 * index records which provider to try next. actionAdInserty calls at most one provider per pass.
 * Each provider reports back through one shared rxInsertFinishCallback: false resets the index,
 * and true moves on to the next provider until the list is used up.
 */
package com.ls.rxgame.manager;

import android.app.Activity;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.newFullVideo;
import com.ls.rxgame.csj.showADAction;
import com.ls.rxgame.gdt.UnifiedInterstitialFullScreen;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.kuaishou.KuaishouManager;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;

public class InsertManager {

  public String showType = ConstantData.INSERTCSJ;
  private static InsertManager instance;
  private rXGameCallBack.rxInsertFinishCallback callbackInsert;
  /**
   * Index into the provider list. It is static, so it carries over between show calls until
   * initTimes resets it.
   */
  private static int adTimes;
  boolean isFullInsert;
  public static boolean isShow;

  static {
    adTimes = 0;
  }

  public static InsertManager newInstance() {
    if (instance == null) {
      instance = new InsertManager();
    }
    return instance;
  }

  public void show(boolean isFullInsert) {
    this.isFullInsert = isFullInsert;
    // Returns unless ManagerUtil.isShowInsert allows inserts or the channel id is wzdjtest.
    if (!ManagerUtil.isShowInsert()&&!rXmanager.newInstance().advertiseModel.getChannelId().equals("wzdjtest")) {
      return;
    }
    if(ManagerUtil.checkIsTopOn()&&rXmanager.activity!=null&&checkInsertTopOnShow(isFullInsert)){
      MyLog.d(InsertManager.class.getName(),"TopOn");
      rXGameCallBack.topOnInsert topOnInsertCallback = new rXGameCallBack.topOnInsert() {
        @Override
        public void callback(boolean isShow) {
          // Only a true result falls back to the Rx rotation; a false result ends the show.
          if(isShow){
            MyLog.d(InsertManager.class.getName(),"rXGameCallBack.topOnInsert callback: ");
            showRxInsert(isFullInsert);
          }
        }
      };
      if(isFullInsert){
        ToponManager.getInstance().showFullVideo(rXmanager.activity,topOnInsertCallback);
      }else{
        ToponManager.getInstance().showinsert(rXmanager.activity,topOnInsertCallback);
      }
    }else{
      showRxInsert(isFullInsert);
    }


  }

  private void showRxInsert(boolean isFullInsert) {
    if (!ConstantData.isDelayInitBanner) {
      // Runs before the insert gate below, so the banner can appear even when the insert is then
      // skipped.
      BannerManager.newInstance().show(false);
    }
    if (!ManagerUtil.isShowInsert()&&!rXmanager.newInstance().advertiseModel.getChannelId().equals("wzdjtest")) {
      return;
    }
    MyLog.d("InsertManager  show----====showType====" + showType);

    char[] adType = ManagerUtil.getAdType();

     // Kept in a field so that the anonymous callback can pass itself back into actionAdInserty
     // for the next provider.
     callbackInsert = new rXGameCallBack.rxInsertFinishCallback() {
      @Override
      public void callback(boolean isReCallback) {
        if (!isReCallback) {
          initTimes();
        } else {
          // Example: with three providers, adTimes is 3 after the third has been tried. A retry
          // then resets the index to 0 instead of trying again.
          if (adType.length == adTimes) {
            initTimes();
          } else {
            actionAdInserty(isFullInsert,adType,callbackInsert);
          }
        }
      }
    };
    actionAdInserty(isFullInsert,adType,callbackInsert);
  }

  private static void actionAdInserty(boolean isFullInsert,char[] adType,rXGameCallBack.rxInsertFinishCallback callback){
    Activity activity = rXmanager.activity;
    if(activity == null)return;
    for (int i = 0; i < adType.length; i++) {
      // Clamps a stale index, e.g. 5 against a list of 3 becomes 2, so the array read stays in
      // bounds. An empty list skips the loop entirely and nothing is shown.
      if (adTimes >= adType.length) {
        adTimes = adType.length - 1;
      }
      // If the current entry matches no known type, adTimes does not move, so every pass checks
      // the same entry and no provider is called.
      if (adType[adTimes] == AdType.ksAd) {
        MyLog.d(InsertManager.class.getName(), "InsertManager--- KSManager调用");
        // The index advances before the ad is requested, so a retry from the callback starts at
        // the next provider.
        adTimes++;
        // Kuaishou is initialised on demand. If initialisation fails, the callback is called with
        // true so the rotation moves on.
        if (!rXmanager.isKsInit) {
          rXmanager.initKs(new rXGameCallBack.ksInit() {
            @Override
            public void callback(boolean isCallback) {
              if(isCallback){
                showKsInsert(isFullInsert, callback, activity);
              }else{
                if(callback!=null){
                  callback.callback(true);
                }
              }
            }
          });
        } else {
          showKsInsert(isFullInsert, callback, activity);
        }
        break;
      } else if (adType[adTimes] == AdType.csjAd) {
        MyLog.d(InsertManager.class.getName(), "InsertManager--- initCSJ调用");
        adTimes++;
        showADAction.showADFulleAndInsert(isFullInsert, callback);
        break;
      } else if (adType[adTimes] == AdType.gdtAd) {
        MyLog.d(InsertManager.class.getName(), "InsertManager--- initGDT调用");
        adTimes++;
        showGdtADAction.showInsertAction(isFullInsert, callback);
        break;
      }
    }
  }



  private static void showKsInsert(boolean isFullInsert, rXGameCallBack.rxInsertFinishCallback finishCallback,
      Activity activity) {
    if(isFullInsert){
      KuaishouManager.getInstance().showFullVideo(activity,finishCallback);
    }else{
      KuaishouManager.getInstance().showInsert(activity,finishCallback);
    }
  }

  private static void initTimes() {
    adTimes=0;
  }

  /**
   * Returns true only when the TopOn unit id for the current orientation and ad kind is non-null
   * and non-empty; e.g. portrait full-screen needs getTfullvideo.
   */
  private boolean checkInsertTopOnShow(boolean isFullInsert){
    boolean isScreenOriatationPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
    AdvertiseModel advertiseModel = rXmanager.newInstance().advertiseModel;

    if(isScreenOriatationPortrait&&isFullInsert&&advertiseModel.getTfullvideo()!=null&&advertiseModel.getTfullvideo().length()>0){
      return true;
    }
    if(!isScreenOriatationPortrait&&isFullInsert&&advertiseModel.getThorFullVideo()!=null&&advertiseModel.getThorFullVideo().length()>0){
      return true;
    }
    if(isScreenOriatationPortrait&&!isFullInsert&&advertiseModel.getTinsert()!=null&&advertiseModel.getTinsert().length()>0){
      return true;
    }
    if(!isScreenOriatationPortrait&&!isFullInsert&&advertiseModel.getThorinsert()!=null&&advertiseModel.getThorinsert().length()>0){
      return true;
    }
    return false;
  }


  /**
   * Closes the CSJ full video and the GDT unified interstitial; close is called statically on the
   * GDT class.
   */
  public void close(){
    newFullVideo.getInstance().close();
    UnifiedInterstitialFullScreen.getInstance();
    UnifiedInterstitialFullScreen.close();
  }
}
