/*
 * Interface extending SettingsBase with no members of its own.
 */
package app.ads

interface SettingsProvider: SettingsBase {

}
