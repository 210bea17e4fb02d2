/*
 * Abstract base type that implements Annotations and adds no members.
 */
package app.ads

abstract class BaseConfigSource: Annotations
