/*
 * Records name lookups by file path, position, scope name and scope kind; DEFAULT is the disabled
 * variant, reporting isEnabled as false and ignoring every record call.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {

    val isEnabled: Boolean

    fun record(
        filePath: String,
        position: Position,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    )

    object DEFAULT : LookupTracker {
        override val isEnabled: Boolean get() = false

        override fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
        }
    }
}
