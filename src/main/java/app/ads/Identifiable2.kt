package app.ads

/**
 * Declares an interface that extends Marker2 and adds no members.
 */
public interface Identifiable2: Marker2
