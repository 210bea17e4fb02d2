package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's database (MyApplication names it "cross_stitch"); the tables are created by
 * AppDaoMaster.DbOpenHelper when the file is new.
 */
public class DatabaseHelper extends AppDaoMaster.DbOpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
