package app.ads;

/**
 * The device language as the splash reads it.
 */
public final class LocaleFlags {
    public static boolean isChinese;
    public static boolean isTaiwanOrHongKong;

    private LocaleFlags() {
    }
}
