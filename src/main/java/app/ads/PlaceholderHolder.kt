/*
 * Declares an empty open class with no members, for other classes to extend.
 */
package app.ads

open class PlaceholderHolder
