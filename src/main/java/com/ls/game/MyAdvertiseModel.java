/*
 * Builds the single AdvertiseModel from the channel, key and ad-unit ID strings below, and as a
 * side effect of construction writes global settings into ConstantData. The first newInstance call
 * creates it, and LsAd.initApl reads its model field and passes it to rXmanager, so the
 * ConstantData values are set from that point on. The strings reach AdvertiseModel by position
 * only, so their order in the constructor call must match that constructor's parameter order.
 */
package com.ls.game;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxlog.MyLog;
import com.lzf.easyfloat.enums.SidePattern;

public class MyAdvertiseModel {
    /**
     * Assigned once in the constructor; public so LsAd can hand it to the SDK.
     */
    public AdvertiseModel model;
    private static MyAdvertiseModel instance;

    /**
     * Lazy singleton. Because construction also overwrites ConstantData fields, those writes
     * happen only on the first call through this method.
     */
    public static MyAdvertiseModel newInstance() {
        if (instance == null)
            instance = new MyAdvertiseModel();
        return instance;
    }

    /**
     * 广告推广渠道管理：1——自推广，2——聚合渠道
     */

    static  String  develop_area = "1";

    /**
     * 强制竖屏设置：默认  false：为横屏，true：强制竖屏。
     * 如果应用内type_oriention属性设置为竖屏时，这里请设置为true。
     */
    static boolean isPortrait = false;


    /**
     * The constructor reads these statics, so reassigning one after the first newInstance does not
     * change the value already passed to the model.
     */
    static String channelID = "xm57";
    static String ymKey = "YOUR_YM_KEY";
    static String appsecret = "YOUR_APP_SECRET";
    static String cappID = "YOUR_CSJ_APP_ID";
    static String cappName = "王者大作战";
    static String copenScreenID = "YOUR_CSJ_OPEN_SCREEN_ID";
    static String cinsertID = "YOUR_CSJ_INSERT_ID";
    static String cvideoID = "YOUR_CSJ_VIDEO_ID";
    static String crewardVideoID = "YOUR_CSJ_REWARD_VIDEO_ID";
    static String cbannerID = "YOUR_CSJ_BANNER_ID";
    static String cAndroidNativeID = "YOUR_CSJ_NATIVE_ID";
    /**
     * Instance fields, unlike the statics around them, but their initializers still run before the
     * constructor body, so they are set when the model is built.
     */
    String chorInsertID = "YOUR_CSJ_HOR_INSERT_ID";
    String chorvideoID = "YOUR_CSJ_HOR_VIDEO_ID";
    String chorRewardVideoID = "YOUR_CSJ_HOR_REWARD_VIDEO_ID";


    /**
     * Credentials for further ad networks, passed near the end of the argument list.
     */
    String dyAppId = "YOUR_DY_APP_ID";
    String dyAppSecret = "YOUR_DY_APP_SECRET";
    String xwAppId = "YOUR_XW_APP_ID";
    String xwAppSecret = "YOUR_XW_APP_SECRET";
    String xlx_appid = "YOUR_XLX_APP_ID";
    String xlx_appsecret = "YOUR_XLX_APP_SECRET";
    String xlx_postid = "YOUR_XLX_POST_ID";
    String mgAppId = "YOUR_MG_APP_ID";
    String mgAppSecret = "YOUR_MG_APP_SECRET";


    static String gappID = "YOUR_GDT_APP_ID";
    static String gopenScreenID = "YOUR_GDT_OPEN_SCREEN_ID";
    static String ginsertID = "YOUR_GDT_INSERT_ID";
    static String gbannerID = "YOUR_GDT_BANNER_ID";

    static String grewardVideoID = "YOUR_GDT_REWARD_VIDEO_ID";
    static String ggAndroidNativeID = "YOUR_GDT_NATIVE_ID";
    static  String gfullVideoId = "YOUR_GDT_FULL_VIDEO_ID";


    MyAdvertiseModel() {

        // All arguments except isPortrait are Strings, so swapping two of them still compiles but
        // sends an ID to the wrong parameter.
        model = new AdvertiseModel(channelID, ymKey, appsecret, copenScreenID, cinsertID, cvideoID, crewardVideoID, cbannerID, cappID, cappName,
                cAndroidNativeID, chorRewardVideoID, chorInsertID, chorvideoID, gopenScreenID, gappID, ginsertID, gbannerID, grewardVideoID,
                ggAndroidNativeID,gfullVideoId,develop_area, dyAppId, dyAppSecret, xwAppId, xwAppSecret, isPortrait, xlx_appid, xlx_appsecret, xlx_postid, mgAppId, mgAppSecret);


        // Logged once per process when the object is created through newInstance.
        MyLog.d("MyAdvertiseModel");

        //该字段决定是否是前台的业务
        ConstantData.ISFRISTSERVICE = true;
        //是否显示隐私弹窗 true  二次弹窗  false 1级弹窗
        ConstantData.ISSHOWPRIViCE = false;
        //激励视频弹窗距离视频顶部高度 单位px
        ConstantData.LOCAL_V_BANNER = 48;
        ConstantData.LOCAL_H_BANNER = 17;
        // 广点通广告宽度
        ConstantData.GDTBANNERWIDTH = 700;
        //============================================游戏模式配置==============================

        // IF YOU HAS SDFA ONLY game show ,YOU CAN SELECT THIS BY TRUE
        ConstantData.ISONLYGAME = false;

        //穿山甲广告宽度，单位dp
        ConstantData.CSJBANNERWIDTH = 350;
        //延迟初始化广告时机
        ConstantData.delayTime = 1000 * 20;
        // delayTime is 20 000 and delayPerTime is 30 000, each written as 1000 times a count of
        // seconds.
        ConstantData.delayPerTime = 1000 * 30;
        //广告isDelayInit=true&&owner.demo=true
        ConstantData.isDelayInitInsert = false;

        //显示年龄提示
        ConstantData.SHOWAGETIPS = false;

        //控制AFT
        ConstantData.SIDEPATTERN = SidePattern.DEFAULT;
        // SidePattern is the enum from the EasyFloat library and is set together with LEFTSIDE 0.
        ConstantData.LEFTSIDE = 0;
        //统一控制全屏广告是否展示
        ConstantData.isControlFull = true;

        // This is the last ConstantData write; none of these settings are repeated on later
        // newInstance calls.
        ConstantData.ISERRORCALLBACK = false;

    }
}
