/*
 * Drives the consent dialog through a deny-then-reconsider path in a Robolectric activity.
 * Disagreeing opens a follow-up dialog, whose continue button brings back a fresh consent dialog.
 * Accepting that one must call the listener once and leave the policy marked as accepted. Each
 * click is followed by idling the main looper so that posted dialog work runs before the next
 * step.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ads.PolicyListener;
import app.ads.ThemeHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentDialogTest {
    private FragmentActivity activity;
    /**
     * Click counters filled by the listener: index 0 counts onAccept, index 1 counts onDeny.
     */
    private final int[] answers = new int[2];

    private final PolicyListener listener = new PolicyListener() {
        @Override public void onAccept() { answers[0]++; }
        @Override public void onDeny() { answers[1]++; }
        @Override public void onKnow() { }
        @Override public void onSettings() { }
    };

    @Before
    public void setUp() {
        // The shown flag lives in a static holder that outlives a single test, so it is cleared
        // before the activity is built.
        ThemeHolder.theme().setShown(false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Dialog showConsent() {
        EwPolicySDK.newBuilder(activity).setListener(listener).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void viewAgainShowsTheConsentAgain() {
        Dialog dialog = showConsent();
        dialog.findViewById(R.id.ew_policy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ew_policy_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // Identity check: the consent must be a new Dialog object, not the first one shown again.
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.ew_policy_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers[0]);
        assertTrue(EwPolicySDK.isPolicyAccepted(activity));
    }
}
