package app.ads

/**
 * Marker of a settings source; [SettingsProvider] extends it.
 */
interface SettingsBase
