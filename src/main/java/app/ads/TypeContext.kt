package app.ads

/**
 * Settings of one subtype check: whether error types equal any type, and whether type variables
 * may appear.
 */
class TypeContext(val errorTypesEqualToAnything: Boolean, val allowedTypeVariable: Boolean) {
    companion object {
        fun createContext(errorTypesEqualToAnything: Boolean, allowedTypeVariable: Boolean): TypeContext =
            TypeContext(errorTypesEqualToAnything, allowedTypeVariable)
    }
}
