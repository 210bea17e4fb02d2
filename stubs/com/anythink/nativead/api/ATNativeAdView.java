// Stand-in for AnyThink (TopOn) native ad view (com.anythink.nativead.api.ATNativeAdView): an empty view.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
