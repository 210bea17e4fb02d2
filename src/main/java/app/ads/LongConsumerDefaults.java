package app.ads;

import com.smaato.sdk.core.util.LongConsumer;

import java.util.Objects;

/**
 * The default {@code andThen} of {@link LongConsumer}: the first consumer, then the next, with the
 * same value.
 */
public final class LongConsumerDefaults {
    public static LongConsumer andThen(final LongConsumer first, final LongConsumer next) {
        Objects.requireNonNull(next);
        return new LongConsumer() {
            @Override
            public void accept(long value) {
                first.accept(value);
                next.accept(value);
            }

            @Override
            public LongConsumer andThen(LongConsumer after) {
                return LongConsumerDefaults.andThen(this, after);
            }
        };
    }
}
