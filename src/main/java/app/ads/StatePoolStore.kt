package app.ads

import android.content.Context
import com.ixtafen.pool.StatePool
import java.util.Calendar

/**
 * A keyed set of [ObservableNode]s. A node is made on first use; when asked to resolve, its value
 * comes from [filterFor] (computed states, registered providers), else it holds what is put.
 */
open class StatePoolStore<K, V> {
    private val nodes = HashMap<K, ObservableNode<K, V>>()
    private val providers = ArrayList<(K) -> FilterNode<K, V>?>()

    open fun filterFor(key: K): FilterNode<K, V> {
        val list = synchronized(nodes) { ArrayList(providers) }
        for (provider in list) {
            provider(key)?.let { return it }
        }
        return FilterNode()
    }

    fun registerProvider(provider: (K) -> FilterNode<K, V>?) {
        synchronized(nodes) { providers.add(provider) }
    }

    fun observe(key: K, resolve: Boolean): ObservableNode<K, V> {
        synchronized(nodes) { nodes[key] }?.let { return it }
        val node = ObservableNode(key, FilterNode<K, V>())
        if (resolve) {
            val filter = filterFor(key)
            if (filter.javaClass != FilterNode::class.java) node.replaceProxy(filter)
        }
        synchronized(nodes) {
            return nodes[key] ?: node.also { nodes[key] = it }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> obtain(key: K, resolve: Boolean): ObservableNode<K, T> = observe(key, resolve) as ObservableNode<K, T>

    fun <T> getNode(key: K, resolve: Boolean): ObservableNode<K, T> = obtain(key, resolve)

    fun stateOf(key: K): ObservableNode<K, V> = observe(key, true)

    fun nodeOf(key: K, default: V): ObservableNode<K, V> = observe(key, true).also {
        it.setValueWithLevel(default, 100, false)
    }

    fun register(key: K, filter: FilterNode<K, V>) {
        observe(key, false).replaceProxy(filter)
    }

    fun putProxy(key: K, filter: FilterNode<K, V>) = register(key, filter)

    fun put(key: K, value: V?) {
        observe(key, true).apply {
            update(value)
        }
    }

    operator fun set(key: K, value: V?) = put(key, value)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: K): T? = synchronized(nodes) { nodes[key] }?.getValue() as? T
}

fun ObservableNode<*, *>.hasNoFlag(flag: Int) = lacksFlag(flag)

fun <K> ObservableNode<K, *>.getKey(): K = key

fun <V> ObservableNode<*, V>.get(): V? = getValue()

/** Writes [value] (null clears it) and tells the observers. */
fun <K, V> ObservableNode<K, V>.update(value: V?) {
    proxy.setValue(value, 400)
    publish(true)
}

var ObservableNode<*, *>.isActive: Boolean
    get() = active
    set(value) {
        active = value
    }

val ObservableNode<*, *>.booleanValue: Boolean? get() = getBooleanValue()
val ObservableNode<*, *>.stringValue: String? get() = getStringValue()
val ObservableNode<*, *>.intValue: Int? get() = getIntValue()
val ObservableNode<*, *>.longValue: Long? get() = getLongValue()

/**
 * A state kept in SharedPreferences [spfName] under [spfKey]: read on refresh, written through on
 * explicit writes (level 400 and up).
 */
class SpfValue(private val spfKey: String, private val spfName: String, default: Any?) : FilterNode<String, Any>() {
    init {
        if (default != null) setValue(default, 100)
    }

    override fun refresh() {
        val stored = SpfStore.getSharedPreferences(spfName)?.all?.get(spfKey) ?: return
        super.setValue(stored, 200)
    }

    override fun setValue(value: Any?, sourceLevel: Int) {
        super.setValue(value, sourceLevel)
        if (sourceLevel < 400) return
        val editor = SpfStore.getSharedPreferences(spfName)?.edit() ?: return
        when (value) {
            null -> editor.remove(spfKey)
            is Int -> editor.putInt(spfKey, value)
            is Long -> editor.putLong(spfKey, value)
            is Boolean -> editor.putBoolean(spfKey, value)
            is Float -> editor.putFloat(spfKey, value)
            else -> editor.putString(spfKey, value.toString())
        }
        editor.apply()
    }
}

/** A user property as the analytics store keeps it ("pp_" keys of the state pool). */
class KeyedState(private val propertyKey: String) : FilterNode<String, Any>() {
    override fun getValue(): Any? = SpfStore.getString(propertyKey, "ew_analytics")
}

/** Foreground seconds: the stored total plus the running span since the last resume. */
abstract class ForegroundTimer(private val storeKey: String?) : FilterNode<String, Any>() {
    private var memory = 0L

    private fun stored(): Long = if (storeKey != null) SpfStore.getLong(storeKey) else memory

    private fun running(): Long {
        if (!StatePool.getBoolean("foreground", false)) return 0
        val resumeTime = StatePool.getLong("resumeTime")
        return if (resumeTime > 0) (System.currentTimeMillis() - resumeTime) / 1000 else 0
    }

    override fun getValue(): Any = stored() + running()

    fun flush() {
        val total = stored() + running()
        if (storeKey != null) SpfStore.putDefault(storeKey, total) else memory = total
    }
}

/** Foreground seconds over every run of the app. */
object UseTimeFunction : ForegroundTimer("use_time_total")

/** Foreground seconds in this run of the app. */
object SessionTimeFunction : ForegroundTimer(null)

object DateUtils {
    /** Today's day number (local days since 1970); a later day gives a larger number. */
    @JvmStatic
    fun daysSinceInstall(context: Context): Int {
        val now = Calendar.getInstance()
        val offset = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)
        return ((now.timeInMillis + offset) / 86_400_000L).toInt()
    }
}
