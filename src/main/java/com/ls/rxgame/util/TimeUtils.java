package com.ls.rxgame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Today's date, "yyyy-MM-dd", used as a per-day preference key. */
    public static String getTodayTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
