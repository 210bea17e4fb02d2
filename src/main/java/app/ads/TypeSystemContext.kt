/*
 * Marker interface that adds no members to TypeSystemBase.
 */
package app.ads

interface TypeSystemContext : TypeSystemBase {
}
