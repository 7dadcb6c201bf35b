/*
 * Checks the end-card view's confirm callback: onCancel leaves the view's text empty, while
 * onConfirm puts on the view the text the callback was built with.
 */
package com.mintegral.msdk.video.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MintegralH5EndCardViewConfirmTest {

    @Test
    public void confirmHandsTheTextToTheEndCardAndCancelDoesNot() {
        MintegralH5EndCardView view = new MintegralH5EndCardView(RuntimeEnvironment.getApplication());
        // Built with text of its own, so an empty result shows that cancel did not apply it.
        new MintegralH5EndCardView$3(view, "ignored").onCancel();
        assertEquals("", view.getText().toString());
        new MintegralH5EndCardView$3(view, "下载").onConfirm();
        assertEquals("下载", view.getText().toString());
    }
}
