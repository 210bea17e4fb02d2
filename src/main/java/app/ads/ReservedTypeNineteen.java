/*
 * Declares a public final class whose body holds no members.
 */
package app.ads;

public final class ReservedTypeNineteen {
}
