/*
 * Open internal subtype of PolicyBaseDialog adding no members itself.
 */
package app.ads

internal open class PolicyBase : PolicyBaseDialog()
