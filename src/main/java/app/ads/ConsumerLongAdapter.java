/*
 * Adapts a general Consumer to LongConsumer. accept boxes the long and hands it to the wrapped
 * consumer, while andThen chains through LongConsumerDefaults.
 */
package app.ads;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * A Consumer for a long value
 */
public final class ConsumerLongAdapter implements LongConsumer {
    /**
     * Not checked for null; a null consumer fails only when accept runs.
     */
    public final Consumer consumer;

    public ConsumerLongAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(long value) {
        consumer.accept(value);
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        return LongConsumerDefaults.andThen(this, longConsumer);
    }
}
