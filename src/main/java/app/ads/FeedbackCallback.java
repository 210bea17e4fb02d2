package app.ads;

/** The tracker of the tips dialog, handed from the dialog to its presenter. */
public interface FeedbackCallback {
}
