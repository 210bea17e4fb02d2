package app.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Makes the Google Mobile Ads request a signal query is built for.
 */
public interface AdRequestFactory {
    AdRequest createAdRequest();
}
