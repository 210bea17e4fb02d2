package app.ads

/**
 * The value behind an [ObservableNode]. Writes carry a source level (defaults 100, stored values
 * 200, explicit writes 400); a write below the level already held is ignored.
 */
open class FilterNode<K, out V> {
    private var owner: ObservableNode<K, @UnsafeVariance V>? = null
    private var held: Any? = null
    private var level = 0
    private var published: Any? = null

    fun attach(node: ObservableNode<K, @UnsafeVariance V>) {
        owner = node
        onAttach(node)
    }

    open fun onAttach(stateValue: ObservableNode<K, @UnsafeVariance V>) {}

    fun node(): ObservableNode<K, @UnsafeVariance V> = owner ?: throw IllegalStateException("not attached")

    fun getNode(): ObservableNode<K, @UnsafeVariance V> = node()

    val observers: ObserverList<K, @UnsafeVariance V>? get() = owner?.observers

    /** Re-reads the value from where it is kept; a plain node keeps it in memory. */
    open fun refresh() {
        load()
    }

    /** Reads the value from where this node keeps it. */
    open fun load() {}

    /** Writes the value where this node keeps it; called on explicit writes (level 400 and up). */
    open fun save() {}

    /** Recomputes a derived value before it is read. */
    open fun evaluate() {}

    @Suppress("UNCHECKED_CAST")
    open fun getValue(): V? {
        evaluate()
        return held as V?
    }

    open fun setValue(value: @UnsafeVariance V?, sourceLevel: Int) {
        if (sourceLevel < level) return
        level = sourceLevel
        held = value
        if (sourceLevel >= 400) save()
    }

    @Suppress("UNCHECKED_CAST")
    fun emit(value: Any?, sourceLevel: Int) = setValue(value as V?, sourceLevel)

    /** Sets the value and tells the observers when it changed. */
    fun postValue(value: Any?, sourceLevel: Int) {
        emit(value, sourceLevel)
        owner?.publish(true)
    }

    fun update(value: Any?, sourceLevel: Int) = postValue(value, sourceLevel)

    /** True while the value is the one last published, so there is nothing to publish. */
    open fun invalidate(): Boolean = getValue() == published

    open fun commit() {
        published = getValue()
    }

    open fun copyFrom(other: FilterNode<K, @UnsafeVariance V>) {
        held = other.held
        level = other.level
        published = other.published
    }

    fun getBoolean(): Boolean? = when (val v = getValue()) {
        is Boolean -> v
        is String -> v.toBooleanStrictOrNull()
        else -> null
    }

    fun getInt(): Int? = when (val v = getValue()) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }

    fun getLong(): Long? = when (val v = getValue()) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull()
        else -> null
    }

    fun getFloat(): Float? = when (val v = getValue()) {
        is Number -> v.toFloat()
        is String -> v.toFloatOrNull()
        else -> null
    }

    fun getDouble(): Double? = when (val v = getValue()) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    }

    fun getString(): String? = getValue()?.toString()
}

/** A node that only holds what is written to it. */
class NoOpFilter<K, V> : FilterNode<K, V>()

/** A node whose value is computed from the application on each read. */
class FunctionNode<K, V>(private val function: Callback1<android.content.Context, Any?>) : FilterNode<K, V>() {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): V? {
        val app = com.ixtafen.pool.StatePool.application ?: return null
        return function(app) as V?
    }
}

