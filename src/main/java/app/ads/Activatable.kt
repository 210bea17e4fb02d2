/*
 * Adds to Switchable a read-only flag telling whether it is active.
 */
package app.ads

interface Activatable : Switchable {

    val isActive: Boolean
}
