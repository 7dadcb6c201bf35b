// Stand-in for the Moku offer wall SDK: logs the start; no wall opens and no permission is asked.
package com.fendasz.moku.planet.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;

public class MokuHelper {
    public static void requestPermissions(Activity activity) {
    }

    public static void startSdk(Context context, MokuOptions options) throws MokuException {
        Log.i("MokuHelper", "offer wall for user " + options.get("userId") + " (stand-in)");
    }
}
