package app.ads;

/**
 * What {@link SdkBridge#init} found: whether it ran, and whether the device supports the id service.
 */
public final class SdkInitState {
    public static volatile boolean initialized;
    public static volatile boolean result;
}
