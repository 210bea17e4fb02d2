/*
 * Extends MetadataProvider with a single accessor that returns a ClassifierOwner.
 */
package app.ads

interface ConfigMetadataProvider : MetadataProvider {
    fun getMetadata(): ClassifierOwner
}
