/*
 * A b that also exposes a DeclarationContainer through container.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.b

public interface SourceDescriptor : b {
    public abstract val container: DeclarationContainer
}
