// Stand-in for the Adjust ad revenue record (com.adjust.sdk.AdjustAdRevenue).
package com.adjust.sdk;

public class AdjustAdRevenue {
    private final String source;
    private Double revenue;
    private String currency;
    private String adRevenueNetwork;
    private String adRevenueUnit;
    private String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) { this.adRevenueNetwork = network; }
    public void setAdRevenueUnit(String unit) { this.adRevenueUnit = unit; }
    public void setAdRevenuePlacement(String placement) { this.adRevenuePlacement = placement; }

    public String getSource() { return source; }
    public Double getRevenue() { return revenue; }
    public String getCurrency() { return currency; }
    public String getAdRevenueNetwork() { return adRevenueNetwork; }
    public String getAdRevenueUnit() { return adRevenueUnit; }
    public String getAdRevenuePlacement() { return adRevenuePlacement; }
}
