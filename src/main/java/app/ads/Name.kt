package app.ads

/**
 * A simple (one-segment) name: kotlin-reflect's Name.
 */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
