/*
 * Builds the policy web page as HTML for a mainland-China account and for a custom account, and
 * checks the text filled in. The first page must hold two fixed Chinese phrases; the second must
 * hold the custom name and a mailto link.
 */
package com.ixtafen.policy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyPageTest {

    @Test
    public void policyPageIsForTheConfiguredAccount() {
        Application app = RuntimeEnvironment.getApplication();
        String cnTerms = EwPolicySDK.newPolicyWebBuilder(app).setContentType(2)
                .setAccount(EwPolicySDK.PolicyAccount.MAINLAND_CHINA).buildHtml();
        assertTrue(cnTerms.contains("用户协议") && cnTerms.contains("示例工作室"));
        // No double-brace marker may remain, so every template field was replaced.
        assertFalse(cnTerms.contains("{{"));
        String custom = EwPolicySDK.newPolicyWebBuilder(app).setContentType(1)
                .setAccount(EwPolicySDK.PolicyAccount.GP_IXTAFEN)
                .setCustomAccount("Acme Kids", "help@acme.example", false).buildHtml();
        assertTrue(custom.contains("Acme Kids") && custom.contains("mailto:help@acme.example"));
        // Overriding the account must also drop a fixed name that the custom page is expected not
        // to show.
        assertFalse(custom.contains("Blue Harbor"));
    }
}
