/*
 * FileWalkable is a marker interface that extends TypeMarker and adds no members.
 */
package app.ads

interface FileWalkable : TypeMarker
