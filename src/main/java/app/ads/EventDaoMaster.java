/*
 * Wires the three DAO classes into a greenDAO master at SCHEMA_VERSION. The master's constructor
 * registers each DAO, and newSession hands the collected configs to a DaoSession. OpenHelper is
 * given the same version and builds all three tables when the database file is first created.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtafen.event.database.dao.AttributeDao;
import com.ixtafen.event.database.dao.EventDao;
import com.ixtafen.event.database.dao.UserPropertyDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** The "ew_event" database: events, their attributes and user properties. */
public class EventDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true the tables are created only if absent, so calling this on a database
     * that already has them does not fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EventDao.createTable(db, ifNotExists);
        AttributeDao.createTable(db, ifNotExists);
        UserPropertyDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a new database, so the tables cannot exist yet and plain
            // creation is used.
            createAllTables(db, false);
        }
    }

    public EventDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public EventDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EventDao.class);
        registerDaoClass(AttributeDao.class);
        registerDaoClass(UserPropertyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice within
        // it gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
