/*
 * Decides whether a banner shows and picks between the CSJ express banner and the GDT unified
 * banner. show() applies two gates, then either lets TopOn go first and resumes through
 * BannerThreadCallback, or calls showTHread directly. A pass with hasInit false asks ManagerUtil
 * for the type and shows with callback. When an ad reports back, callback stores the type and runs
 * show(true), which reuses showType without a further callback.
 */
package com.ls.rxgame.manager;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.showADAction;
import com.ls.rxgame.gdt.UnifiedBannerActivity;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.topon.ToponManager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxlog.MyLog;

/**
 * banner广告展示管理类
 */
public class BannerManager {

    private static BannerManager instance;
    private Thread thread;

    /**
     * Lazily created single instance; callback re-enters through it rather than through this.
     */
    public static BannerManager newInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public String showType = ConstantData.SHOEBANNERCSJ;

    public void show(boolean hasInit) {

        MyLog.d(BannerManager.class.getName(), "BannerManager===showType=====" + showType);
        MyLog.d(BannerManager.class.getName(), "BannerManager===ConstantData.isShowBanner=====" + ConstantData.isShowBanner);

        if (!ConstantData.isShowBanner) return;


        MyLog.d(BannerManager.class.getName(), "BannerManager===ManagerUtil.isShowBanner()=====" + ManagerUtil.isShowBanner());
        if (!ManagerUtil.isShowBanner()) return;
        MyLog.d(BannerManager.class.getName(), "BannerManager===showType=====" + showType);
        if (ManagerUtil.checkIsTopOn() && rXmanager.activity != null) ToponManager.getInstance().showBanner(rXmanager.activity, new BannerThreadCallback(this, hasInit));
        else showTHread(hasInit);


    }

    public void showTHread(boolean hasInit) {

        if (hasInit) {
            close(showType);
            if (showType.equals(ConstantData.SHOEBANNERCSJ)) {
                showADAction.bannerexpress.adShow(showADAction.BANNEREXPRESSTOP, null);
            } else {
                showGdtADAction.unifiedBannerActivity.initBanner(null);
            }
        } else {
            // This local shadows the field, so a type picked here is not stored until an ad
            // delivers one through callback.
            String showType = ManagerUtil.checkAdBannerType();
            close(showType);
            if (showType.equals(ConstantData.SHOEBANNERCSJ)) {
                if (showADAction.bannerexpress != null)
                    showADAction.bannerexpress.adShow(showADAction.BANNEREXPRESSTOP, callback);
            } else {
                if (showGdtADAction.unifiedBannerActivity != null)
                    showGdtADAction.unifiedBannerActivity.initBanner(callback);
            }
        }


    }

    public rXGameCallBack.rxBannerCallback callback = new rXGameCallBack.rxBannerCallback() {
        @Override
        public void callback(String type) {
            showType = type;
            newInstance().show(true);

        }
    };

    /**
     * Closes the other network's banner: a CSJ type closes the GDT banner, and any other type
     * closes the CSJ express banner.
     */
    public void close(String type) {
        if (type.equals(ConstantData.SHOEBANNERCSJ)) {
            if (showGdtADAction.unifiedBannerActivity != null)
                UnifiedBannerActivity.close();
        } else {
            if (showADAction.bannerexpress != null)
                showADAction.bannerexpress.close();
        }
    }

    /**
     * Closes both networks' banners, each only when its holder is non-null.
     */
    public void dispose() {
        if (showGdtADAction.unifiedBannerActivity != null)
            UnifiedBannerActivity.close();

        if (showADAction.bannerexpress != null)
            showADAction.bannerexpress.close();

    }
}
