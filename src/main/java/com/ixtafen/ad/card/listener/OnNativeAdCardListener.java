package com.ixtafen.ad.card.listener;

import com.ixtafen.ad.card.info.AdInfo;

/** Events of the house-ad card dialog. */
public interface OnNativeAdCardListener {
    void onShow();

    void onAdSelect(AdInfo adInfo);

    void onAdClick(AdInfo adInfo);

    void onClose();
}
