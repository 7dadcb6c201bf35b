/*
 * Gates game start on network and login, then picks a splash path from the advertise settings.
 * startGame either shows the no-network dialog or makes sure a user model exists, logging in or
 * registering when it is null, before calling launchActivity. launchActivity resolves the launch
 * activity name and fetches advertise data, and the adtype then decides between the two splash
 * starts.
 */
package com.ls.rxproject.activity;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.dialog.RxGameDialog;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.RxStartActivity;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.manager.RxModelManager;

public class RxStartsActivity extends RxStartActivity {

    @Override
    protected void startGame() {

        if (!Util.isConnect()) {
            RxGameDialog.newInstance().showNoNetDialog(this);
        } else {
            RxModelManager rxModelManager = RxModelManager.getInstance();
            if (rxModelManager.userModel != null) {
                launchActivity();
            } else {
                // The login outcome is only recorded in ConstantData.ISLOGIN; launch goes ahead
                // whether status is true or false.
                rxModelManager.loginOrReg(new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean status) {
                        ConstantData.ISLOGIN = status;
                        launchActivity();
                    }
                });

            }
        }


    }


    private void launchActivity() {
        ConstantData.LaunchActivityStr = ManagerUtil.getLauchActivity(activity);
        Util.getLocalAndTelephonyManager(this);
        // A null launch activity name stops the flow at a dialog, so no advertise request is made.
        if (ConstantData.LaunchActivityStr == null) {
            ManagerUtil.showNoLauchActivityDialog(activity);
        } else {
            rXmanager.newInstance().getAdvertise(new rXGameCallBack.rxSplashCallback() {
                @Override
                public void callback() {
                    AdvertiseModel advertiseModel = rXmanager.newInstance().advertiseModel;

                    // Only an adtype of exactly "t" takes the startTopOnActivity path; any other
                    // value, including a different letter case, goes to the splash activity.
                    if (advertiseModel.getAdtype().equals("t")) {
                        startTopOnActivity();
                    } else {
                        startRxSplashActivity();
                    }
                }
            });

        }
    }
}
