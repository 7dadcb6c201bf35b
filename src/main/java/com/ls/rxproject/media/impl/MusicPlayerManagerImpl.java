/*
 * Plays one sound at a time through a single shared player field. play releases the current
 * player, then creates a new one, prepares it asynchronously and starts it once it is ready.
 * Completion, playback errors and setup failures all release that player. release clears the
 * shared field only when it still points at the player being released.
 */
package com.ls.rxproject.media.impl;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.ls.rxproject.media.MusicPlayerManager;

import java.io.IOException;

/**
 * One MediaPlayer for the whole process, so that every screen and PlayAudioUtils stop the same
 * sound.
 */
public class MusicPlayerManagerImpl implements MusicPlayerManager {
    private static final String TAG = "MusicPlayerManager";
    private static MusicPlayerManagerImpl instance;

    private MediaPlayer player;

    /**
     * Creates the process-wide instance on the first call and returns the same one on later calls.
     * The method is synchronized so that two first calls cannot create two instances.
     */
    public static synchronized MusicPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayerManagerImpl();
        }
        return instance;
    }

    @Override
    public void play(String url) {
        pause();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player that was replaced or released before preparing finished no longer
                // equals player, so it is never started.
                if (p == player) {
                    p.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                release(p);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                Log.w(TAG, "cannot play: " + what + "/" + extra);
                release(p);
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + url, e);
            release(mp);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            release(player);
        }
    }

    private void release(MediaPlayer p) {
        // Only the current player clears the field. A late callback that releases an older player
        // therefore leaves a newer player in place.
        if (p == player) {
            player = null;
        }
        p.release();
    }
}
