/*
 * Submits names and ID numbers through the real-name dialog against a local server whose URL
 * reaches the SDK through a system property. The server records each check it answers in its
 * checks list, which the tests read to see whether the number was judged valid. A pass must call
 * onAuthSuccess, close the dialog and set the real-auth mode. A refusal keeps the dialog open with
 * a message and leaves the user not under age.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ads.BirthdayCache;
import app.ads.ExitListener;
import app.ads.ThemeHolder;
import com.ixtafen.policy.dialog.RealNameAuthDialog;
import stubs.policy.RealNameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealNameDialogTest {
    private RealNameServer server;
    private FragmentActivity activity;
    private final int[] passed = new int[1];

    @Before
    public void setUp() throws Exception {
        server = RealNameServer.start(0);
        System.setProperty("ixtafen.policy.auth_url", server.url());
        ThemeHolder.theme().setShown(false);
        // Clears any birthday a previous test cached, so isUnderAge can only reflect this test's
        // check.
        BirthdayCache.setBirthday(null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that later tests do not send checks to the stopped server.
        System.clearProperty("ixtafen.policy.auth_url");
    }

    private Dialog submit(String name, String idNo) throws InterruptedException {
        RealNameAuthDialog.AuthBuilder builder = EwPolicySDK.newRealNameAuthDialogBuilder(activity);
        builder.setListener(new ExitListener() {
            @Override public void onExit() { }
            @Override public void onAuthSuccess() { passed[0]++; }
        }).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ew_policy_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.ew_policy_id_card)).setText(idNo);
        dialog.findViewById(R.id.ew_policy_submit).performClick();
        // Polls up to 100 times at 50 ms, about five seconds, until the server has seen a check.
        // The extra 200 ms then gives the response time to come back before idle runs the
        // callbacks it posted.
        for (int i = 0; i < 100 && server.checks.isEmpty(); i++) Thread.sleep(50);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void validNameAndNumberPassAndGiveTheAge() throws Exception {
        // The two numbers used in these tests differ only in the last digit; this one must pass,
        // and the user must come out as a minor.
        Dialog dialog = submit("李小明", "110105201006150012");
        assertEquals("true", server.checks.get(0).get("valid"));
        assertEquals(1, passed[0]);
        assertFalse(dialog.isShowing());
        assertTrue(EwPolicySDK.isUnderAge(activity));
        assertEquals(EwPolicySDK.AuthMode.RealAuth, EwPolicySDK.getAuthMode(activity));
    }

    @Test
    public void wrongNumberIsRefused() throws Exception {
        Dialog dialog = submit("李小明", "110105201006150013");
        assertEquals("false", server.checks.get(0).get("valid"));
        assertEquals(0, passed[0]);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ew_policy_real_name_refused),
                ((TextView) dialog.findViewById(R.id.ew_policy_real_name_msg)).getText().toString());
        assertFalse(EwPolicySDK.isUnderAge(activity));
    }

    @Test
    public void aRefusedNumberCanBeCorrectedFromTheKeyboard() throws Exception {
        Dialog dialog = submit("李小明", "110105201006150013");
        EditText idView = dialog.findViewById(R.id.ew_policy_id_card);
        idView.requestFocus();
        // Puts the cursor after the 18th character, so one DEL press removes the last digit and
        // leaves 17 characters.
        idView.setSelection(idView.length());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("11010520100615001", idView.getText().toString());
    }
}
