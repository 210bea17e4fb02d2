/*
 * Adds a boolean test to a one-argument Callback1 contract.
 */
package app.ads

interface ParamPredicate<P, R> : Callback1<P, R> {

    fun test(p: P): Boolean
}
