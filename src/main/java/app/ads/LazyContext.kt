package app.ads

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * What lazy Java descriptors are resolved with: the resolver components and their storage.
 */
interface LazyContext {
    fun getComponents(): JavaResolverComponents

    fun storageManager(): StorageManager
}

/**
 * Lets a lazy value back a delegated property (see LazyAnnotationDescriptor).
 */
operator fun <T> NotNullLazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
