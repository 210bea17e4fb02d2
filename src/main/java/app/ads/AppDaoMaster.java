/*
 * Sets up the greenDAO schema for four entity tables: it registers their DAO classes so sessions
 * can be opened over one database, creates the tables when a fresh database is built, and carries
 * the schema version the open helper reports. Construct it over an open database, then call
 * newSession to get DAO access.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennolor.learn_to_draw.dao.CategoryDao;
import com.fennolor.learn_to_draw.dao.ColorDao;
import com.fennolor.learn_to_draw.dao.ImageDao;
import com.fennolor.learn_to_draw.dao.SvgDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base class; raising it makes SQLiteOpenHelper run its
     * upgrade path for databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CategoryDao.createTable(db, ifNotExists);
        ColorDao.createTable(db, ifNotExists);
        ImageDao.createTable(db, ifNotExists);
        SvgDao.createTable(db, ifNotExists);
    }

    public static abstract class DbOpenHelper extends DatabaseOpenHelper {
        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because SQLiteOpenHelper calls onCreate only for a new, empty database,
            // so no table should exist yet.
            createAllTables(db, false);
        }
    }

    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    

    /**
     * Registration fills daoConfigMap, which both newSession overloads hand to the session, so all
     * four DAOs must be registered here before any session is opened.
     */
    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ColorDao.class);
        registerDaoClass(ImageDao.class);
        registerDaoClass(SvgDao.class);
    }
    
    @Override
    public DaoSession2 newSession() {
        // The default Session identity scope means each session keeps its own entity cache.
        return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession2 newSession(IdentityScopeType type) {
        return new DaoSession2(db, type, daoConfigMap);
    }
}
