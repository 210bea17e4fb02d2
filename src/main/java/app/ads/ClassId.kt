package app.ads

/**
 * A class identified by its package and its name within that package: kotlin-reflect's ClassId.
 */
typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
