/*
 * An empty final class with no members or behavior at all.
 */
package app.ads;

public final class PlaceholderNine {
}
