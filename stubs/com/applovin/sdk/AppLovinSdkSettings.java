// Stand-in for the AppLovin SDK settings (com.applovin.sdk.AppLovinSdkSettings): called members only.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    public static class TermsAndPrivacyPolicyFlowSettings {
        private boolean enabled;
        private Uri privacyPolicyUri;
        private Uri termsOfServiceUri;
        /**
         * UNKNOWN until set, and initializeSdk in this stub reports it as the configuration's
         * geography. The AppLovin SDK works the geography out for the user and uses this value
         * only as a debug override.
         */
        private AppLovinSdkConfiguration.ConsentFlowUserGeography debugUserGeography =
                AppLovinSdkConfiguration.ConsentFlowUserGeography.UNKNOWN;

        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public boolean isEnabled() { return enabled; }
        public Uri getPrivacyPolicyUri() { return privacyPolicyUri; }
        public void setPrivacyPolicyUri(Uri uri) { this.privacyPolicyUri = uri; }
        public Uri getTermsOfServiceUri() { return termsOfServiceUri; }
        public void setTermsOfServiceUri(Uri uri) { this.termsOfServiceUri = uri; }
        public AppLovinSdkConfiguration.ConsentFlowUserGeography getDebugUserGeography() { return debugUserGeography; }
        public void setDebugUserGeography(AppLovinSdkConfiguration.ConsentFlowUserGeography g) { this.debugUserGeography = g; }
    }

    private boolean exceptionHandlerEnabled = true;
    private boolean creativeDebuggerEnabled = true;
    private List<String> initializationAdUnitIds = new ArrayList<>();
    private final TermsAndPrivacyPolicyFlowSettings termsAndPrivacyPolicyFlowSettings =
            new TermsAndPrivacyPolicyFlowSettings();

    public AppLovinSdkSettings(Context context) {
    }

    public void setExceptionHandlerEnabled(boolean enabled) { exceptionHandlerEnabled = enabled; }
    public void setCreativeDebuggerEnabled(boolean enabled) { creativeDebuggerEnabled = enabled; }
    public void setInitializationAdUnitIds(List<String> ids) { initializationAdUnitIds = new ArrayList<>(ids); }
    public List<String> getInitializationAdUnitIds() { return initializationAdUnitIds; }
    public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return termsAndPrivacyPolicyFlowSettings;
    }
}
