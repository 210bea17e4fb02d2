/*
 * An ArrayList whose opt returns null instead of throwing for a negative or past-the-end index;
 * size and removeAt just delegate.
 */
package com.ixtafen.util

open class OptList<T>: ArrayList<T> {
    constructor(): super()
    constructor(initialCapacity: Int): super(initialCapacity)
    constructor(c: Collection<T>): super(c)

    override val size: Int
        get() = super.size

    fun opt(index: Int): T? {
        return if (index >= 0 && index < size) get(index) else null
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }
}
