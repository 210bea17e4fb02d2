// Stand-in for the Smaato SDK's LongConsumer interface; only the members the app.ads code uses.
package com.smaato.sdk.core.util;

public interface LongConsumer {
    void accept(long value);

    LongConsumer andThen(LongConsumer after);
}
