/*
 * ResultHolder implementation over Any? that has no state or overrides of its own.
 */
package app.ads

class UnitCollector : ResultHolder<Any?> {
}
