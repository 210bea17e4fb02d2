/*
 * Public class implementing Handler2 for Any, adding no own members.
 */
package app.ads

class EmptyObjectSink : Handler2<Any>
