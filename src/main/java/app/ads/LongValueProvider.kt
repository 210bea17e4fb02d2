/*
 * Declares a ResultHolder of Long with no members of its own.
 */
package app.ads

class LongValueProvider : ResultHolder<Long>
