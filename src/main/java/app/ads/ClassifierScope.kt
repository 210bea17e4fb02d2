package app.ads

/**
 * A scope of classifiers; ClassifierOwner adds nothing to it.
 */
interface ClassifierScope
