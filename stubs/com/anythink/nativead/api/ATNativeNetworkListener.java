// Stand-in for AnyThink (TopOn) native load listener (com.anythink.nativead.api.ATNativeNetworkListener):
// the member the ad code implements.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoadFail(AdError error);
}
