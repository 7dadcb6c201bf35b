package com.ls.rxpersistence;

import android.content.Context;

/**
 * The process-wide handle of local storage, made once with the application context (the reward
 * center's tables are reached through com.ls.rxproject.util.ormlite.OrmUtils).
 */
public class ORMUtils {
    private static ORMUtils instance;
    private final Context context;

    private ORMUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ORMUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ORMUtils(context);
        }
        return instance;
    }
}
