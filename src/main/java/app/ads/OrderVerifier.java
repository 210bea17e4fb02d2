/*
 * Verifies Play Billing purchases with a remote billing server and reports each outcome through
 * verifyListener. verifyPurchase builds a GooglePurchase, makes it the only entry in orders,
 * stores it through orderStore if it is new, and posts a signed submit request. Every response is
 * decoded, its result or requestToken is persisted, and then it is passed to updateOrderState. A
 * code of 100 means still pending: updateOrderState schedules checkOrder, which polls
 * requestSignResult with the stored requestToken, and a failed poll falls back to retryVerifySend.
 * init must run first because it creates orderStore and fills the SdkInfo device fields that the
 * request bodies read.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.yifants.sdk.purchase.GIAPConfig;
import com.yifants.sdk.purchase.GooglePurchase;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验订单类
 *
 * 	验证订单状态流程：
 * 	1.客户端将订单相关数据发送服务器。服务器返回code==100时会带上requestToken，之后查询验证结果的接口都需要带上。
 * 	2.如果返回的purchaseState是0，则表示交易成功。
 * 	3.如果返回的code是100，则表示仍在验证中。客户端会循环请求验证结果接口，如果超过GIAPConfig.getMaxVerifyTime()仍在验证中，则按验证超时结束。
 */

public class OrderVerifier {

    /**
     * Shared instance returned by getInstance; its fields (orders, listeners, checkingOrder,
     * orderStore) hold the state of the verification in progress.
     */
    public static final OrderVerifier instance = new OrderVerifier();

    public static OrderVerifier getInstance(){
        return instance;
    }

    /**
     * Must be called before any verify method. It creates orderStore and copies device and app
     * details into static SdkInfo fields, which sendPurchaseToServer and requestSignResult later
     * put into every request. Platform is set to "1", which the result request's field list
     * documents as Android.
     */
    public void init(Context context) {
        //获取当前设备信息
        SdkInfo.platform = "1";
        SdkInfo.language = Locale.getDefault().getLanguage();
        SdkInfo.country = Locale.getDefault().getCountry();
        SdkInfo.osVersion = Build.VERSION.RELEASE; //设备系统版本
        SdkInfo.model = Build.MODEL;           //设备型号

        SdkInfo.packageName = context.getPackageName();          //app包名
        SdkInfo.appVersion = AppUtils.getVersionName(context); //app版本名
        SdkInfo.appsflyerId = TrackingIds.getAppsflyerId(context); //appsflyerId

        // orderStore stays null until this line runs, and requestSignResult dereferences it
        // outside any try block.
        orderStore = OrderDbAdapter.getInstance(context);

        try {
            // The advertising id arrives through a callback, so requests built before
            // onPlayAdIdRead fires carry whatever SdkInfo.gaid held before.
            AdIdReader.read(context.getApplicationContext(), new AdIdReader.Listener() {
                @Override
                public void onPlayAdIdRead(String id) {
                    SdkInfo.gaid = id;
                }
            });
        } catch (Exception e) {
            // A failure here is only logged, so init still completes, and orderStore was already
            // assigned above.
            log(e.getLocalizedMessage());
        }
    }

     public static volatile boolean enabled = true;
    /**
     * Orders are processed by updateOrderState and checkOrder only if their billingResponse equals
     * this value; verifyPurchaseDefault passes it in. An unassigned static int holds 0.
     */
    public static int defaultResponseCode;

    public OrderDbAdapter orderStore;
     /**
      * The same pattern writes localTime in verifyPurchase and parses it back in
      * isWithinVerifyTime, so changing it on one side breaks the timeout check. It formats in the
      * device's default time zone.
      */
     public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'Z");
     /**
      * Receives every verification outcome; each call site checks for null, so outcomes are
      * dropped when no listener is set.
      */
     public OrderVerifier.VerifyListener verifyListener = null;
     public OrderVerifier.StateListener stateListener = null;
     public OrderVerifier.RetryListener retryListener = null;
    public OrderVerifier.ResultListener resultListener = null;

     /**
      * Holds only the purchase from the latest verifyPurchase call, because that method clears the
      * list first. A late response for an earlier token therefore matches nothing in
      * updateOrderState.
      */
     public ArrayList<GooglePurchase> orders = null;

     /**
      * Set by scheduleCheckOrder and cleared at the end of checkOrder, so at most one delayed
      * check is queued at a time.
      */
     public boolean checkingOrder = false;

