package app.ads

/**
 * A cold flow of values (kotlinx-coroutines' Flow).
 */
typealias ResultHolder<T> = kotlinx.coroutines.flow.Flow<T>
