/*
 * Keeps one SQLiteOpenHelper for the orders database for the whole process. The first getHelper
 * call creates it on the application context. Later calls return that same helper, whatever
 * context they pass.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the orders under verification: one "order_table" row per order, with its
 * purchase as bought, its verification record and the status columns OrderDbAdapter writes.
 */
public final class DbHelperFactory {
    private static final String NAME = "ixtafen_orders.db";
    private static SQLiteOpenHelper helper;

    private DbHelperFactory() {
    }

    /**
     * Synchronized so that two concurrent first calls cannot each build a helper.
     */
    public static synchronized SQLiteOpenHelper getHelper(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the database file does not exist yet, at version 1. The four
                    // status columns start at 0 for each new order row.
                    db.execSQL("CREATE TABLE order_table ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "__orderid TEXT, __creattime INTEGER, __purchasetoken TEXT, "
                            + "__consume_status INTEGER DEFAULT 0, __acknowledge_status INTEGER DEFAULT 0, "
                            + "__ver_status INTEGER DEFAULT 0, __delivery_status INTEGER DEFAULT 0, "
                            + "__purchase TEXT, __googlepurchase TEXT, __skutype TEXT, __pay_requestToken TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }
}