     public Timer checkTimer = null;

     public JSONObject pendingJson = null;

     public OrderVerifier(){
    }



     /**
      * Runs checkOrder after 3000 ms unless a check is already queued. For example, if two
      * code-100 responses arrive within those 3 seconds, only the first schedules a run and the
      * second returns early. The flag is cleared only when checkOrder finishes dispatching.
      */
     public final void scheduleCheckOrder() {
        if(checkingOrder){
            log("[startCheckOrder] onCheckingOrder is true, return");
            return;
        }
        checkingOrder = true;
        log("[startCheckOrder]");
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                log("[scheduleTask] to checkOrder -->");
                checkOrder();
            }
        }, 3000);
    }

    /**
     *更新orders中对应订单的验证记录，如果超过最大验证时间则主动结束验证
     * @param purchaseToken 订单的交易token
     * @param responseState 服务器返回的code
     * @param orderState 服务器返回的purchaseState
     */
    public final void updateOrderState(final String purchaseToken, final int responseState, final int orderState){
        log("[updateOrderState] purchaseToken: " + purchaseToken + "; responseState: " + responseState + "; purchaseState: " + orderState);

        // orders is null until the first verifyPurchase call, so responses arriving earlier are
        // ignored.
        if (orders == null) {
            log("[updateOrderState] orders == null");
            return;
        }

        for (GooglePurchase sub : orders) {
            // Only orders made with the default billing response code take part in verification
            // state tracking.
            if (sub.billingResponse != defaultResponseCode) {
                continue;
            }
            // Matching uses the token returned by the server when a code-200 body supplies one, so
            // a token different from the stored one updates no order.
            if(!purchaseToken.equals(sub.purchaseToken)){
                continue;
            }
            // state always takes the latest server code, while purchaseState is written only while
            // it is still -1.
            sub.state = responseState;
            // A code-100 response always arrives with orderState -1, so purchaseState stays -1 and
            // the order keeps qualifying for polling. The first code-200 response fixes
            // purchaseState, and later 200 or 100 responses for that order then change nothing.
            boolean hasNotChecked = sub.purchaseState == -1;
            if(hasNotChecked) {
                sub.purchaseState = orderState;
            }

            sub.resultTime = System.currentTimeMillis();


            // A 200 response with no data object arrives with orderState -1. That value is not 0,
            // so it is reported through onVerifyError with code 200.
            if (sub.state == 200) {
                if(!hasNotChecked){
                    log("[updateOrderState] hasNotChecked: " + hasNotChecked + " or mVerifyPurchaseListener == null");
                    continue;
                }
                if (orderState == 0) {
                    log("[updateOrderState] onVerifyFinish - " + sub.orderId);
                    if(verifyListener != null) {
                        verifyListener.onVerifyFinish(sub);
                    }
                } else {
                    log("[updateOrderState] onVerifyError - " + sub.orderId);
                    if(verifyListener != null) {
                        verifyListener.onVerifyError(sub.state, sub);
                    }
                }
            } else if (sub.state == 100) { //100验证中
                // The timeout check is computed before the hasNotChecked test only so both can be
                // logged together.
                boolean isInMaxTheTime = isWithinVerifyTime(sub);
                log("[updateOrderState] hasNotChecked: " + hasNotChecked + "; maxVerifyTime= " + GIAPConfig.getMaxVerifyTime() + "; isNotMax= " + isInMaxTheTime);
                if (!hasNotChecked) {
                    continue;
                }
                // While inside the time limit, another result poll is scheduled. Once it has
                // passed, the order is closed below as finished rather than failed.
                if (isInMaxTheTime) {
                    scheduleCheckOrder();
                } else {
                    log("[updateOrderState] verify purchase time out, finish verify action!");
                    // Timeout is reported through onVerifyFinish with state 200 and purchaseState
                    // 2, so listeners must inspect purchaseState to tell it apart from a success,
                    // which has purchaseState 0.
                    sub.state = 200;
                    sub.purchaseState = 2;
                    // An in-app purchase is marked consumed on timeout only when auto-consume is
                    // enabled; subscriptions keep their consumptionState.
                    if (GIAPConfig.INAPP.equals(sub.skuType) && GIAPConfig.canAutoConsume()) {
                        sub.consumptionState = 1;
                    }
                    if(verifyListener != null) {
                        verifyListener.onVerifyFinish(sub);
                    }
                }
            } else if (sub.state == 500) {
                //finish this process as if it is verified
                if(verifyListener != null) {
                    // Code 500 finishes the order on every such response, without the
                    // hasNotChecked guard used for 200 and 100.
                    verifyListener.onVerifyFinish(sub);
                }
            } else {
                if(verifyListener != null) {
                    // Any other code, including 0 from a body without "code", is passed to
                    // onVerifyError as the error code.
                    verifyListener.onVerifyError(sub.state, sub);
                }
            }
        }
    }

     /**
     *对orders中仍在验证中（state==100）的订单重新请求验证结果
     */
     public final void checkOrder(){
        log("[checkOrder] ");
        if (orders == null) {
            log("[checkOrder] orders == null");
            return;
        }
        for (GooglePurchase sub : orders) {
            // Only default-code orders whose last server code was 100 are polled again; finished
            // or failed orders are skipped.
            if (sub.billingResponse != defaultResponseCode || sub.state != 100) {
                continue;
            }
            log("[checkOrder] -> signResult - orderId: " + sub.orderId);
            requestSignResult(sub);
        }
        // The flag is cleared after the requests are dispatched but before their asynchronous
        // responses arrive, so a code-100 response can schedule the next check.
        checkingOrder = false;
    }

    /**
     * Adds a 3-second margin to the time elapsed since localTime and compares the result in
     * milliseconds with the configured maximum. With a maximum of 60000, an order started 50 s ago
     * gives 53000 and returns true; one started 58 s ago gives 61000 and returns false.
     */
    public final boolean isWithinVerifyTime(GooglePurchase purchase) {
        //判断当前时间是否超过有效验证时间
        //localTime 发起订单验证时的本地时间

        try {
            Date date = dateFormat.parse(purchase.localTime);
            long localTime = date.getTime();
            long currentTime = System.currentTimeMillis();
            //预留3秒的保险时间
            long limitTime = currentTime - localTime + 3000;
            // Uses <=, so an elapsed time plus margin exactly equal to the maximum still counts as
            // within the limit.
            return limitTime <= GIAPConfig.getMaxVerifyTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparseable localTime counts as within the limit, so polling continues for such an
        // order.
        return true;
    }

    public interface RetryListener{
    }

    public interface StateListener{
    }

    public interface ResultListener{
    }


    /**
     * 验证过程中回调内容
     * onVerifyFinish
     * onVerifyError
     */
    public interface VerifyListener{
         /**
          * The code is either a server response code or a local one: 203 means the response could
          * not be decoded or handled, 204 means the retry request failed on the network, and 305
          * means no requestToken was stored.
          */
         void onVerifyError(int code, GooglePurchase purchase);
         /**
          * Called for purchaseState 0, for a verification timeout (purchaseState 2), and for
          * server code 500.
          */
         void onVerifyFinish(GooglePurchase purchase);
    }

    /**
     * All messages from this class go to SdkLogger under one fixed tag.
     */
    public final void log(String logInfo) {
        SdkLogger.log("SDK_Acme_VerifyHelper",logInfo);
    }


     /**
      * Used only when a result poll fails on the network. It re-posts the already signed body to a
      * retry endpoint from SdkInfo, choosing the subscription endpoint for SUBS and the in-app
      * endpoint for every other skuType.
      */
     public void retryVerifySend(final GooglePurchase googlePurchase, String verifyDataJson) {
        String requestUrl;
        if (GIAPConfig.SUBS.equals(googlePurchase.skuType)) {
            requestUrl = SdkInfo.retrySubsUrl;
        } else {
            requestUrl = SdkInfo.retryInappUrl;
        }
        HttpHelper.postJson(requestUrl, verifyDataJson, new HttpCallback() {
            @Override
            public void onResponse(HttpResult result) {
                try {
                    // The body is read as UTF-8 and then decoded by PayCrypto before JSON parsing.
                    // A failure in any of these steps, or in the orderStore calls below, lands in
                    // the catch block and is reported as 203.
                    String respContent = PayCrypto.decode(new String(result.body, "utf-8"));
                    log("[retryVerifySend] respContent==>" + respContent);
                    JSONObject root = new JSONObject(respContent);
                    // optInt yields 0 when "code" is missing, which falls to the last branch and
                    // reaches the listener as error code 0.
                    int code = root.optInt("code");
                    String msg = root.optString("msg");

                    String orderId = googlePurchase.orderId;
                    String purchaseToken = googlePurchase.purchaseToken;


                    // Stays -1 unless a code-200 body carries data, which keeps updateOrderState
                    // treating the order as unchecked.
                    int orderState = -1;
                    if (code == 200) {
                        JSONObject dataJson = root.optJSONObject("data");
                        if (dataJson != null) {
                            // The server's orderId and purchaseToken replace the local ones when
                            // present; the token is what updateOrderState matches on.
                            orderId = dataJson.optString("orderId", orderId);
                            purchaseToken = dataJson.optString("purchaseToken", purchaseToken);
                            // optInt returns 0 when purchaseState is absent, so a data object
                            // without it is treated as a successful purchase.
                            orderState = dataJson.optInt("purchaseState");
                            // In-app purchases take consumptionState from the server and fall back
                            // to the auto-consume setting. Subscriptions take their time window
                            // and renewal flag instead, each defaulting to 0 or false.
                            if (GIAPConfig.INAPP.equals(googlePurchase.skuType)) {
                                googlePurchase.consumptionState = dataJson.optInt("consumptionState",
                                        GIAPConfig.canAutoConsume() ? 1 : 0);
                            } else {
                                googlePurchase.startTimeMillis = dataJson.optLong("startTimeMillis");
                                googlePurchase.expiryTimeMillis = dataJson.optLong("expiryTimeMillis");
                                googlePurchase.serverTimeMillis = dataJson.optLong("serverTimeMillis");
                                googlePurchase.autoRenewing = dataJson.optBoolean("autoRenewing");
                            }
                            if (orderState == 0) { //成功
                                // Verify status 1 is stored only for purchaseState 0; other states
                                // leave the stored order as it was.
                                if (orderStore.updateVerifyStatus(orderId, googlePurchase, 1)) {
                                    log("retryVerifySend onResponse purchaseState==0 更新验证状态成功");
                                } else {
                                    log("retryVerifySend onResponse purchaseState==0 更新验证状态失败");
                                }
                            }
                        }
                    }else if (code == 100) {

                        // For code 100, "data" holds the requestToken as a plain string. optString
                        // returns an empty string when it is missing, and the emptiness check then
                        // skips the store update.
                        String requestToken = root.optString("data");
                        if (requestToken != null && !TextUtils.isEmpty(requestToken)) {
                            if (orderStore.updatePayRequestToken(googlePurchase.orderId, requestToken)) {
                                log("send onResponse 当前验证订单中 更新requestToken成功");
                            } else {
                                log("send onResponse 当前验证订单中 更新requestToken失败");
                            }
                        }
                    } else {
                        log("retryVerifySend[onResponse] code==>" + code + " , msg==>" + msg+ ", next will check order again with google");
                    }

                    // Runs for every code, so the listener hears the outcome and pending orders
                    // are scheduled for another poll.
                    updateOrderState(purchaseToken, code, orderState);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (verifyListener != null) {
                        verifyListener.onVerifyError(203, googlePurchase);
                    }
                }
            }

            @Override
            public void onFailure(FailedRequest fr, IOException e) {
                e.printStackTrace();
                log("retryVerifySend[onFailure]: " + e.getMessage());
                // This is the end of the fallback chain: a retry that fails on the network is
                // reported as 204 and not sent again.
                if (verifyListener != null) {
                    verifyListener.onVerifyError(204, googlePurchase);
                }
            }
        });
    }



     /**
      * Builds a purchase JSON from the GooglePurchase so the Play Billing Purchase constructor can
      * parse it. insertOrder then receives the order id and purchase time read back through
      * Purchase's getters.
      */
     public final void saveLocalOrder(GooglePurchase googlePurchase) {
         // 构造订单的原始购买请求信息
         JSONObject purchaseV2Json = new JSONObject();
         // A JSONException from put or from the Purchase constructor is printed and the order is
         // not stored, but the caller still goes on to submit it.
         try {
             purchaseV2Json.put("orderId", googlePurchase.getOrderId());
             purchaseV2Json.put("packageName", googlePurchase.getPackageName());
             purchaseV2Json.put("purchaseTime", googlePurchase.getPurchaseTime());
             purchaseV2Json.put("purchaseToken", googlePurchase.getPurchaseToken());
             purchaseV2Json.put("purchaseState", googlePurchase.getPurchaseState());
             purchaseV2Json.putOpt("originalJson", "originalJson");
             purchaseV2Json.putOpt("skus", googlePurchase.getProductId());
             purchaseV2Json.putOpt("signature", "signature");
             purchaseV2Json.putOpt("quantity", "quantity");
             purchaseV2Json.putOpt("developerPayload", "developerPayload");
             purchaseV2Json.putOpt("accountIdentifiers", "accountIdentifiers");

             log("本地不存在此订单id，需要保存记录:" + purchaseV2Json.toString());

             Purchase purchase = new Purchase(purchaseV2Json.toString(), "signature");

             orderStore.insertOrder(purchase.getOrderId(), purchase.getPurchaseTime(), purchase);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

     /**
      * Builds the submit request body from the purchase and the SdkInfo device fields. It saves
      * the order details locally, then posts the body and handles the reply the same way as the
      * result poll.
      */
     public final void sendPurchaseToServer(final GooglePurchase googlePurchase) {
        if (googlePurchase == null) {
            return;
        }

        try {
            // 构造上报服务器信息
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", googlePurchase.orderId);
            jsonObject.put("packageName", googlePurchase.packageName);
            jsonObject.put("purchaseTime", googlePurchase.purchaseTime);
            jsonObject.put("purchaseToken", googlePurchase.purchaseToken);
            // The product id is sent under "productId" for in-app purchases and under
            // "subscriptionId" for every other skuType.
            jsonObject.put(GIAPConfig.INAPP.equals(googlePurchase.skuType) ? "productId" : "subscriptionId", googlePurchase.productId);
            jsonObject.put("billingResponse", googlePurchase.billingResponse);
            jsonObject.put("localTime", googlePurchase.localTime);
            jsonObject.put("expandInfo", googlePurchase.notes);
            jsonObject.put("appVersion", SdkInfo.appVersion);
            jsonObject.put("sdkVersion", GIAPConfig.getVersion());
            jsonObject.put("price", googlePurchase.price);
            jsonObject.put("priceAmountMicros", googlePurchase.priceAmountMicros);
            jsonObject.put("priceCurrencyCode", googlePurchase.priceCurrencyCode);
            jsonObject.put("platform", SdkInfo.platform);
            jsonObject.put("gaid", SdkInfo.gaid);
            jsonObject.put("appsflyerId", SdkInfo.appsflyerId);
            jsonObject.put("adjustId", TrackingIds.getAdjustId());
            jsonObject.put("fineboostId", "");
            jsonObject.put("osv", SdkInfo.osVersion);
            jsonObject.put("model", SdkInfo.model);
            jsonObject.put("language", SdkInfo.language);
            jsonObject.put("country", SdkInfo.country);

            String requestBody = jsonObject.toString();
            log("--- send request: " + requestBody);
            // The whole JSON body is encoded by PayCrypto, and the server receives only a wrapper
            // object holding it under "sign".
            String sign = PayCrypto.encode(requestBody);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("sign", sign);

            // 本地保存订单信息
            try {
                // A failing local update is logged and does not stop the submission.
                if(orderStore.updateOrderInfo(googlePurchase.orderId, googlePurchase.skuType, googlePurchase)){
                    log("send 更新订单信息成功");
                }else{
                    log("send 更新订单信息失败");
                }
            }catch (Exception w){
                w.printStackTrace();
            }

            // Subscriptions post to the subscription submit endpoint; every other skuType uses the
            // purchase endpoint.
            String requestUrl = "https://billing.example/iap/purchase/google/submit";
            if (GIAPConfig.SUBS.equals(googlePurchase.skuType)) {
                requestUrl = "https://billing.example/iap/subscribe/google/submit";
            }

            log("[send] requestUrl==>" + requestUrl);
            HttpHelper.postJson(requestUrl, jsonObject2.toString(), new HttpCallback() {
                @Override
                public void onResponse(HttpResult result) {
                    try {
                        String respContent = PayCrypto.decode(new String(result.body, "utf-8"));
                        log("[send] respContent==>" + respContent);
                        JSONObject root = new JSONObject(respContent);
                        int code = root.optInt("code");

                        String orderId = googlePurchase.orderId;
                        String purchaseToken = googlePurchase.purchaseToken;
                        int orderState = -1;
                        if (code == 200) {
                            JSONObject dataJson = root.optJSONObject("data");
                            if (dataJson != null) {
                                orderId = dataJson.optString("orderId", orderId);
                                purchaseToken = dataJson.optString("purchaseToken", purchaseToken);
                                orderState = dataJson.optInt("purchaseState");
                                // Unlike the retry path, this handler records purchaseType,
                                // defaulting to 2 when the server omits it.
                                googlePurchase.purchaseType = dataJson.optInt("purchaseType", 2);
                                if (GIAPConfig.INAPP.equals(googlePurchase.skuType)) {
                                    googlePurchase.consumptionState = dataJson.optInt("consumptionState",
                                            GIAPConfig.canAutoConsume() ? 1 : 0);
                                } else {
                                    googlePurchase.startTimeMillis = dataJson.optLong("startTimeMillis");
                                    googlePurchase.expiryTimeMillis = dataJson.optLong("expiryTimeMillis");
                                    googlePurchase.serverTimeMillis = dataJson.optLong("serverTimeMillis");
                                    googlePurchase.autoRenewing = dataJson.optBoolean("autoRenewing");
                                }
                                if (orderState == 0) { //成功
                                    if (orderStore.updateVerifyStatus(orderId, googlePurchase, 1)) {
                                        log("send onResponse purchaseState==0 更新验证状态成功");
                                    } else {
                                        log("send onResponse purchaseState==0 更新验证状态失败");
                                    }
                                }
                            }
                        }else if (code == 100) {
                            String requestToken = root.optString("data");
                            if (requestToken != null && !TextUtils.isEmpty(requestToken)) {
                                // orderId is still the local one here, because only a code-200
                                // body overrides it.
                                if (orderStore.updatePayRequestToken(orderId, requestToken)) {
                                    log("send onResponse 当前验证订单中 更新requestToken成功");
                                } else {
                                    log("send onResponse 当前验证订单中 更新requestToken失败");
                                }
                            }
                        } else {
                            String msg = root.optString("msg");
                            log("[onResponse] code==>" + code + " , msg==>" + msg+ ", next will check order again with google");
                        }
                        // Hands off to the shared state machine; a code 100 here starts the
                        // polling loop through scheduleCheckOrder.
                        updateOrderState(purchaseToken, code, orderState);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (verifyListener != null) {
                            verifyListener.onVerifyError(203, googlePurchase);
                        }
                    }
                }

                @Override
                public void onFailure(FailedRequest fr, IOException e) {
                    e.printStackTrace();
                    // A network failure on submit is only logged; no listener call or retry
                    // follows.
                    log("[onFailure]: " + e.getMessage());
                }
            });
        } catch (Exception e) {
            // An error while building or signing the body means nothing is sent and no listener is
            // told.
            e.printStackTrace();
        }
    }

     /**
      * Starts verification of one purchase and replaces any order tracked before it. The purchase
      * is stamped with the current localTime, which later bounds how long polling may go on.
      * Listener calls happen only if purchaseCode equals defaultResponseCode.
      */
     public void verifyPurchase(int purchaseCode, String skuType, String productId, String price, long priceAmountMicros,
                               String priceCurrencyCode, String orderId,
                               String purchaseToken, long purchaseTime, String notes) {
        log("[verifyPurchase] 发起订单验证purchaseCode: " + purchaseCode);
        // A null or empty list gets a new ArrayList; otherwise the existing list is cleared, so
        // exactly one order is tracked afterwards.
        if (orders == null || orders.size() == 0) {
            orders = new ArrayList<>();
        } else {
            orders.clear();
        }

        GooglePurchase googlePurchase = new GooglePurchase();
        googlePurchase.skuType = skuType;
        googlePurchase.price = price;
        googlePurchase.priceAmountMicros = priceAmountMicros;
        googlePurchase.priceCurrencyCode = priceCurrencyCode;
        googlePurchase.productId = productId;
        googlePurchase.orderId = orderId;
        googlePurchase.packageName = SdkInfo.packageName;
        googlePurchase.purchaseTime = purchaseTime;
        googlePurchase.purchaseToken = purchaseToken;
        googlePurchase.billingResponse = purchaseCode;
        Date date = new Date();
        googlePurchase.localTime = dateFormat.format(date);
        // This default is overwritten by server responses for in-app purchases.
        googlePurchase.consumptionState = GIAPConfig.canAutoConsume() ? 1 : 0;
        if(!TextUtils.isEmpty(notes)) {
            // Notes are cut to 50 characters to fit the expandInfo limit; an 80-character note
            // keeps its first 50. Empty or null notes leave the field unset.
            if (notes.length() > 50) {
                googlePurchase.notes = notes.substring(0, 50);
            } else {
                googlePurchase.notes = notes;
            }
        }
        orders.add(googlePurchase);

        //将订单保存到本地，并提交到服务器
        try {
            // Inserting only when the order id is not already stored keeps repeat verifications of
            // the same order from adding duplicate rows. Store errors are swallowed so the submit
            // below still runs.
            if (!orderStore.hasOrder(googlePurchase.orderId)) {
                log("本地不存在此订单id，需要保存记录");
                saveLocalOrder(googlePurchase);
            }
        }catch (Exception w){}
        sendPurchaseToServer(googlePurchase);
    }

     /**
      * Uses defaultResponseCode so the order passes the billingResponse filter in updateOrderState
      * and checkOrder and its outcome reaches the listener.
      */
     public void verifyPurchaseDefault(String skuType, String productId, String price,long priceAmountMicros, String priceCurrencyCode,  String orderId,
                                       String purchaseToken, long purchaseTime, String notes) {
        verifyPurchase(defaultResponseCode, skuType, productId, price, priceAmountMicros, priceCurrencyCode, orderId, purchaseToken, purchaseTime, notes);
    }

     /**
     * 请求订单验证结果，请求失败时改用retryVerifySend重新发送
     * requestToken	是	String	订单号的token。
     * orderId	是	String	订单号。
     * packageName	是	String	app包名。
     * purchaseTime	是	long	购买时间，毫秒数。
     * purchaseToken	是	String	谷歌交易的token。
     * productId / subscriptionId	是	String	购买的非订阅类 / 订阅类商品编号id。
     * billingResponse	是	int	客户端支付结果。
     * localTime	是	String	客户端发起这笔订单验证的时间。
     * priceCurrencyCode 货币代码，比如USD
     * expandInfo	否	String	额外信息，最长50个字符。
     * appVersion	是	String	app版本。
     * sdkVersion	是	String	sdk的版本。
     * platform	是	String	1为安卓。
     * appsflyerId	否	String	appflyer的id。
     * sign	是	String	请求签名。
     */
    public final void requestSignResult(final GooglePurchase googlePurchase) {
        // A null purchase is ignored without a listener call.
        if (googlePurchase == null) {
            return;
        }

        // The token stored from an earlier code-100 response identifies the pending verification
        // to the server.
        String mRequestToken = orderStore.queryRequestToken(googlePurchase.orderId);
        if(mRequestToken == null){
            log("[signResult] - requestToken is null");
            if(null != verifyListener){
                // Without a token the order cannot be polled. It is reported as 305, and no
                // further check is scheduled for it.
                verifyListener.onVerifyError(305, googlePurchase);
            }
            return;
        }

        // The body matches the submit request plus the requestToken, and it is signed the same
        // way.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestToken", mRequestToken);
            jsonObject.put("orderId", googlePurchase.orderId);
            jsonObject.put("packageName", googlePurchase.packageName);
            jsonObject.put("purchaseTime", googlePurchase.purchaseTime);
            jsonObject.put("purchaseToken", googlePurchase.purchaseToken);
            jsonObject.put(GIAPConfig.INAPP.equals(googlePurchase.skuType) ? "productId" : "subscriptionId", googlePurchase.productId);
            jsonObject.put("billingResponse", googlePurchase.billingResponse);
            jsonObject.put("localTime", googlePurchase.localTime);
            jsonObject.put("expandInfo", googlePurchase.notes);
            jsonObject.put("appVersion", SdkInfo.appVersion);
            jsonObject.put("sdkVersion", GIAPConfig.getVersion());
            jsonObject.put("price", googlePurchase.price);
            jsonObject.put("priceAmountMicros", googlePurchase.priceAmountMicros);
            jsonObject.put("priceCurrencyCode", googlePurchase.priceCurrencyCode);
            jsonObject.put("platform", SdkInfo.platform);
            jsonObject.put("gaid", SdkInfo.gaid);
            jsonObject.put("appsflyerId", SdkInfo.appsflyerId);
            jsonObject.put("adjustId", TrackingIds.getAdjustId());
            jsonObject.put("fineboostId", "");
            jsonObject.put("osv", SdkInfo.osVersion);
            jsonObject.put("model", SdkInfo.model);
            jsonObject.put("language", SdkInfo.language);
            jsonObject.put("country", SdkInfo.country);


            String requestBody = jsonObject.toString();
            log("--- [signResult] request: " + requestBody);
            String sign = PayCrypto.encode(requestBody);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("sign", sign);

            // Subscriptions poll the subscription result endpoint; every other skuType uses the
            // purchase result endpoint.
            String requestUrl = "https://billing.example/iap/purchase/google/result";
            if (GIAPConfig.SUBS.equals(googlePurchase.skuType)) {
                requestUrl = "https://billing.example/iap/subscribe/google/result";
            }

            log("[signResult] requestUrl==>" + requestUrl);
            HttpHelper.postJson(requestUrl, jsonObject2.toString(), new HttpCallback() {
                @Override
                public void onResponse(HttpResult result) {
                    try {
                        String respContent = PayCrypto.decode(new String(result.body, "utf-8"));
                        log("[signResult] respContent==>" + respContent);
                        JSONObject root = new JSONObject(respContent);
                        int code = root.optInt("code");

                        String orderId = googlePurchase.orderId;
                        String purchaseToken = googlePurchase.purchaseToken;
                        // Starts at -1, so a code-100 reply leaves the order unchecked and the
                        // next poll can be scheduled.
                        int orderState = -1;
                        if (code == 200) {
                            JSONObject dataJson = root.optJSONObject("data");
                            if (dataJson != null) {
                                orderId = dataJson.optString("orderId", orderId);
                                purchaseToken = dataJson.optString("purchaseToken", purchaseToken);
                                orderState = dataJson.optInt("purchaseState");
                                googlePurchase.purchaseType = dataJson.optInt("purchaseType", 2);
                                if (GIAPConfig.INAPP.equals(googlePurchase.skuType)) {
                                    googlePurchase.consumptionState = dataJson.optInt("consumptionState",
                                            GIAPConfig.canAutoConsume() ? 1 : 0);
                                } else {
                                    googlePurchase.startTimeMillis = dataJson.optLong("startTimeMillis");
                                    googlePurchase.expiryTimeMillis = dataJson.optLong("expiryTimeMillis");
                                    googlePurchase.serverTimeMillis = dataJson.optLong("serverTimeMillis");
                                    googlePurchase.autoRenewing = dataJson.optBoolean("autoRenewing");
                                }
                                if (orderState == 0) { //成功
                                    if (orderStore.updateVerifyStatus(orderId, googlePurchase, 1)) {
                                        log("[signResult] onResponse purchaseState==0 更新验证状态成功");
                                    } else {
                                        log("[signResult] onResponse purchaseState==0 更新验证状态失败");
                                    }
                                }
                            }
                        }else if (code == 100) {
                            // A fresh requestToken from a still-pending reply replaces the stored
                            // one, and the next poll sends it.
                            String requestToken = root.optString("data");
                            if (requestToken != null && !TextUtils.isEmpty(requestToken)) {
                                if (orderStore.updatePayRequestToken(orderId, requestToken)) {
                                    log("[signResult] onResponse 当前验证订单中 更新requestToken成功");
                                } else {
                                    log("[signResult] onResponse 当前验证订单中 更新requestToken失败");
                                }
                            }
                        } else {
                            String msg = root.optString("msg");
                            log("[onResponse] code==>" + code + " , msg==>" + msg+ ", next will check order again with google");
                        }
                        // A reply that is still pending re-enters updateOrderState, which either
                        // schedules another checkOrder or ends with a timeout.
                        updateOrderState(purchaseToken, code, orderState);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (verifyListener != null) {
                            verifyListener.onVerifyError(203, googlePurchase);
                        }
                    }
                }

                @Override
                public void onFailure(FailedRequest fr, IOException e) {
                    e.printStackTrace();
                    log("[onFailure]: " + e.getMessage());
                    // A network failure re-sends the same signed body through retryVerifySend
                    // instead of reporting an error here.
                    retryVerifySend(googlePurchase, jsonObject2.toString());
                }
            });
        } catch (Exception e) {
            // An error while building the request means no poll is sent, no listener is told, and
            // no further check is scheduled.
            e.printStackTrace();
        }
    }
}
