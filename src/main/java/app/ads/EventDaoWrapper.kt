/*
 * Binds EventEntity and EventDao into a DAO over the given session.
 */
package app.ads

import com.ixtafen.event.database.dao.EventDao

class EventDaoWrapper(daoSession: DaoSession) : AbstractDao<EventEntity, EventDao>(daoSession)
