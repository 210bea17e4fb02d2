// Stand-in for the AppLovin MAX ad description (com.applovin.mediation.MaxAd).
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();
    String getAdUnitId();
    String getNetworkName();
    String getPlacement();
    double getRevenue();
}
