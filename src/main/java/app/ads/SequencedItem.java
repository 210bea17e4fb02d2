/*
 * Holds one sequence number in a volatile long, so a write on one thread is seen by reads on
 * others.
 */
package app.ads;

public class SequencedItem {
    public volatile long sequenceNumber;

    public SequencedItem(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
