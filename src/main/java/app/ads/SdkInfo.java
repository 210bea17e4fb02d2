package app.ads;

/**
 * Device and app facts sent with each order verification (filled by OrderVerifier.init), and the
 * retry addresses of the verification server.
 */
public final class SdkInfo {
    public static String platform;
    public static String language;
    public static String country;
    public static String osVersion;
    public static String model;
    public static String packageName;
    public static String appVersion;
    public static String appsflyerId;
    public static String gaid;
    public static String retryInappUrl = "https://billing.example/iap/purchase/google/retry";
    public static String retrySubsUrl = "https://billing.example/iap/subscribe/google/retry";

    private SdkInfo() {
    }
}
