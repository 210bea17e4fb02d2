package app.ads;

/** An event one part of the ad library sends to the others: who sent it and what happened. */
public final class InnerEvent {
    public final String source;
    public final String action;

    public InnerEvent(String source, String action) {
        this.source = source;
        this.action = action;
    }
}
