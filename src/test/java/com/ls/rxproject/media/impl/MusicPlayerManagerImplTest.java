/*
 * Tests MusicPlayerManagerImpl as one process-wide player, and PlayAudioUtils' five-second
 * sound-effect throttle, on Robolectric's ShadowMediaPlayer. Each test registers media info for
 * its URLs so the shadow can prepare them. It also installs a create listener that collects every
 * shadow in creation order, so players.get(n) is the nth MediaPlayer made. The main looper is
 * idled after each call so the queued prepare and start callbacks run before any state is checked.
 */
package com.ls.rxproject.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.ls.rxproject.media.MusicPlayerManager;
import com.ls.rxproject.util.PlayAudioUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerManagerImplTest {

    @Test
    public void oneSharedPlayerSoPauseStopsWhatPlayStarted() {
        String a = "http://audio.example/a.mp3", b = "http://audio.example/b.mp3";
        // MediaInfo(5000, 0) is a 5000 ms clip with no preparation delay, so a single idle brings
        // the player to STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // The quiz screens and PlayAudioUtils each ask for it with their own context.
        MusicPlayerManager quiz = MusicPlayerManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        MusicPlayerManager audioUtils = MusicPlayerManagerImpl.getInstance(RuntimeEnvironment.getApplication().getApplicationContext());
        // The application and its application context give the same instance, so pause on one
        // stops what play on the other started.
        assertSame(quiz, audioUtils);

        quiz.play(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Playing b releases the first player, which goes to END, and creates a second player
        // instead of reusing the first.
        quiz.play(b);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a new sound stops the last", ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        audioUtils.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        // Exactly two players were made: pause released the current one and created no new one.
        assertEquals(2, players.size());
    }

    @Test
    public void soundEffectsWithinFiveSecondsOfTheLastPlayOnce() {
        String a = "http://audio.example/c.mp3", b = "http://audio.example/d.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PlayAudioUtils sounds = PlayAudioUtils.getInstance(RuntimeEnvironment.getApplication());
        // Zeroing currentTime makes the first play count as more than five seconds after the last,
        // whatever earlier tests played.
        ReflectionHelpers.setField(sounds, "currentTime", 0L);
        sounds.play(a, false);
        // b comes within five seconds of a and is dropped, so only one player is ever created.
        sounds.play(b, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
