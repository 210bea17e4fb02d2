package app.ads;

import java.nio.charset.StandardCharsets;

/** String helpers of the ad library. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A file name for a url whose own name can't be taken from it: the MD5 of the url. */
    public static String fallbackName(String url) {
        return AppUtils.md5Hex(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
    }
}
