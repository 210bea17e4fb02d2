// Stand-in for the AppLovin SDK configuration (com.applovin.sdk.AppLovinSdkConfiguration).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    private final ConsentFlowUserGeography consentFlowUserGeography;

    public AppLovinSdkConfiguration(ConsentFlowUserGeography geography) {
        this.consentFlowUserGeography = geography;
    }

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return consentFlowUserGeography;
    }
}
