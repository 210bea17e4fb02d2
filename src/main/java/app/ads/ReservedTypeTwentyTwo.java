/*
 * Declares an empty public class that is not final, so it can be subclassed.
 */
package app.ads;

public class ReservedTypeTwentyTwo {}
