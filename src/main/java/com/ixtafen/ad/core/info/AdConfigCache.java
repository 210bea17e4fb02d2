package com.ixtafen.ad.core.info;

/**
 * The config url last used for an ad type (and for the test setup), with the time it was stored.
 */
public class AdConfigCache {
    public final String adType;
    public String url;
    public String urlTest;
    public long time;
    public long timeTest;

    public AdConfigCache(String adType) {
        this.adType = adType;
    }
}
