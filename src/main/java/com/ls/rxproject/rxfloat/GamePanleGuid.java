/*
 * Shows the answer guide overlay anchored to a given view through ConstUtil.showGuidActivity,
 * using layout view_guide_anwser under the key "anwserAdapter", and ignores the guide's status
 * callback. The lazily created shared instance holds no state.
 */
package com.ls.rxproject.rxfloat;

import android.app.Activity;
import android.view.View;

import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.util.ConstUtil;

public class GamePanleGuid {

    private static GamePanleGuid instance;

    public static GamePanleGuid getInstance() {

        if (instance == null) {
            instance = new GamePanleGuid();
        }

        return instance;

    }

    public void showLevelGuid(Activity activity, View targetView) {

        ConstUtil.showGuidActivity(activity, targetView, R.layout.view_guide_anwser, "anwserAdapter", new RxManagerCallback() {
            @Override
            public void guid(String status) {

            }
        });
    }

}
