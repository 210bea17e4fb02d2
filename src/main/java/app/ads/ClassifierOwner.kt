/*
 * Interface that extends ClassifierScope and declares no members of its own.
 */
package app.ads

interface ClassifierOwner : ClassifierScope
