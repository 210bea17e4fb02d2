/*
 * Empty final class with no fields, methods or declared constructors.
 */
package app.ads;

public final class ReservedBidSource {
}
