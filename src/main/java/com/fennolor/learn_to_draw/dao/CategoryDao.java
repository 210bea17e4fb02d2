/*
 * Maps Category objects to rows of t_category for greenDAO: createTable and dropTable manage the
 * schema, bindValues writes an entity into a compiled statement, readEntity builds one from a
 * cursor row, and updateKeyAfterInsert gives the new row id back to the object. A column's
 * Properties ordinal n is its statement index n+1 and its cursor column offset+n. The schema, both
 * binders and the reader must therefore change together.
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
import app.ads.Category;

/**
 * Stores Category rows in t_category.
 */
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "t_category";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property DefaultName = new Property(2, String.class, "defaultName", false, "default_name");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "t_category" (...), so
        // running it on an existing database does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_category\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"title\" TEXT ," +
                "\"default_name\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_category\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Null fields stay unbound, so this clearing matters: on a reused statement a null title
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT assigns the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String defaultName = entity.getDefaultName();
        if (defaultName != null) {
            stmt.bindString(3, defaultName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Kept identical to the DatabaseStatement overload so that rows come out the same
        // whichever statement type greenDAO uses.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String defaultName = entity.getDefaultName();
        if (defaultName != null) {
            stmt.bindString(3, defaultName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        Category entity = new Category();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // With offset 3, as when a joined query puts this entity after three other columns, id
        // comes from column 3, title from 4 and default_name from 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefaultName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // Example: a Category inserted with id null and stored as row 7 ends up with id 7, so
        // later updates find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Category entity) {
        // Dereferences entity, so unlike getKey it does not accept a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
