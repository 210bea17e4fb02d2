// Stand-in for AnyThink (TopOn) native event listener (com.anythink.nativead.api.ATNativeEventListener):
// the members the ad code implements.
package com.anythink.nativead.api;

public interface ATNativeEventListener {
    void onAdVideoStart(ATNativeAdView view);
    void onAdVideoEnd(ATNativeAdView view);
}
