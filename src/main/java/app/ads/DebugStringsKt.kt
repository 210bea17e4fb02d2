package app.ads

/** Identity hash of the object in hexadecimal, as used in toString of dispatchers. */
internal val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

/** Simple name of the object's class. */
internal val Any.classSimpleName: String
    get() = this::class.java.simpleName
