/*
 * Declares a Handler2 implementation over Any? with no body of its own.
 */
package app.ads

class GenericNoOp<T> : Handler2<Any?>
