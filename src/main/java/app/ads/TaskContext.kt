package app.ads

/**
 * The context a submitted task runs in (see [TaskContexts]).
 */
interface TaskContext
