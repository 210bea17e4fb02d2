/*
 * Module abstraction that exposes its module as a class descriptor reference.
 */
package app.ads

interface ModuleProvider : ModuleBase {
    fun getModule(): ClassDescriptorRef
}
