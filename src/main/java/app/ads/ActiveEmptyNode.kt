/*
 * An always-active state that returns itself as its own self value.
 */
package app.ads

public class ActiveEmptyNode : AbstractJob(), ActiveState {
    override val self: ActiveEmptyNode
        get() = this
    override val isActive: Boolean get() = true
    public override fun toString(): String = super.toString()
}
