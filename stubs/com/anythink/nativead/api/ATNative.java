// Stand-in for AnyThink (TopOn) native loader (com.anythink.nativead.api.ATNative). There is no ad
// server: a request answers on the main looper through the listener with "no fill", as the network
// does when it has no ad, and no native ad is ever available.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFail(new AdError("4001", "No fill", "no ad for " + placementId));
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
