/*
 * Public class implementing ResultHolder for Any, adding no own members.
 */
package app.ads

class EmptyObjectHandler : ResultHolder<Any>
