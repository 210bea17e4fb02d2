/*
 * Maps Svg2 objects to t_svg rows for greenDAO, holding each template's category id, resource
 * string, thumbnail url and status int. bindValues writes these at statement indices 1 to 5 in
 * Properties order. readEntity reads them back from cursor columns offset to offset+4, so the
 * schema, both binders and the reader must change together. updateKeyAfterInsert completes an
 * insert by copying the generated key into the entity.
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
import app.ads.Svg2;

/**
 * Stores the drawing templates (Svg2) in t_svg; category_id links each to its Category row.
 */
public class SvgDao extends AbstractDao<Svg2, Long> {

    public static final String TABLENAME = "t_svg";

    /**
     * Id is the only Property flagged as primary key; the other four map to plain columns at the
     * same ordinal.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, long.class, "categoryId", false, "category_id");
        public final static Property SvgResId = new Property(2, String.class, "svgResId", false, "svg_res_id");
        public final static Property ThumbnailUrl = new Property(3, String.class, "thumbnailUrl", false, "thumbnail_url");
        public final static Property Status = new Property(4, int.class, "status", false, "status");
    }

    public SvgDao(DaoConfig config) {
        super(config);
    }

    public SvgDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // category_id and status are NOT NULL because the entity holds them as primitives;
        // svg_res_id and thumbnail_url accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_svg\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"category_id\" INTEGER NOT NULL ," +
                "\"svg_res_id\" TEXT ," +
                "\"thumbnail_url\" TEXT ," +
                "\"status\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_svg\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Svg2 entity) {
        // svgResId and thumbnailUrl are bound only when non-null, so clearing first matters:
        // otherwise values left from an earlier entity would be written.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, because a primitive long cannot be null and the column is NOT NULL.
        stmt.bindLong(2, entity.getCategoryId());
        String svgResId = entity.getSvgResId();
        if (svgResId != null) {
            stmt.bindString(3, svgResId);
        }
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(4, thumbnailUrl);
        }
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Svg2 entity) {
        // Keeps the same binding order as the DatabaseStatement overload, so both write identical
        // rows.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
        String svgResId = entity.getSvgResId();
        if (svgResId != null) {
            stmt.bindString(3, svgResId);
        }
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(4, thumbnailUrl);
        }
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Svg2 readEntity(Cursor cursor, int offset) {
        Svg2 entity = new Svg2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Svg2 entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCategoryId(cursor.getLong(offset + 1));
        // Example: with offset 0, a row whose svg_res_id is NULL yields svgResId null, while
        // category_id (column 1) and status (column 4) are read directly.
        entity.setSvgResId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnailUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Svg2 entity, long rowId) {
        // The new row id becomes the entity's id, so getKey returns it and hasKey is true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Svg2 entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Svg2 entity) {
        // Requires a non-null entity; getKey is the null-tolerant counterpart.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
