/*
 * Holds one keyed value whose storage and change logic live in a swappable FilterNode proxy that
 * this node attaches to. Reads, writes, refresh and invalidation are forwarded to the proxy.
 * Observers are created lazily and are notified from publish with the committed value. Bit flags
 * gate the active setter and record a proxy swap.
 */
package app.ads

/**
 * 可观察属性
 *
 */
class ObservableNode<Key, out V> (val key: Key, proxyHandler: FilterNode<Key, V>) {
    var priority = 0
    var rank = 0
    var observers: ObserverList<Key, @UnsafeVariance V>? = null
    private var flags = 0
    var proxy: FilterNode<Key , @UnsafeVariance V> = proxyHandler
        private set

    init {
        proxy.attach(this)
    }

    var active: Boolean = true
        set(active) {
            // Turning on is refused once FLAG_HAS_SAVED_STATE is set, and turning off is refused
            // once FLAG_EXTERNAL_TYPE is set. A refused write silently keeps the old value.
            if (active) {
                if (hasFlag(FLAG_HAS_SAVED_STATE)) {
                    return
                }
            } else {
                if (hasFlag(FLAG_EXTERNAL_TYPE)) {
                    return
                }
            }
            field = active
        }

    fun refresh() {
        proxy.refresh()
    }

    fun addFlag(flag: Int) {
        flags = flags or flag
    }

    fun hasFlag(flag: Int): Boolean {
        // True only if every bit of flag is set, so hasFlag(0x3) needs both 0x1 and 0x2.
        return flags and flag == flag
    }

    fun getBooleanValue(): Boolean? = proxy.getBoolean()
    fun getDoubleValue(): Double? = proxy.getDouble()
    fun getFloatValue(): Float? = proxy.getFloat()
    fun getIntValue(): Int? = proxy.getInt()
    fun getLongValue(): Long? = proxy.getLong()
    fun getStringValue(): String? = proxy.getString()
    fun addObserver(observer: ValueObserver<Key, V>) {
        val lists = observers ?: ObserverList<Key, V>().also { observers = it }
        lists.add(observer)
    }

    fun setValueWithLevel(value: @UnsafeVariance V, sourceLevel: Int, invalidate: Boolean) {
        proxy.setValue(value, sourceLevel)
        if (invalidate) proxy.invalidate()
    }
    fun setValue(value: @UnsafeVariance V) {
        proxy.setValue(value, 400)
        proxy.invalidate()
    }
    fun getValue(): V? = proxy.getValue()
    fun publish(publish: Boolean = false) {
        // Commits and dispatches only when invalidate returns false and publish is true. The
        // default call therefore only invalidates.
        if (!proxy.invalidate() && publish) {
            proxy.commit()
            val value = getValue()
            value?.let { observers?.dispatch(this, value) }
        }
    }

    fun publishDefault() = publish()

    fun lacksFlag(flag: Int): Boolean {
        return flag and flags == 0
    }

    fun replaceProxy(proxy: FilterNode<Key , @UnsafeVariance V>) {
        proxy.copyFrom(this.proxy)
        this.proxy = proxy
        proxy.attach(this)
        addFlag(FLAG_TRANSFER_TYPE)
    }

    val source: ValueSource<Key, out V>?
        get() {
            return null
        }

    companion object {
        const val FLAG_TRANSFER_TYPE = 0x1
        internal const val FLAG_DELETE = 0x2
        const val FLAG_EXTERNAL_TYPE = 0x4
        const val FLAG_HAS_SAVED_STATE = 0x8
    }
}
