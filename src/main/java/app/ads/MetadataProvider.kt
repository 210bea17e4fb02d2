package app.ads

/**
 * Base of ConfigMetadataProvider.
 */
interface MetadataProvider
