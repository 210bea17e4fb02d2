/*
 * Empty marker type, covariant in R and visible only within the module.
 */
package app.ads

internal interface ResultMarker<out R> {
}
