/*
 * Maps AppEventRecord objects to the t_attribute table for greenDAO, with ten columns. The key,
 * name, value text and payload are nullable, while the timestamps, numeric value, value type and
 * flags are required numbers. Both bindValues overloads bind fields at indices 1 to 10 in
 * Properties order. The two readEntity methods read them back from offset to offset+9, one through
 * the all-fields constructor and one through setters on an existing record. Any column change must
 * be made in createTable, Properties, both binders and both readers at once.
 */
package com.ixtafen.event.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.AppEventRecord;
import app.ads.DaoSession;

/** greenDAO mapping for the "t_attribute" table: the parameters of each logged event. */
public class AttributeDao extends AbstractDao<AppEventRecord, Long> {

    public static final String TABLENAME = "t_attribute";

    /**
     * Column names are upper case here, so queries built from these Property objects use NAME,
     * VALUE_TEXT and so on rather than the field names.
     */
    public static class Properties {
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ValueText = new Property(2, String.class, "valueText", false, "VALUE_TEXT");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property NumericValue = new Property(4, double.class, "numericValue", false, "NUMERIC_VALUE");
        public final static Property ValueType = new Property(5, int.class, "valueType", false, "VALUE_TYPE");
        public final static Property Flags = new Property(6, int.class, "flags", false, "FLAGS");
        public final static Property StartTime = new Property(7, long.class, "startTime", false, "START_TIME");
        public final static Property Payload = new Property(8, String.class, "payload", false, "PAYLOAD");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "END_TIME");
    }

    public AttributeDao(DaoConfig config) {
        super(config);
    }

    public AttributeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NUMERIC_VALUE is REAL to hold the double; the other numeric columns are INTEGER NOT
        // NULL, matching their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"t_attribute\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"VALUE_TEXT\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL ," +
                "\"NUMERIC_VALUE\" REAL NOT NULL ," +
                "\"VALUE_TYPE\" INTEGER NOT NULL ," +
                "\"FLAGS\" INTEGER NOT NULL ," +
                "\"START_TIME\" INTEGER NOT NULL ," +
                "\"PAYLOAD\" TEXT," +
                "\"END_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_attribute\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppEventRecord e) {
        // Resets all ten slots so that a null name, value text or payload on this record is
        // written as NULL, not as the prior record's value on a reused statement.
        stmt.clearBindings();
        // A null row id leaves _id NULL, so SQLite assigns the next one under AUTOINCREMENT.
        if (e.getRowId() != null) stmt.bindLong(1, e.getRowId());
        if (e.getName() != null) stmt.bindString(2, e.getName());
        if (e.getValueText() != null) stmt.bindString(3, e.getValueText());
        stmt.bindLong(4, e.getTimestamp());
        // The numeric value is bound as a double because it is the only REAL column.
        stmt.bindDouble(5, e.getNumericValue());
        stmt.bindLong(6, e.getValueType());
        stmt.bindLong(7, e.getFlags());
        stmt.bindLong(8, e.getStartTime());
        if (e.getPayload() != null) stmt.bindString(9, e.getPayload());
        stmt.bindLong(10, e.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppEventRecord e) {
        // Uses the same order as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        if (e.getRowId() != null) stmt.bindLong(1, e.getRowId());
        if (e.getName() != null) stmt.bindString(2, e.getName());
        if (e.getValueText() != null) stmt.bindString(3, e.getValueText());
        stmt.bindLong(4, e.getTimestamp());
        stmt.bindDouble(5, e.getNumericValue());
        stmt.bindLong(6, e.getValueType());
        stmt.bindLong(7, e.getFlags());
        stmt.bindLong(8, e.getStartTime());
        if (e.getPayload() != null) stmt.bindString(9, e.getPayload());
        stmt.bindLong(10, e.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppEventRecord readEntity(Cursor c, int o) {
        // Reads columns o through o+9 in Properties order and passes them by position, so this
        // argument list and the constructor's parameter order must agree.
        return new AppEventRecord(
                c.isNull(o) ? null : c.getLong(o),
                c.isNull(o + 1) ? null : c.getString(o + 1),
                c.isNull(o + 2) ? null : c.getString(o + 2),
                c.getLong(o + 3),
                c.getDouble(o + 4),
                c.getInt(o + 5),
                c.getInt(o + 6),
                c.getLong(o + 7),
                c.isNull(o + 8) ? null : c.getString(o + 8),
                c.getLong(o + 9));
    }

    @Override
    public void readEntity(Cursor c, AppEventRecord e, int o) {
        // Fills an existing record with the same column mapping as the constructor-based reader
        // above, so both must change together.
        e.setRowId(c.isNull(o) ? null : c.getLong(o));
        e.setName(c.isNull(o + 1) ? null : c.getString(o + 1));
        e.setValueText(c.isNull(o + 2) ? null : c.getString(o + 2));
        e.setTimestamp(c.getLong(o + 3));
        e.setNumericValue(c.getDouble(o + 4));
        e.setValueType(c.getInt(o + 5));
        e.setFlags(c.getInt(o + 6));
        e.setStartTime(c.getLong(o + 7));
        e.setPayload(c.isNull(o + 8) ? null : c.getString(o + 8));
        e.setEndTime(c.getLong(o + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppEventRecord entity, long rowId) {
        // After an insert, the generated id is written into rowId, the field that the key
        // accessors read.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppEventRecord entity) {
        return entity != null ? entity.getRowId() : null;
    }

    @Override
    public boolean hasKey(AppEventRecord entity) {
        // Dereferences entity, so unlike getKey it must not be given null.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
