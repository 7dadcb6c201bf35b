// Stand-in for the MSA/OAID device id helper (the MIIT identifier SDK): hands back the
// device's ANDROID_ID in place of the OAID.
package com.ls.rxproject.duoyou;

import android.content.Context;
import android.provider.Settings;

public class MiitHelper {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        if (updater != null) {
            updater.OnIdsAvalid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }
}
