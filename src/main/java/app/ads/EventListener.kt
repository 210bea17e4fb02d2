package app.ads

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.pool.StatePool
import java.lang.reflect.ParameterizedType

/** Told of each event logged and each user property set. */
interface EventListener {
    fun onEvent(event: String, params: Map<String, Any>?) {}
    fun onUserProperty(name: String, value: String) {}
}

typealias IAnalyticsListener = EventListener
typealias QueuedEvent = EventListener
typealias EventQueue<T> = ListenerList<T>
typealias ListenerRegistry<T> = ListenerList<T>

/** Inserts rows through the DAO the session holds for this wrapper's entity type. */
abstract class AbstractDao<E : Any, D : org.greenrobot.greendao.AbstractDao<E, *>>(session: DaoSession) {
    @Suppress("UNCHECKED_CAST")
    private val dao: org.greenrobot.greendao.AbstractDao<E, *> = run {
        val entity = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<E>
        session.getDao(entity) as org.greenrobot.greendao.AbstractDao<E, *>
    }

    fun insert(entity: E): Long = dao.insert(entity)

    fun insertAll(entities: List<E>) {
        dao.insertInTx(entities)
    }

    fun loadAll(): List<E> = dao.loadAll()
}

class AttributeDaoWrapper(daoSession: DaoSession) :
    AbstractDao<AppEventRecord, com.ixtafen.event.database.dao.AttributeDao>(daoSession)

class UserPropertyDaoWrapper(daoSession: DaoSession) :
    AbstractDao<UserProperty, com.ixtafen.event.database.dao.UserPropertyDao>(daoSession)

/** The analytics log; on only while a sink is set in its config. */
object Logger3 {
    private var config: LogConfig? = null

    val instance: Logger3?
        get() = if (config?.sink != null) this else null

    fun current(): Logger3? = instance

    fun addConfig(config: LogConfig) {
        this.config = config
    }

    fun getConfig(): LogConfig? = config

    fun log(msg: String, vararg outs: Any?) {
        config?.log(msg, *outs)
    }

    fun debug(vararg parts: Any?) {
        IxtafenLog.logLibInfo(config?.logcatTag ?: "EwAnalyticsLog", parts.joinToString(" "))
    }

    /** The platforms in a bit mask of EventPlatform values, e.g. "firebase|umeng". */
    fun describePlatforms(total: Int): String {
        val names = ArrayList<String>()
        if (total and 1 != 0) names.add("firebase")
        if (total and 2 != 0) names.add("umeng")
        if (total and 4 != 0) names.add("yifan")
        return if (names.isEmpty()) "none" else names.joinToString("|")
    }
}

/** The application the SDK runs in; the state pool (and the stores on it) are set up for it. */
object ApplicationHolder {
    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
        if (StatePool.application !== application) StatePool.init(application)
    }
}

/** Device facts as states rules and events can read. */
object DeviceInfoCollector {
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun collect(context: Context) {
        StatePool.put("deviceModel", Build.MODEL ?: "")
        StatePool.put("deviceBrand", Build.BRAND ?: "")
        StatePool.put("osVersion", Build.VERSION.SDK_INT)
    }
}

/** Runs work after the current step, on the main thread. */
object TaskRunner {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: () -> Unit) {
        handler.post(task)
    }

    @JvmStatic
    fun run(task: Runnable) {
        handler.post(task)
    }
}
