/*
 * Records events to a local database named "ew_event". init opens the database on a new thread and
 * then sets the writers. Until that finishes every writer is null, and both logging methods return
 * without writing anything. logEvent stores one event row, then one attribute row per map entry,
 * linked by the event's returned id and sharing its timestamp. logSimpleEvent stores a single
 * name/value row.
 */
package app.ads

import android.app.Application

object EventManager {
    /**
     * Volatile so that writers assigned on the init thread are seen by the threads that log.
     */
    @Volatile
    private var eventWriter: EventDaoWrapper? = null
    @Volatile
    private var attributeWriter: AttributeDaoWrapper? = null
    @Volatile
    private var stringEventWriter: UserPropertyDaoWrapper? = null
    private fun initDatabase(application: Application) {
        val helper: EventDaoMaster.OpenHelper = object : EventDaoMaster.OpenHelper(application, "ew_event", null) {
        }
        // All three wrappers share one session opened on the writable database.
        val session = EventDaoMaster(helper.getWritableDatabase()).newSession()
        attributeWriter = AttributeDaoWrapper(session)
        stringEventWriter = UserPropertyDaoWrapper(session)
        // eventWriter is assigned last. Because all three fields are volatile and written in this
        // order, a caller that reads a non-null eventWriter also sees attributeWriter set.
        eventWriter = EventDaoWrapper(session)
    }

    fun logEvent(event: String, attributes: Map<String, Any>?, flags: Int) {
        val writer = eventWriter ?: return
        val time = System.currentTimeMillis()
        // The id returned by the insert is stored in every attribute row of this event.
        val id = writer.insert(
            EventEntity(
                event,
                time,
                0,
                flags
            )
        )
        if (attributes != null) {
            val attr = attributeWriter ?: return
            val propertyList : List<AppEventRecord> = attributes.map {
                // Int, Long and Float values are widened to Double, while String, Double and
                // Boolean values are kept as they are. Anything else is stored through toString.
                // For example, 5 is stored as 5.0 and a list is stored as its string form.
                when (val value = it.value) {
                    is String -> AppEventRecord(
                        it.key,
                        value,
                        id,
                        event,
                        time,
                        0
                    )

                    is Int -> AppEventRecord(
                        it.key,
                        value.toDouble(),
                        id,
                        event,
                        time,
                        0
                    )

                    is Long -> AppEventRecord(
                        it.key,
                        value.toDouble(),
                        id,
                        event,
                        time,
                        0
                    )

                    is Float -> AppEventRecord(
                        it.key,
                        value.toDouble(),
                        id,
                        event,
                        time,
                        0
                    )

                    is Double -> AppEventRecord(
                        it.key,
                        value,
                        id,
                        event,
                        time,
                        0
                    )

                    is Boolean -> AppEventRecord(
                        it.key,
                        value,
                        id,
                        event,
                        time,
                        0
                    )

                    else -> AppEventRecord(
                        it.key,
                        value.toString(),
                        id,
                        event,
                        time,
                        0
                    )
                }
            }
            attr.insertAll(propertyList);
        }
    }

    fun logSimpleEvent(name: String, value: String?, flags: Int) {
        // Checked separately from eventWriter, so simple events can be dropped even when logEvent
        // writes.
        val writer = stringEventWriter?: return
        writer.insert(
            UserProperty(
                name,
                value,
                System.currentTimeMillis(),
                0,
                flags
            )
        )
    }

    fun init(application: Application) {
        // Returns at once. Events logged before the thread finishes are dropped, and a second call
        // opens a new session and replaces the writers.
        Thread { EventManager.initDatabase(application) }.start()
    }
}
