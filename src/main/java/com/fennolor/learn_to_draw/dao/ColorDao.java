/*
 * Maps StatusRecord objects to the t_color table for greenDAO, using the entity's time as the key
 * and its state and status ints as the color and color_type columns. createTable and dropTable
 * manage the schema. Both bindValues overloads and readEntity must keep the column order given by
 * Properties. updateKeyAfterInsert writes the generated row id back into time.
 */
package com.fennolor.learn_to_draw.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.DaoSession2;
import app.ads.StatusRecord;

/**
 * Stores the palette colours in t_color as StatusRecord rows: time is the row id, state the colour
 * and status the palette type (color_type 0 or 1).
 */
public class ColorDao extends AbstractDao<StatusRecord, Long> {

    public static final String TABLENAME = "t_color";

    /**
     * The third Property argument is the entity field name and the last is the column name, so
     * "state" is stored under color and "status" under color_type.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "time", true, "_id");
        public final static Property Color = new Property(1, int.class, "state", false, "color");
        public final static Property ColorType = new Property(2, int.class, "status", false, "color_type");
    }

    public ColorDao(DaoConfig config) {
        super(config);
    }

    public ColorDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_color\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"color\" INTEGER NOT NULL ," +
                "\"color_type\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_color\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusRecord entity) {
        stmt.clearBindings();
        Long id = entity.getTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Color and type are primitive ints bound on every insert, matching their NOT NULL
        // columns; only the key may be left NULL for SQLite to assign.
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusRecord entity) {
        stmt.clearBindings();
        Long id = entity.getTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public StatusRecord readEntity(Cursor cursor, int offset) {
        StatusRecord entity = new StatusRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatusRecord entity, int offset) {
        entity.setTime(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // No isNull check is needed here because createTable declares both int columns NOT NULL.
        entity.setState(cursor.getInt(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatusRecord entity, long rowId) {
        // The generated row id is stored in time, the field that serves as this entity's key.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatusRecord entity) {
        return entity != null ? entity.getTime() : null;
    }

    @Override
    public boolean hasKey(StatusRecord entity) {
        // Needs a non-null record, unlike getKey, which returns null for a null argument.
        return entity.getTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
