/*
 * Declares an empty public final class with no members at all.
 */
package app.ads;

public final class ReservedTypeThree {}
