/*
 * Static shortcuts onto the ads component that SdkxKt.getAds() returns. Each method looks the
 * component up again on every call and forwards a single request to it, so this class keeps no
 * state of its own.
 */
package app.ads;

import com.ixtafen.sdkx.AdListener;
import com.ixtafen.sdkx.AdType;
import com.ixtafen.sdkx.AdsComponent;
import com.ixtafen.sdkx.SdkxKt;

public final class AdsHelper {

    public static AdsComponent getAdsComponent() {
        return SdkxKt.getAds();
    }

    public static void setAdListener2(AdListener listener) {
        getAdsComponent().setAdListener(listener);
    }

    public static boolean hasAd2(AdType adType) {
        return getAdsComponent().hasAd(adType);
    }

    public static void showAd2(AdType adType) {
        getAdsComponent().showAd(adType, null);
    }

    public static int getBannerHeight2() {
        return getAdsComponent().getBannerHeight();
    }

    public static void hideBanner2() {
        getAdsComponent().hideBanner();
    }
}
