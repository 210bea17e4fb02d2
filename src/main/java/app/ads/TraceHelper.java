package app.ads;

import androidx.tracing.Trace;

/** Marks a section in the system trace. */
public final class TraceHelper {
    private TraceHelper() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end(String name) {
        Trace.endSection();
    }
}
