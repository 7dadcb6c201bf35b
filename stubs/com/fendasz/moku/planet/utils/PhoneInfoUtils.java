// Stand-in for the Moku offer wall SDK's phone info: apps cannot read the IMEI, so it is empty.
package com.fendasz.moku.planet.utils;

import android.content.Context;

public class PhoneInfoUtils {
    private static final PhoneInfoUtils instance = new PhoneInfoUtils();

    public static PhoneInfoUtils getInstance() {
        return instance;
    }

    public String getPhoneImeiNum(Context context) {
        return "";
    }
}
