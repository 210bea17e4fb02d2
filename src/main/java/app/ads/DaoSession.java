/*
 * Builds one greenDAO session from the config map. Each of the three DAO configs is cloned, given
 * an identity scope of the requested type, wrapped in its DAO and registered under its entity
 * class. The getters hand out those same DAO instances for the life of the session.
 */
package app.ads;

import com.ixtafen.event.database.dao.AttributeDao;
import com.ixtafen.event.database.dao.EventDao;
import com.ixtafen.event.database.dao.UserPropertyDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The session over the "ew_event" database: events, their attributes and user properties. */
public class DaoSession extends AbstractDaoSession {
    private final EventDao eventDao;
    private final AttributeDao attributeDao;
    private final UserPropertyDao userPropertyDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The identity scope is set on a clone rather than on the config held in the map. A map
        // that lacks a DAO's config makes get return null, and this line then throws
        // NullPointerException.
        DaoConfig eventConfig = daoConfigMap.get(EventDao.class).clone();
        eventConfig.initIdentityScope(type);
        DaoConfig attributeConfig = daoConfigMap.get(AttributeDao.class).clone();
        attributeConfig.initIdentityScope(type);
        DaoConfig propertyConfig = daoConfigMap.get(UserPropertyDao.class).clone();
        propertyConfig.initIdentityScope(type);
        eventDao = new EventDao(eventConfig, this);
        attributeDao = new AttributeDao(attributeConfig, this);
        userPropertyDao = new UserPropertyDao(propertyConfig, this);
        // Registration lets the session's entity-based calls find each DAO from the entity's
        // class.
        registerDao(EventEntity.class, eventDao);
        registerDao(AppEventRecord.class, attributeDao);
        registerDao(UserProperty.class, userPropertyDao);
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public AttributeDao getAttributeDao() {
        return attributeDao;
    }

    public UserPropertyDao getUserPropertyDao() {
        return userPropertyDao;
    }
}
