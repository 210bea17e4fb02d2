/*
 * Maps Image objects to rows of t_image for greenDAO: template_id and update_time are required
 * longs, while the four path columns are optional text. The bindValues overloads write each field
 * at its Properties ordinal plus one. readEntity takes the same fields from consecutive cursor
 * columns starting at offset. Both sides and createTable must list the columns in the same order,
 * or values land in the wrong fields. After an insert, updateKeyAfterInsert stores the new row id
 * in the object.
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
import app.ads.Image;

/**
 * Stores the saved works (Image) in t_image; template_id links each to the Svg2 it was drawn from.
 */
public class ImageDao extends AbstractDao<Image, Long> {

    public static final String TABLENAME = "t_image";

    /**
     * Ordinals 0 to 6 fix each column's position; the boolean argument marks only Id as the
     * primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TemplateId = new Property(1, long.class, "templateId", false, "template_id");
        public final static Property ImagePath = new Property(2, String.class, "imagePath", false, "image_path");
        public final static Property SketchPath = new Property(3, String.class, "sketchPath", false, "sketch_path");
        public final static Property ColorPath = new Property(4, String.class, "colorPath", false, "color_path");
        public final static Property ChartletPath = new Property(5, String.class, "chartletPath", false, "chartlet_path");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "update_time");
    }

    public ImageDao(DaoConfig config) {
        super(config);
    }

    public ImageDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // template_id and update_time are NOT NULL, matching their primitive long fields; _id uses
        // AUTOINCREMENT, so SQLite assigns it when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_image\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"template_id\" INTEGER NOT NULL ," +
                "\"image_path\" TEXT ," +
                "\"sketch_path\" TEXT ," +
                "\"color_path\" TEXT ," +
                "\"chartlet_path\" TEXT ," +
                "\"update_time\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_image\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Image entity) {
        // A null path leaves its slot unbound, so bindings must be reset first; otherwise a reused
        // statement would keep the previous image's path instead of writing NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The template id is a primitive long, so it is always bound and the NOT NULL constraint
        // is always met.
        stmt.bindLong(2, entity.getTemplateId());
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }
        String sketchPath = entity.getSketchPath();
        if (sketchPath != null) {
            stmt.bindString(4, sketchPath);
        }
        String colorPath = entity.getColorPath();
        if (colorPath != null) {
            stmt.bindString(5, colorPath);
        }
        String chartletPath = entity.getChartletPath();
        if (chartletPath != null) {
            stmt.bindString(6, chartletPath);
        }
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Image entity) {
        // Must stay identical to the DatabaseStatement overload above, because greenDAO may write
        // rows through either one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTemplateId());
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }
        String sketchPath = entity.getSketchPath();
        if (sketchPath != null) {
            stmt.bindString(4, sketchPath);
        }
        String colorPath = entity.getColorPath();
        if (colorPath != null) {
            stmt.bindString(5, colorPath);
        }
        String chartletPath = entity.getChartletPath();
        if (chartletPath != null) {
            stmt.bindString(6, chartletPath);
        }
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Image readEntity(Cursor cursor, int offset) {
        Image entity = new Image();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Image entity, int offset) {
        // With offset 0 the columns map as _id 0, template_id 1, image_path 2, sketch_path 3,
        // color_path 4, chartlet_path 5 and update_time 6. A joined query passes a higher offset,
        // and every index shifts by it.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTemplateId(cursor.getLong(offset + 1));
        // Each nullable path column is checked with isNull first, so a missing path comes back as
        // null.
        entity.setImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSketchPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColorPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChartletPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Image entity, long rowId) {
        // The row id from the insert becomes the object's id, so hasKey is true afterwards and
        // updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Image entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Image entity) {
        // Dereferences entity, so callers must pass a non-null Image.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
