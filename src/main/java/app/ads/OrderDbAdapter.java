/*
 * Keeps a local SQLite record of in-app purchase orders in "order_table", where rows are matched
 * by the "__orderid" column. Each insert, update and query method first opens the shared writable
 * database through openDatabase, does one statement, then calls releaseDatabase, so the count in
 * refCount decides when the connection is really closed. getInstance(Context) has to be called
 * with a non-null context before any of these, because openDatabase reads the static dbHelper that
 * call sets. Purchase objects are stored as JSON text built by purchaseToJson and
 * googlePurchaseToJson. Rows start with every status column at 0, and later calls fill in
 * verification data and request tokens.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.billingclient.api.Purchase;
import com.yifants.sdk.purchase.GooglePurchase;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDbAdapter {
    /**
     * Static, so it is shared by every instance; it stays null until getInstance receives a
     * non-null context, and openDatabase needs it set before the first open.
     */
    public static SQLiteOpenHelper dbHelper = null;
    /**
     * Holds a usable connection only while refCount is above zero; it is replaced by a fresh
     * getWritableDatabase result each time the count rises from 0 to 1.
     */
    public SQLiteDatabase database;
    /**
     * Counts callers that have opened the database and not yet released it; it starts at 0.
     */
    public AtomicInteger refCount;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to this nested class, with no
     * explicit locking.
     */
    public static class InstanceHolder {
        public static final OrderDbAdapter INSTANCE = new OrderDbAdapter();

        public static OrderDbAdapter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, so instances other than INSTANCE can be made; each one has its
     * own refCount and database but shares the static dbHelper.
     */
    public OrderDbAdapter() {
        this.refCount = new AtomicInteger(0);
    }

    /**
     * Each non-null context replaces dbHelper with whatever DbHelperFactory returns, and a null
     * context keeps the previous helper; the same INSTANCE is returned either way.
     */
    public static OrderDbAdapter getInstance(Context context) {
        if (context != null) {
            dbHelper = DbHelperFactory.getHelper(context);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * putOpt skips a null value, so a missing field is left out of the JSON instead of being
     * written as null; the text is stored in "__purchase" by insertOrder.
     */
    public final String purchaseToJson(Purchase purchase) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("orderId", purchase.getOrderId());
            obj.putOpt("originalJson", purchase.getOriginalJson());
            obj.putOpt("purchaseState", Integer.valueOf(purchase.getPurchaseState()));
            obj.putOpt("skus", purchase.getSkus());
            obj.putOpt("purchaseTime", Long.valueOf(purchase.getPurchaseTime()));
            obj.putOpt("purchaseToken", purchase.getPurchaseToken());
            obj.putOpt("signature", purchase.getSignature());
            obj.putOpt("quantity", Integer.valueOf(purchase.getQuantity()));
            obj.putOpt("developerPayload", purchase.getDeveloperPayload());
            obj.putOpt("accountIdentifiers", purchase.getAccountIdentifiers());
            obj.putOpt("packageName", purchase.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logInfo("getPurchaseJson:" + obj.toString());
        return obj.toString();
    }

    /**
     * Works the same way as purchaseToJson, but for the verification-side purchase; its text goes
     * into "__googlepurchase" through updateVerifyStatus and updateOrderInfo.
     */
    public final String googlePurchaseToJson(GooglePurchase purchase) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("orderId", purchase.getOrderId());
            obj.putOpt("purchaseType", purchase.getPurchaseType());
            obj.putOpt("packageName", purchase.getPackageName());
            obj.putOpt("purchaseTime", purchase.getPurchaseTime());
            obj.putOpt("purchaseToken", purchase.getPurchaseToken());
            obj.putOpt("productId", purchase.getProductId());
            obj.putOpt("skuType", purchase.getSkuType());
            obj.putOpt("billingResponse", purchase.getBillingResponse());
            obj.putOpt("state", purchase.getState());
            obj.putOpt("purchaseState", purchase.getPurchaseState());
            obj.putOpt("consumptionState", purchase.getConsumptionState());
            obj.putOpt("price", purchase.getPrice());
            obj.putOpt("priceCurrencyCode", purchase.getPriceCurrencyCode());
            obj.putOpt("startTimeMillis", purchase.getStartTimeMillis());
            obj.putOpt("expiryTimeMillis", purchase.getExpiryTimeMillis());
            obj.putOpt("serverTimeMillis", purchase.getServerTimeMillis());
            obj.putOpt("subPaymentState", purchase.getSubPaymentState());
            obj.putOpt("resultTime", Long.valueOf(purchase.getResultTime()));
            obj.putOpt("localTime", Long.valueOf(purchase.getLocalTime()));
            obj.putOpt("notes", purchase.getNotes());
            obj.putOpt("priceAmountMicros", purchase.getPriceAmountMicros());
            obj.putOpt("autoRenewing", Boolean.valueOf(purchase.isAutoRenewing()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logInfo("getGooglePurchaseJson:" + obj.toString());
        return obj.toString();
    }

    /**
     * Decrements the count and closes the connection only when it reaches 0. For example, two
     * openDatabase calls raise the count to 2: the first release leaves it at 1 with the database
     * open, and the second drops it to 0 and closes it.
     */
    public synchronized void releaseDatabase() {
        try {
            String str = "atomicInteger!=0 close 没有处理";
            if (this.refCount.decrementAndGet() == 0) {
                this.database.close();
                str = "真的进行了 close";
            }
            logInfo(str);
        } catch (Exception e) {
            // The message is read and discarded, so any exception during the release is swallowed
            // silently.
            e.getLocalizedMessage();
        }
    }

    /**
     * Adds one row for a paid order and returns true whenever no exception is thrown. Any
     * exception, including one from purchaseToJson or openDatabase, is logged and turned into
     * false.
     */
    public boolean insertOrder(String orderid, long create_time, Purchase purchase) {
        logInfo("插入一条已付款订单-开始");
        logInfo("save data insert orderid:" + orderid + " create_time:" + create_time);
        try {
            SQLiteDatabase database = openDatabase();
            String purchaseToken = purchase.getPurchaseToken();
            String purchaseJson = purchaseToJson(purchase);
            ContentValues values = new ContentValues();
            values.put("__creattime", Long.valueOf(create_time));
            values.put("__orderid", orderid);
            values.put("__purchasetoken", purchaseToken);
            // These four status columns all start at 0; of them, only "__ver_status" is changed by
            // a method here (updateVerifyStatus).
            values.put("__consume_status", 0);
            values.put("__acknowledge_status", 0);
            values.put("__ver_status", 0);
            values.put("__delivery_status", 0);
            values.put("__purchase", purchaseJson);
            database.insert("order_table", null, values);
            releaseDatabase();
            logInfo("插入一条已付款订单-完成");
            return true;
        } catch (Exception e) {
            logError("save data insert error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Sets "__ver_status" and replaces "__googlepurchase" on every row whose order ID matches; an
     * update that matches no rows still returns true.
     */
    public boolean updateVerifyStatus(String orderId, GooglePurchase googlePurchase, int update_status) {
        logInfo("更新订单验证状态-开始");
        logInfo("updateVerStatus update for oid:" + orderId + " status:" + update_status);
        try {
            SQLiteDatabase database = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__ver_status", Integer.valueOf(update_status));
            values.put("__googlepurchase", googlePurchaseToJson(googlePurchase));
            // sqlEscapeString wraps the value in single quotes and doubles any embedded quote, so
            // an order ID of ab'c becomes 'ab''c'. String.valueOf turns a null ID into the text
            // "null".
            String whereClause = "__orderid=" + DatabaseUtils.sqlEscapeString(String.valueOf(orderId));
            logInfo("updateVerStatus whereClause:" + whereClause);
            database.update("order_table", values, whereClause, null);
            releaseDatabase();
            logInfo("更新订单验证状态-结束");
            return true;
        } catch (Exception e) {
            logError("updateVerStatus error:" + e.getMessage());
            return false;
        }
    }

    /**
     * A null token returns false before the database is opened, so refCount is not touched on that
     * path.
     */
    public boolean updatePayRequestToken(String orderId, String payRequestToken) {
        logInfo("更新内购验证中的请求token-开始");
        logInfo("updatePayRequestToken update for oid:" + orderId + " token:" + payRequestToken);
        if (payRequestToken == null) {
            return false;
        }
        try {
            SQLiteDatabase database = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__pay_requestToken", payRequestToken);
            String whereClause = "__orderid=" + DatabaseUtils.sqlEscapeString(String.valueOf(orderId));
            logInfo("updatePayRequestToken whereClause:" + whereClause);
            database.update("order_table", values, whereClause, null);
            releaseDatabase();
            logInfo("更新内购验证中的请求token-结束");
            return true;
        } catch (Exception e) {
            logError("updatePayRequestToken error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Stores the verification purchase JSON and the SKU type on an existing order; no row is added
     * if the order ID is not present.
     */
    public boolean updateOrderInfo(String orderid, String skutype, GooglePurchase purchase) {
        logInfo("更新sdk订单信息-开始");
        logInfo("updae data update skutype:" + skutype);
        try {
            SQLiteDatabase database = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__googlepurchase", googlePurchaseToJson(purchase));
            values.put("__skutype", skutype);
            String whereClause = "__orderid=" + DatabaseUtils.sqlEscapeString(String.valueOf(orderid));
            logInfo("updateVerParams whereClause:" + whereClause);
            database.update("order_table", values, whereClause, null);
            releaseDatabase();
            logInfo("更新sdk订单信息-结束");
            return true;
        } catch (Exception e) {
            logError("updateVerParams error:" + e.getMessage());
            return false;
        }
    }

    // Reference-counted: the writable database is opened by the first caller and closed by the last releaseDatabase()
    public synchronized SQLiteDatabase openDatabase() {
        String str;
        // Only the opener that moves the count from 0 to 1 fetches the writable database from
        // dbHelper; later openers get the same object. The method synchronizes on the same lock as
        // releaseDatabase, so a count change and its open or close happen together.
        if (this.refCount.incrementAndGet() == 1) {
            this.database = dbHelper.getWritableDatabase();
            str = "atomicInteger==1 获取写入对象";
        } else {
            str = "atomicInteger！=1 直接返回对象";
        }
        logInfo(str);
        return this.database;
    }

    /**
     * Returns true when at least one row carries this order ID. A query error also returns false,
     * so the caller cannot tell it apart from a missing order.
     */
    @SuppressLint({"Range"})
    public boolean hasOrder(String orderid) {
        boolean result = false;
        logInfo("查询本地数据库是否存在订单-开始");
        try {
            SQLiteDatabase database = openDatabase();
            String whereClause = "__orderid=" + DatabaseUtils.sqlEscapeString(String.valueOf(orderid));
            logInfo("selectOneStartPucrchase whereClause:" + whereClause);
            Cursor cursor = database.query("order_table", new String[]{"__orderid"}, whereClause, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // The loop exists only to log each matching row; result is already decided by the
                // cursor being non-empty.
                while (cursor.moveToNext()) {
                    logInfo("查询本地数据库存在订单" + (" orderid:" + cursor.getString(cursor.getColumnIndex("__orderid"))));
                    result = true;
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logInfo("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            releaseDatabase();
            logInfo("查询本地数据库是否存在订单-结束");
            return result;
        } catch (Exception e) {
            logInfo("select error:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Both log helpers use one fixed tag for every message from this adapter.
     */
    public final void logInfo(String msg) {
        SdkLogger.info("SDK_YiFans_DBAdapter", msg);
    }

    public final void logError(String msg) {
        SdkLogger.error("SDK_YiFans_DBAdapter", msg);
    }

    /**
     * Returns "__pay_requestToken" for the order. If several rows match, the last row read wins;
     * null is returned when there is no match, the column is null, or an error occurs.
     */
    @SuppressLint({"Range"})
    public String queryRequestToken(String orderid) {
        String result = null;
        logInfo("查询对应订单号的requestToken-开始");
        try {
            SQLiteDatabase database = openDatabase();
            String whereClause = "__orderid=" + DatabaseUtils.sqlEscapeString(String.valueOf(orderid));
            logInfo("selectPayRequestToken whereClause:" + whereClause);
            Cursor cursor = database.query("order_table", new String[]{"__pay_requestToken"}, whereClause, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex("__pay_requestToken"));
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logInfo("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            releaseDatabase();
            logInfo("查询对应订单号的requestToken-结束");
            return result;
        } catch (Exception e) {
            logInfo("select error:" + e.getLocalizedMessage());
            return null;
        }
    }
}
