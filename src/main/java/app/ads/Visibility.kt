/*
 * Named visibility that compares through Visibilities.compare, normalizes to itself by default and
 * prints its overridable getName().
 */
package app.ads

abstract class Visibility(
    @JvmField val name: String,
    val isExposed: Boolean
) {
    open fun compareVisibility(visibility: Visibility): Int? {
        return Visibilities.compare(this, visibility)
    }

    open fun getName(): String = name

    open fun normalize(): Visibility = this

    final override fun toString(): String = getName()
}
