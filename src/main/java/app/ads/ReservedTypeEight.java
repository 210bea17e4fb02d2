/*
 * Declares a public final class that has no fields, methods or behavior.
 */
package app.ads;

public final class ReservedTypeEight {}
