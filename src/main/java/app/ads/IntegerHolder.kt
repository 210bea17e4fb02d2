/*
 * Implements AbstractValueHolder with Int as its value type, adding no members.
 */
package app.ads

class IntegerHolder : AbstractValueHolder<Int>
