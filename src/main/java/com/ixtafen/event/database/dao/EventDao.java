/*
 * Maps EventEntity objects to rows of the t_event table for greenDAO. The Properties indices, the
 * bind methods and the read methods all use one column order: id, name, timestamp, state,
 * platform. createTable and dropTable are static, so schema code can call them before any DAO
 * exists. On insert greenDAO binds the entity through bindValues and then passes the new row id to
 * updateKeyAfterInsert. That method writes the id back into the entity, so later updates and
 * deletes find the row through getKey.
 */
package com.ixtafen.event.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.DaoSession;
import app.ads.EventEntity;

/**
 * greenDAO mapping for the "t_event" table: one row per logged event, with its time, state and
 * the platforms (bit mask) it was sent to.
 */
public class EventDao extends AbstractDao<EventEntity, Long> {

    public static final String TABLENAME = "t_event";

    /**
     * Each index here matches a cursor offset in readEntity: Id is 0 and Platform is 4, so
     * Platform is read from offset + 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property Platform = new Property(4, int.class, "platform", false, "PLATFORM");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on an
     * existing schema does not fail. AUTOINCREMENT keeps SQLite from reusing the _id of a deleted
     * row.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_event\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"TIMESTAMP\" INTEGER NOT NULL ," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"PLATFORM\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_event\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getTimestamp());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getPlatform());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getTimestamp());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getPlatform());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, which is how a row without a key shows up.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EventEntity readEntity(Cursor cursor, int offset) {
        return new EventEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, EventEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setPlatform(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
