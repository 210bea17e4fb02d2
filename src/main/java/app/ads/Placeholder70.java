/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.ads;

public final class Placeholder70 {}
