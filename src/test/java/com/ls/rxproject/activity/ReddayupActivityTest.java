/*
 * Builds ReddayupActivity under Robolectric and checks that the back and title views of its
 * toolbar are found in the layout it inflates.
 */
package com.ls.rxproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.ls.game.rxtoolbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReddayupActivityTest {

    @Test
    public void opensWithItsLayout() {
        ReddayupActivity activity = Robolectric.buildActivity(ReddayupActivity.class).setup().get();
        // The toolbar's views are found by the fixed ids of rxtoolbar/R.java.
        assertNotNull(activity.findViewById(R.id.iv_back));
        // The library's tv_title id and the app's own must be the same number; otherwise the
        // lookup below would search for a different id.
        assertEquals(R.id.tv_title, com.ls.rxproject.R.id.tv_title);
        assertNotNull((TextView) activity.findViewById(R.id.tv_title));
    }
}
