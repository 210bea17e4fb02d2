package app.ads

/**
 * Something that can be switched on and off; [Activatable] adds whether it is on.
 */
interface Switchable
