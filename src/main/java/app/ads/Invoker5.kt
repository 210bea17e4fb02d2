/*
 * Function type that takes five arguments, returns R and can be used with call syntax.
 */
package app.ads

internal interface Invoker5<P1, P2, P3, P4, P5, R> : ResultMarker<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
