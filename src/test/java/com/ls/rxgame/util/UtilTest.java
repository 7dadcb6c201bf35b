package com.ls.rxgame.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void baseUrlFollowsTheSetting() {
        // Other tests of this JVM may have pointed the setting at their backend: put it back.
        String before = System.getProperty("rx.backend.url");
        try {
            System.clearProperty("rx.backend.url");
            assertEquals("http://127.0.0.1:8085/", Util.getBaseUrl());
            System.setProperty("rx.backend.url", "http://127.0.0.1:40123/");
            assertEquals("http://127.0.0.1:40123/", Util.getBaseUrl());
        } finally {
            if (before == null) System.clearProperty("rx.backend.url");
            else System.setProperty("rx.backend.url", before);
        }
    }
}
