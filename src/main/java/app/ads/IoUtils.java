/*
 * Closes each given stream in order, skipping nulls and swallowing IOException so one failing
 * close doesn't stop the rest; RuntimeExceptions still propagate.
 */
package app.ads;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
