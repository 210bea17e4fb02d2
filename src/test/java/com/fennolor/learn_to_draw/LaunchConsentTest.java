/*
 * Runs the consent flow across three simulated starts of the app. The first start shows the
 * dialog, opens its privacy and terms links, declines and exits. The second start accepts, records
 * the flag, loads the interstitial and reaches the home screen. The third start shows no dialog at
 * all. Between starts, newProcess clears BannerManager's static launch flag, because the test JVM
 * keeps that static state. The splash field always holds the latest splash activity, which the
 * acceptance checks use as their context.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennolor.learn_to_draw.activity.CartoonStartActivity;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.ixtafen.policy.EwPolicySDK;
import com.ixtafen.policy.R;
import com.ixtafen.sdkx.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.ads.AdsManager;
import app.ads.BannerManager;
import app.ads.PersistentState;

/** The consent dialog at first start, its policy and terms links, accept and decline. */
@RunWith(RobolectricTestRunner.class)
public class LaunchConsentTest {

    /** A new start of the app: BannerManager runs the launch flow for the first activity again. */
    private static void newProcess() throws Exception {
        // The flag is static, so without this reset the next splash activity would skip the launch
        // flow and no consent dialog would appear.
        Field started = BannerManager.class.getDeclaredField("launchStarted");
        started.setAccessible(true);
        started.setBoolean(null, false);
    }

    /**
     * This is overwritten by each launchToConsent, so the acceptance and PersistentState checks
     * read from the latest start.
     */
    private CartoonStartActivity splash;

    private Dialog launchToConsent() {
        splash = Robolectric.buildActivity(CartoonStartActivity.class).setup().get();
        AppStart.idle(200);
        Dialog consent = ShadowDialog.getLatestDialog();
        // The null check comes first, so a missing dialog fails the assertion instead of throwing.
        assertTrue(consent != null && consent.isShowing());
        return consent;
    }

    /** Taps link index of the consent text; returns the HTML of the page it shows. */
    private static String openLink(Dialog consent, int index) {
        TextView text = consent.findViewById(R.id.ew_policy_private_policy_msg);
        // The test uses span 0 as the privacy policy and span 1 as the terms.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // Clicking the span directly runs the link handler without any touch events.
        links[index].onClick(text);
        AppStart.idle(0);
        Dialog page = ShadowDialog.getLatestDialog();
        // The link must open its own dialog, not reuse the consent dialog.
        assertNotSame(consent, page);
        // The HTML is the data of the last loadDataWithBaseURL call on the first WebView in the
        // page's view tree. If there is no WebView, findWebView returns null and shadowOf fails.
        String html = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        // Dismissing the page leaves the consent dialog as the dialog still open, which is checked
        // after both links.
        page.dismiss();
        return html;
    }

    /**
     * Searches depth-first and returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            WebView found = findWebView(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void consentLinksDeclineThenAcceptRemembered() throws Exception {
        Dialog consent = launchToConsent();
        // The links show the account's pages (sdkX_account GP_IXTAFEN: "Blue Harbor").
        String policy = openLink(consent, 0);
        assertTrue(policy.contains("<title>Privacy Policy</title>") && policy.contains("Blue Harbor"));
        String terms = openLink(consent, 1);
        assertTrue(terms.contains("<title>Terms of Service</title>") && terms.contains("Blue Harbor"));
        assertTrue(consent.isShowing());

        // Decline: the follow-up says the app cannot be used without consent; Exit closes the app.
        consent.findViewById(R.id.ew_policy_disagree).performClick();
        AppStart.idle(0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotSame(consent, popup);
        // The trap stays set only inside this block. release in finally runs whether the Exit
        // click throws ExitTrap.Exit or returns normally.
        ExitTrap trap = new ExitTrap();
        try {
            popup.findViewById(R.id.ew_policy_exit).performClick();
        } catch (ExitTrap.Exit e) {
            trap.exited = true;
        } finally {
            trap.release();
        }
        // If the click returned without throwing Exit, exited stays false and the test fails here.
        assertTrue(trap.exited);
        assertFalse(EwPolicySDK.isPolicyAccepted(splash));

        // The next start asks again; the ads start only after the consent step.
        newProcess();
        consent = launchToConsent();
        // Before acceptance, no interstitial must be loaded.
        assertFalse(AdsManager.INSTANCE.hasAd(AdType.INTERSTITIAL));
        consent.findViewById(R.id.ew_policy_accept).performClick();
        AppStart.idle(200);
        assertFalse(consent.isShowing());
        // Flag 1 of the policy_state store records the acceptance.
        assertTrue(new PersistentState(splash, "policy_state").hasFlag(1L));
        assertTrue(AdsManager.INSTANCE.hasAd(AdType.INTERSTITIAL));
        Intent home = null;
        // Polls up to 20 times, idling 200 between tries, until the splash starts its next
        // activity.
        for (int i = 0; i < 20 && home == null; i++) {
            AppStart.idle(200);
            home = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(AppStart.start(home) instanceof MainActivity);

        // The start after that shows no dialog.
        newProcess();
        // Counts the dialogs shown so far, because Robolectric keeps earlier dialogs in its list;
        // the check compares counts instead of expecting zero.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(CartoonStartActivity.class).setup();
        AppStart.idle(200);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
