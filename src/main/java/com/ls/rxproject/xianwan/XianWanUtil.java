/*
 * Wraps the XianWan ad SDK in a lazily created singleton. init must run first; it passes the app
 * id and secret from RxModelManager's advertiseModel to the SDK. open then launches the SDK's ad
 * page for a given id, with a styled action bar, the device id as OAID, and the same app id as
 * advertiser id. Both methods read advertiseModel.getXwAd(), so the ad model must be loaded before
 * either call.
 */
package com.ls.rxproject.xianwan;

import android.app.Application;

import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xianwan.sdklibrary.helper.XWAdSdk;

public class XianWanUtil {

    private static XianWanUtil instance;

    public static XianWanUtil getInstance() {
        if (instance == null) {
            instance = new XianWanUtil();
        }
        return instance;
    }

    public void init(Application application) {
        RxModelManager manager = RxModelManager.getInstance();
        XWAdSdk.init(application, manager.advertiseModel.getXwAd().getXwAppId(), manager.advertiseModel.getXwAd().getXwAppSecret());
        // Turns off the SDK's log output.
        XWAdSdk.showLOG(false);
    }

    public void open(int id) {
        String devideID = AndroidDeviceUtil.getDevideID();
        RxModelManager manager = RxModelManager.getInstance();
        // 自定义跳转，除了传入用户ID外，还可以个性化设置顶部导航条等
        XWADPage.jumpToAD(new XWADPageConfig.Builder(String.valueOf(id))
                .pageType(0)
                .actionBarBgColor("#ff38adff")
                .actionBarBackImageRes(R.mipmap.icon_return_clicked)
                .actionBarTitle("竞技娱乐")
                .actionBarTitleColor("#FFFFFF")
                .msaOAID(devideID)
                .setNoBottomTab(true)
                .setShowFloatMenu(true)
                .advertID(manager.advertiseModel.getXwAd().getXwAppId())
                .build());
    }
}
