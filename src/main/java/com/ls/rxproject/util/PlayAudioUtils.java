/*
 * Plays audio through a shared MusicPlayerManager, can show an insert ad first, and drops playback
 * requests that arrive within five seconds of the previous one. Both play paths share currentTime,
 * so a call on either one throttles the other.
 */
package com.ls.rxproject.util;

import android.content.Context;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.media.MusicPlayerManager;
import com.ls.rxproject.media.impl.MusicPlayerManagerImpl;

public class PlayAudioUtils {
    private static PlayAudioUtils instance;

    /**
     * The context from the first call is kept for good; contexts passed later are ignored.
     */
    public static PlayAudioUtils getInstance(Context context) {
        if (instance == null)
            instance = new PlayAudioUtils(context);
        return instance;
    }

    private final MusicPlayerManager playerManager;
    private final Context context;

    public PlayAudioUtils(Context context) {
        this.context = context;
        playerManager = MusicPlayerManagerImpl.getInstance(context);
    }

    /**
     * The ad, the device lookup and the first-cash step run on every call, even when the throttle
     * then skips playback. The first-cash mark is written only while the stored flag is false.
     */
    public void play(String uri) {
        rXmanager manager = rXmanager.newInstance();
        if (ConstUtil.isShowAd())
            manager.actionFullAndInsert(false, 0, "insert");
        Util.getLocalAndTelephonyManager(rXmanager.activity);
        PreferenceUtil preferences = PreferenceUtil.getInstance(context);
        Boolean fristCash = preferences.getBooleanData(ConstantData.FRISTCASH);
        if (!fristCash) {
            preferences.putBooleanData(ConstantData.FRISTCASH, true);
            manager.advertiseModel.setFrist_cash("1");
        }
        long now = System.currentTimeMillis();
        // A skipped call still moves currentTime, so the window slides. Calls at 0, 3000 and 7000
        // ms play only the first, because each gap is under 5000 ms. The first call ever always
        // plays, since currentTime starts at 0.
        if (now - currentTime < 5 * 1000) {
            currentTime = now;
            return;
        }
        currentTime = now;
        playerManager.play(uri);
    }

    private String uri;
    private boolean isShowInsert;

    public void play(String uri, boolean isShowInsert) {
        this.uri = uri;
        this.isShowInsert = isShowInsert;
        playAudio(uri, isShowInsert);
    }

    long currentTime = 0;

    /**
     * The ad decision comes from the argument, not from ConstUtil.isShowAd, and runs before the
     * throttle check.
     */
    private void playAudio(String uri, boolean isShowInsert) {
        if (isShowInsert)
            rXmanager.newInstance().actionFullAndInsert(false, 0, "insert");
        long now = System.currentTimeMillis();
        if (now - currentTime < 5 * 1000) {
            currentTime = now;
            return;
        }
        currentTime = now;
        playerManager.play(uri);
    }

    public void pause() {
        playerManager.pause();
    }
}
