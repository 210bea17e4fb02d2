/*
 * Maps UserProperty entities to rows of the t_property SQLite table for greenDAO. The static
 * Properties describe each column's ordinal, Java type and column name, createTable and dropTable
 * manage the schema, and the bind and read methods convert between entity fields and statement or
 * cursor positions. Writes go from entity to bindValues, where the 1-based statement slot is the
 * ordinal plus one. Reads go from cursor to readEntity at offset plus ordinal. After an insert,
 * the generated row id is written back into the entity so it carries a key for later updates.
 */
package com.ixtafen.event.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.ads.DaoSession;
import app.ads.UserProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserPropertyDao extends AbstractDao<UserProperty, Long> {

    public static final String TABLENAME = "t_property";

    /**
     * Column descriptors. The first argument is the column's ordinal, which must match the CREATE
     * TABLE column order, the offsets used by readEntity and the slot numbers in bindValues. Only
     * Id is flagged as the primary key.
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property Name = new Property(1, String.class, "name", false, "NAME");

        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");

        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");

        public final static Property State = new Property(4, int.class, "state", false, "STATE");

        public final static Property Platform = new Property(5, int.class, "platform", false, "PLATFORM");

    }

    public UserPropertyDao(DaoConfig config) {
        super(config);
    }

    public UserPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true a repeated call does nothing; with false, creating an existing table
     * makes SQLite raise an error. VALUE is the only nullable column apart from the auto-assigned
     * _id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_property\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"VALUE\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL ," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"PLATFORM\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_property\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserProperty entity) {
        // Statements are reused across entities. Clearing first makes any slot skipped below (a
        // null id or value) bind as SQL NULL instead of keeping the previous entity's value, and a
        // null id lets SQLite assign a new key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL NAME column.
        stmt.bindString(2, entity.getName());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getTimestamp());
        // State and platform are widened from int because SQLite integers are bound as long.
        stmt.bindLong(5, (long) entity.getState());
        stmt.bindLong(6, (long) entity.getPlatform());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserProperty entity) {
        // Same slot layout as the DatabaseStatement overload, for the Android statement type; both
        // must stay in step with the column order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, (long) entity.getState());
        stmt.bindLong(6, (long) entity.getPlatform());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row that starts at offset; SQL NULL maps to a null
        // Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public UserProperty readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 6, for example, TIMESTAMP
        // comes from cursor index 9. Only the nullable id and value columns are null-checked.
        UserProperty entity = new UserProperty(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5)
        );
        return entity;
    }

    public void readEntity(Cursor cursor, UserProperty entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setPlatform(cursor.getInt(offset + 5));
    }

    @Override
    public final Long updateKeyAfterInsert(UserProperty entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite rowid is the _id value, so it is copied into
        // the entity to let later updates and deletes locate the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProperty entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserProperty entity) {
        // A null id means the entity has no row key yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
