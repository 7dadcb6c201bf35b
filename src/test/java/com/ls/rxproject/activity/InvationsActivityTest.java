/*
 * Tests the invite page against the test backend. Each test has a fresh user, and some sign in a
 * second user as the invited friend. Binding goes through the invite-code dialog. Then
 * manager.userModel is pointed back at the parent so that the page shows the parent's team counts
 * and lets the parent's withdrawals be checked against the number of valid invites.
 */
package com.ls.rxproject.activity;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ls.rxproject.R;
import com.ls.rxproject.util.TapThrottle;
import com.ls.rxgame.httpservice.api.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invite page: the code, binding a parent's code, withdrawals by valid invites, the poster share. */
@RunWith(RobolectricTestRunner.class)
public class InvationsActivityTest extends DailyScreenTest {

    /** Opens the page and waits for the team counts. */
    private Activity open() {
        // The page is usable only once the team counts arrive, shown as text that starts with a
        // digit.
        Activity screen = Robolectric.buildActivity(InvationsActivity.class).setup().get();
        waitFor(() -> !text(screen, R.id.tv_invation_platform).isEmpty()
                && Character.isDigit(text(screen, R.id.tv_invation_platform).charAt(0)));
        // The screen's own title bar is its only one.
        assertNull(screen.findViewById(android.support.v7.appcompat.R.id.action_bar));
        return screen;
    }

    /** The current user types the parent's code into the "填写邀请码" dialog. */
    private void bind(UserModel parent) {
        // Opens a new page as the current user and submits the parent's invite code through the
        // dialog; closing the dialog marks the bind as done.
        open().findViewById(R.id.tv_invation_new).performClick();
        Dialog dialog = dialogWith(R.id.et_invation_code);
        ((EditText) dialog.findViewById(R.id.et_invation_code)).setText(parent.getUser().getInvitecode());
        dialog.findViewById(R.id.bt_invation_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void bindingAnInviteCodeJoinsTheParentsTeam() {
        // The first user is kept as the parent before signIn replaces manager.userModel with the
        // friend.
        UserModel parent = manager.userModel;
        signIn();
        bind(parent);
        assertEquals("邀请码绑定成功！", ShadowToast.getTextOfLatestToast());

        // Switching the model back makes the page load the parent's team, which must now count one
        // member.
        manager.userModel = parent;
        assertEquals("1", text(open(), R.id.tv_invation_platform));
    }

    @Test
    public void withdrawalNeedsEnoughValidInvites() {
        UserModel parent = manager.userModel;
        signIn();
        // An invite is valid once the friend has earned.
        earn("signin", "0.10");
        bind(parent);

        manager.userModel = parent;
        Activity screen = open();
        assertEquals("1", text(screen, R.id.tv_invation_group_user_level_money));
        RecyclerView tiers = screen.findViewById(R.id.rv_invation_money);
        tiers.measure(0, 0);
        tiers.layout(0, 0, 720, 1000);
        // The second tier row must be present before it is selected.
        assertEquals(View.VISIBLE, tiers.getChildAt(1).getVisibility());
        // 2 yuan needs 3 valid invites.
        tiers.getChildAt(1).performClick();
        screen.findViewById(R.id.rl_invation_button).performClick();
        assertEquals("邀请人数不足,暂不能提现...", ShadowToast.getTextOfLatestToast());
        // 0.5 yuan needs one.
        tiers.getChildAt(0).performClick();
        // Clears the double-tap window so that the second button press right after the first is
        // not swallowed.
        TapThrottle.reset();
        screen.findViewById(R.id.rl_invation_button).performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawalBeforeTheTeamCountsHaveComeIsRefused() {
        // Signed out: no team counts are asked for.
        UserModel user = manager.userModel;
        // With no user the page never asks for counts; the user is restored in finally so later
        // steps are unaffected.
        manager.userModel = null;
        try {
            Activity screen = Robolectric.buildActivity(InvationsActivity.class).setup().get();
            screen.findViewById(R.id.rl_invation_button).performClick();
            assertEquals("邀请人数不足,暂不能提现...", ShadowToast.getTextOfLatestToast());
        } finally {
            manager.userModel = user;
        }
    }

    @Test
    public void codeCopiesAndThePosterIsShared() {
        Activity screen = open();
        String code = manager.userModel.getUser().getInvitecode();
        assertEquals(code, text(screen, R.id.tv_invation));
        screen.findViewById(R.id.tv_copy_invation).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.ll_weixin).performClick();
        // The poster screen is started for a result, and its result is then fed back by hand.
        Intent poster = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InvationDetailActivity.class.getName(), poster.getComponent().getClassName());
        Robolectric.buildActivity(InvationDetailActivity.class, poster).setup();
        shadowOf(screen).receiveResult(poster, Activity.RESULT_OK, null);
        // A RESULT_OK from the poster makes the page start a share chooser and show its toast.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());
        assertEquals("分享图片已保存相册,前往微信分享给好友或者群即可", ShadowToast.getTextOfLatestToast());
    }
}
