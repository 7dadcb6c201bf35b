/*
 * Caches one MzqTaskManager per Context, compared by reference. Passing the same Context again
 * returns the same entrance, while a different Context replaces the cached manager with a new one.
 */
package com.telsaria.jtrw.mzqjtrw;

import android.content.Context;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.manager.MzqTaskManager;

/**
 * 任务SDK，同一上下文返回同一个入口
 */
public class MzqTaskSdk {

    private static MzqTaskManager instance;
    private static Context instanceContext;

    public static synchronized IMzqEntrance getInstance(Context context) {
        if (instance == null || instanceContext != context) {
            instance = new MzqTaskManager(context);
            instanceContext = context;
        }
        return instance;
    }
}
