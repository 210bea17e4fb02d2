/*
 * Static sink that takes an a_2.f handler argument and discards it.
 */
package app.ads;

import com.applovin.exoplayer2.e.a_2;

public final class ShareCallbackUtil {
    // Intentionally does nothing.
    public static void consume(a_2.f fHandler) {
    }
}
