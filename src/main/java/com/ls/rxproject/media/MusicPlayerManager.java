package com.ls.rxproject.media;

/** Plays the quiz's sound effects. */
public interface MusicPlayerManager {
    /** Stops whatever plays and plays the sound at url. */
    void play(String url);

    /** Stops what play started. */
    void pause();
}
