/*
 * Marks the Int type through TypeMarker; it declares no members.
 */
package app.ads

internal class IntegerMarker : TypeMarker<Int>
