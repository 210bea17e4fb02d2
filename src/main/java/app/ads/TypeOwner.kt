package app.ads

/**
 * Something that stands for a type; unwrap() gives the type itself, as a simple or a flexible
 * type, and source is the type it was made from.
 */
interface TypeOwner {
    fun unwrap(): TypeSource

    val source: TypeSource
}
