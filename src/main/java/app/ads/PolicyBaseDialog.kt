package app.ads

/**
 * Open base of PolicyBase; it declares no members.
 */
internal open class PolicyBaseDialog
