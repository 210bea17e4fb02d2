package app.ads

/**
 * An entry of a list; [ItemGroup] holds them.
 */
interface ListEntry
