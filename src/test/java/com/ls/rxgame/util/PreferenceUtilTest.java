/*
 * Checks PreferenceUtil's answers for missing keys, and that both PreferenceUtil classes read the
 * same store.
 */
package com.ls.rxgame.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void absentKeysReadAsNoAndFalseUnderBothNames() {
        Application application = RuntimeEnvironment.getApplication();
        PreferenceUtil sp = PreferenceUtil.getInstance(application);
        // rXmanager's first-start check looks for "no".
        assertSame("no", sp.getStringData("ISONCE"));
        assertFalse(sp.getBooleanData("FRISTCASH"));

        // The reward center's name for the settings reads the same store.
        sp.putBooleanData("FRISTCASH", true);
        // A value written through one class is read back through the other.
        assertTrue(com.ls.rxpersistence.PreferenceUtil.getInstance(application).getBooleanData("FRISTCASH"));
    }
}
