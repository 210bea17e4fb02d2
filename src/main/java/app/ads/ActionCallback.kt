/*
 * Callback with one run method that takes no arguments and returns nothing.
 */
package app.ads

interface ActionCallback {
    fun run()
}
