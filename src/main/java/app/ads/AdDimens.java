package app.ads;

/**
 * The size the banner takes, for views that keep room for it (AdvView).
 */
public class AdDimens {
    public static final AdDimens dimens = new AdDimens();

    /** The banner's height in pixels, as the ads component reports it. */
    public int getHeight() {
        return AdsHelper.getBannerHeight2();
    }
}
