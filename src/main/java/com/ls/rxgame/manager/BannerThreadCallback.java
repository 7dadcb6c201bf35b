/*
 * Resumes banner display after TopOn reports back by calling BannerManager.showTHread with the
 * stored flag, whatever ischeckAdStatus says.
 */
package com.ls.rxgame.manager;

import com.ls.rxgame.lisenter.rXGameCallBack;

class BannerThreadCallback implements rXGameCallBack.topOnBanner {
    final BannerManager bannerManager;
    final boolean noCallback;

    BannerThreadCallback(BannerManager bannerManager, boolean noCallback) {
        this.bannerManager = bannerManager;
        this.noCallback = noCallback;
    }

    @Override
    public void callback(boolean ischeckAdStatus) {
        bannerManager.showTHread(noCallback);
    }
}
