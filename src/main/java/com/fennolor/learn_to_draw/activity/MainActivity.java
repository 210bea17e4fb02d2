/*
 * Runs the app's home screen: three navigation tiles, a side drawer, a bottom banner, a rating
 * dialog and a one-product in-app purchase that turns ads off. initViews builds the views,
 * restores saved counters from Prefs and connects the billing client. The shared AppState.noAd
 * flag decides whether the banner, the shop menu item and interstitials appear, and only
 * updateNoAdState changes it here. Interstitials go through the main-looper handler:
 * scheduleInterstitial, onResume and handleMessage send message 0, and handleMessage shows an ad
 * once the ad interval has passed. The shop menu item loads product details into productList and
 * sets billingReady, which startPurchaseFlow needs; purchase results return through
 * purchaseListener.
 */
package com.fennolor.learn_to_draw.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.dialog.CustomAdDialogView;
import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.event.EwEventSDK;
import com.ixtafen.sdkx.AdType;
import com.umeng.analytics.MobclickAgent;

import app.ads.AcknowledgeListener;
import app.ads.AcknowledgeParams;
import app.ads.Analytics;
import app.ads.AdController;
import app.ads.AdsHelper;
import app.ads.AppInitializer;
import app.ads.AppState;
import app.ads.BannerAd2;
import app.ads.BannerManager;
import app.ads.BillingFlowParams;
import app.ads.BillingResult;
import app.ads.BillingSetupListener;
import app.ads.CollectionUtils;
import app.ads.ColorRepository;
import app.ads.DrawerFragment;
import app.ads.Initializer2;
import app.ads.Logger2;
import app.ads.MapUtils;
import app.ads.Pairs;
import app.ads.Prefs;
import app.ads.ProductQueryParams;
import app.ads.ProductsResponseListener;
import app.ads.Product;
import app.ads.PurchaseListener;
import app.ads.PurchasesQueryParams;
import app.ads.PurchasesResponseListener;
import app.ads.RateDialog;
import app.ads.ShopDialog;
import app.ads.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 主界面
public class MainActivity extends BaseActivity implements View.OnClickListener, ShopDialog.ShopDialogListener,
        CustomAdDialogView.ButtonClickListener, Handler.Callback
{
    /**
     * Static pointer to the live home screen, set in initViews; onDestroy clears it only while it
     * still points at that instance, so a newer instance stays reachable.
     */
    public static Activity currentActivity;
    public BannerAd2 bannerAd;
    public DrawerLayout drawerLayout;
    public DrawerFragment drawerFragment;
    /**
     * Set to true when a tile opens another screen; onResume schedules an interstitial only after
     * that has happened.
     */
    public boolean navigating = false;
    /**
     * Set by scheduleInterstitial; until then onResume skips MobclickAgent.onResume, so session
     * tracking starts only after the first post-creation scheduling.
     */
    public boolean sessionStarted = false;
    /**
     * Bound to the main looper with this activity as callback, so every message it delivers ends
     * in handleMessage; only what 0 is ever sent, which lets removeMessages(0) cancel pending ad
     * checks.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public BillingClient billingClient;
    public ProductQueryParams productQuery;
    /**
     * Filled by the shop query callback; element 0 is the only product bought, reported and
     * tracked.
     */
    public List<Product> productList = new ArrayList<>();
    /**
     * Becomes true only when the shop query returns at least one product, or through
     * setProductsAvailable; startPurchaseFlow refuses to start without it.
     */
    public boolean billingReady = false;
    /**
     * One map reused by every analytics event; each event clears it first, so each track call must
     * finish before the next event fills it.
     */
    public HashMap<String, Object> analyticsParams = new HashMap<>();
    public RateDialog rateDialog;

    public final PurchaseListener purchaseListener = new PurchaseListener()
    {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list)
        {
            analyticsParams.clear();

            // item_id is added only when product details are already loaded, so a purchase update
            // that arrives first is tracked without it.
            if (productList.size() > 0)
                analyticsParams.put("item_id", productList.get(0).getProductId());

            // Response code 0 is the OK code; the null check matters because the list parameter is
            // nullable.
            if (billingResult.getResponseCode() == 0 && list != null)
            {
                // Only the first product and first purchase are reported, matching the
                // single-product flow in startPurchaseFlow; reporting is skipped when the product
                // has no pricing.
                Product.Pricing pricing = productList.get(0).getPricing();
                if (pricing != null)
                {
                    AdController.reportPurchase(new com.ixtafen.sdkx.Purchase(productList.get(0).getProductId(),
                            com.ixtafen.sdkx.Purchase.Type.INAPP, pricing.getPrice(),
                            pricing.getPriceAmountMicros(), pricing.getCurrencyCode(),
                            list.get(0).c(), list.get(0).h(), list.get(0).g()));
                }

                // Any PURCHASED entry turns ad-free on; every purchase in the list is then passed
                // to acknowledgePurchase, which itself skips those not yet PURCHASED.
                if (hasPurchased(list))
                    updateNoAdState(true);
                for (Purchase purchase : list)
                {
                    acknowledgePurchase(purchase);
                }

                Analytics.status = "购买成功";
                Analytics.statusCode = BillingClient.BillingResponseCode.OK;
                // The first purchase's c() value is sent as order_id.
                analyticsParams.put("order_id", list.get(0).c());
                Analytics.track("pay_ok", analyticsParams);
            }
            else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
            {
                Analytics.status = "购买取消";
                Analytics.statusCode = BillingClient.BillingResponseCode.USER_CANCELED;
                Analytics.track("pay_cancel", analyticsParams);
                // A cancelled purchase shows buy_fail. ERROR is only tracked, ITEM_ALREADY_OWNED
                // only shows a message without changing ad state, and any other code is ignored.
                showMessageDialog(R.string.buy_fail);
            }
            else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR)
            {
                Analytics.status = "购买错误";
                Analytics.statusCode = BillingClient.BillingResponseCode.ERROR;
                Analytics.track("pay_error", analyticsParams);
            }
            else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
                showMessageDialog(R.string.already_owned);
            }
        }
    };

    /**
     * Acknowledgement results are discarded; nothing is retried or tracked.
     */
    public AcknowledgeListener acknowledgeListener = new AcknowledgeListener()
    {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult)
        {

        }
    };

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    public boolean usesToolbar()
    {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
    }

    @Override
    public void onBeforeSetContentLayout(@Nullable Bundle savedInstanceState)
    {
    }

    @Override
    public void initViews()
    {
        // All three tiles share onClick, which switches on the view id.
        findViewById(R.id.home_learn).setOnClickListener(this);
        findViewById(R.id.home_coloring).setOnClickListener(this);
        findViewById(R.id.home_work).setOnClickListener(this);

        drawerFragment = new DrawerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer, drawerFragment).commit();

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        // syncState runs before the listener is added so the toolbar icon matches the drawer's
        // current state.
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);

        // Finishes the start screen so Back cannot return to it from here.
        if (CartoonStartActivity.currentActivity != null)
            CartoonStartActivity.currentActivity.finish();

        currentActivity = this;

        Initializer2.init();
        // BannerManager must be initialized before create builds the banner attached to the root
        // view.
        BannerManager.initialize(this);
        bannerAd = BannerManager.create(this, (ViewGroup) findViewById(R.id.root));

        // purchaseListener is registered on the client here, so every purchase update from
        // startPurchaseFlow reaches it.
        billingClient = BillingClient.c(this).c(purchaseListener).b().a();
        billingClient.f(new BillingSetupListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                // On successful setup, existing in-app purchases are queried and ad-free state is
                // set from them. A list with no PURCHASED entry changes nothing, because
                // updateNoAdState(false) always returns early.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    billingClient.e(PurchasesQueryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener()
                    {
                        @Override
                        public void onPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list)
                        {
                            updateNoAdState(hasPurchased(list));
                        }
                    });
                }
            }

            // A disconnect is ignored: no reconnect happens, and billingReady keeps its value.
            @Override
            public void onBillingServiceDisconnected()
            {

            }
        });

        // Ratings below 3 are handled differently by the dialog, which closes after a rating; the
        // listener logs the star count and stores it in AppState and under rateStarCount.
        rateDialog = new RateDialog.Builder().setMinRating(3).setCloseOnRate(true)
                .build(this, "uq52sdu1quse9vlh", true)
                .setListener(new RateDialog.RateListener()
                {
                    @Override
                    public void onRate(int star)
                    {
                        EwEventSDK.logEvent(MainActivity.this, "button_click",
                                CollectionUtils.toMap(Pairs.pair("button_id", "rate"),
                                        Pairs.pair("flags", star)));
                        AppState.rateStarCount = star;
                        Prefs.putInt(MainActivity.this, "rateStarCount", star);
                    }
                });

        Window window = rateDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Restores counters; some Prefs keys differ from the field names, for example allTime
        // feeds totalSeconds and ShowRateDialogCount feeds rateStage.
        AppState.saveCount = Prefs.getInt(MainActivity.this, "saveCount", 0);
        AppState.rateStarCount = Prefs.getInt(MainActivity.this, "rateStarCount", 0);
        AppState.totalSeconds = Prefs.getInt(MainActivity.this, "allTime", 0);
        AppState.allDay = Prefs.getInt(MainActivity.this, "allDay", 0);
        AppState.rateStage = Prefs.getInt(MainActivity.this, "ShowRateDialogCount", 0);
        AppState.firstLogOnDay = Prefs.getLong(MainActivity.this, "firstLogOnDay", 0);
        // Counts rolling 24-hour periods, not calendar days. Example: stored time Monday 10:00,
        // launch Tuesday 09:00 gives 23/24 ≈ 0.96, so no increment; launch Tuesday 10:30 gives ≈
        // 1.02, so allDay rises and the stored time resets to now.
        if (AppState.firstLogOnDay == 0 || ((System.currentTimeMillis() - AppState.firstLogOnDay) / 1000f / 3600f / 24f >= 1))
        {
            AppState.allDay++;
            AppState.firstLogOnDay = System.currentTimeMillis();
            Prefs.putInt(MainActivity.this, "allDay", AppState.allDay);
            Prefs.putLong(MainActivity.this, "firstLogOnDay", AppState.firstLogOnDay);
        }

        // The banner is shown at startup only when not ad-free; updateNoAdState hides it after a
        // purchase.
        if (!AppState.noAd)
            bannerAd.show((ViewGroup) MainActivity.this.findViewById(R.id.root), Gravity.BOTTOM);

    }

    @Override
    public void afterCreate()
    {
        // Posting defers scheduling until the current main-thread message ends, after creation is
        // done.
        handler.post(this::scheduleInterstitialNow);
    }

    private void scheduleInterstitialNow()
    {
        scheduleInterstitial();
    }

    @Override
    public void configureToolbar()
    {
        toolbar.setTitle(R.string.app_module_name);
        Analytics.moduleName = getString(R.string.app_module_name);
    }

    /**
     * Static accessors let outside code reach this instance's billing state and dialogs.
     */
    public static void updateAdState(MainActivity activity, boolean booleans)
    {
        activity.updateNoAdState(booleans);
    }

    public void acknowledgePurchase(Purchase purchase)
    {
        // Only completed purchases whose l() is false are acknowledged; the h() value becomes the
        // purchase token for the request.
        if (purchase.f() == Purchase.PurchaseState.PURCHASED)
        {
            if (!purchase.l())
            {
                AcknowledgeParams acknowledgePurchaseParams = AcknowledgeParams.newBuilder()
                        .setPurchaseToken(purchase.h())
                        .build();
                billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
            }
        }
    }

    /**
     * Returns true at the first PURCHASED entry; an empty list returns false.
     */
    private static boolean hasPurchased(List<Purchase> list)
    {
        for (Purchase purchase : list)
        {
            if (purchase.f() == Purchase.PurchaseState.PURCHASED)
                return true;
        }
        return false;
    }

    public static BillingClient getBillingClient(MainActivity activity)
    {
        return activity.billingClient;
    }

    public static void showErrorDialog(MainActivity activity, int id)
    {
        activity.showMessageDialog(id);
    }

    public static boolean setProductsAvailable(MainActivity activity, boolean b)
    {
        activity.billingReady = b;
        // Returns the value it was given, so callers can use the call as an expression.
        return b;
    }

    public void closeDrawerIfOpen()
    {
        // Only the left drawer is checked, but closeDrawers closes any open drawer.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * If the list_ad_max_count config value comes from a non-STATIC source, the ad check runs at
     * once. Otherwise it runs after 2 seconds, and handleMessage keeps repeating that 2-second
     * wait until the source changes.
     */
    public final void scheduleInterstitial()
    {
        AppInitializer.resumeAnalytics(this);

        sessionStarted = true;

        if (EwConfigSDK.INSTANCE.getSource().get("list_ad_max_count").getSource() != EwConfigSDK.ValueSource.STATIC)
        {
            handler.sendEmptyMessage(0);
        }
        else
        {
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    public void showResetDialog()
    {
        // The positive button reaches onDialogButtonClick through the listener set below;
        // setHasAD(true) marks the dialog as ad-backed.
        CustomAdDialogView resetAdDialog = new CustomAdDialogView(MainActivity.this, (ConstraintLayout) findViewById(R.id.root));
        resetAdDialog.setNegativeText(com.ironsource.sdk.mediation.R.string.cancel);
        resetAdDialog.setPositiveText(R.string.reset);
        resetAdDialog.setTitleText(R.string.reset_color_title);
        resetAdDialog.setMsgText(R.string.reset_color_msg);

        resetAdDialog.setHasAD(true);
        resetAdDialog.setButtonListener(MainActivity.this);
        resetAdDialog.show();
    }

    public final void showMessageDialog(@StringRes int str)
    {
        // The single button has a null listener, so pressing it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton(R.string.sure, null);
        builder.show();
    }

    /**
     * Any true call refreshes the options menu so onPrepareOptionsMenu hides the shop item. The
     * early return lets the flag move only from false to true here. Example: noAd false, call with
     * true stores noAD, sends the billing event and hides the banner; a second true call only
     * refreshes the menu.
     */
    public final void updateNoAdState(boolean noAD)
    {
        if (noAD)
        {
            invalidateOptionsMenu();
        }

        if (AppState.noAd || AppState.noAd == noAD)
        {
            return;
        }

        AppState.noAd = noAD;
        Prefs.putBoolean(this, "noAD", noAD);

        if (noAD)
        {
            // Billing adjust event
            AdjustEvent event = new AdjustEvent(MainActivity.this.getString(R.string.adjust_billing));
            Adjust.trackEvent(event);

            bannerAd.hide((ViewGroup) MainActivity.this.findViewById(R.id.root));
        }
        else
        {
            bannerAd.show((ViewGroup) MainActivity.this.findViewById(R.id.root), Gravity.BOTTOM);
        }
    }

    /**
     * Requires billingReady, which only the shop query sets, and buys productList.get(0). Failures
     * while building or launching the flow show fail_init_buy. pay_start is tracked only after the
     * launch call returns.
     */
    @Override
    public void startPurchaseFlow()
    {
        if (billingReady)
        {
            try
            {
                ImmutableList<BillingFlowParams.ProductParams> productParamsList
                        = ImmutableList.of(BillingFlowParams.ProductParams.newBuilder().setProduct(productList.get(0)).build());
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(productParamsList).build();

                billingClient.b(MainActivity.this, billingFlowParams);
                Analytics.status = "购买对话框";
                Analytics.statusCode = 3;
                analyticsParams.clear();
                analyticsParams.put("item_id", productList.get(0).getProductId());
                Analytics.track("pay_start", analyticsParams);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                showMessageDialog(R.string.fail_init_buy);
            }
        }
        else
        {
            showMessageDialog(R.string.play_store_not_installed);
        }
    }

    /**
     * With non-STATIC config and ads on, an interstitial is attempted only after more than
     * getAdInterval() seconds since lastAdTime; for example, with interval 30 the gap must exceed
     * 30000 ms. ad_call is tracked with has_ad or no_ad either way. With STATIC config the message
     * re-sends itself every 2 seconds until onClick or onDestroy removes it. Returning true marks
     * the message handled.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg)
    {

        if (EwConfigSDK.INSTANCE.getSource().get("list_ad_max_count").getSource() != EwConfigSDK.ValueSource.STATIC)
        {
            Analytics.status = "处理消息";
            if (!AppState.noAd)
            {
                invalidateOptionsMenu();
                if (System.currentTimeMillis() - AppState.lastAdTime > 1000 * (long) AppState.getAdInterval())
                {
                    analyticsParams.clear();

                    if (AdsHelper.hasAd2(AdType.INTERSTITIAL))
                    {
                        Logger2.instance.logAdScene("处理消息");
                        analyticsParams.put("flags", "has_ad");
                        AdsHelper.showAd2(AdType.INTERSTITIAL);

                        AdjustEvent event = new AdjustEvent(getString(R.string.adjust_interstitial));
                        Adjust.trackEvent(event);
                    }
                    else
                    {
                        analyticsParams.put("flags", "no_ad");
                    }

                    analyticsParams.put("ad_type", "interstitial");
                    analyticsParams.put("ad_id", "处理消息");
                    Analytics.track("ad_call", analyticsParams);
                }
            }
        }
        else
        {
            handler.sendEmptyMessageDelayed(0, 2000);
        }

        return true;
    }

    @Override
    public void onDialogButtonClick(int id)
    {
        // Only the positive button resets colors: colors1 replaces slot 0 and colors2 slot 1.
        // Entries that are not colors read as 0, and each TypedArray is recycled once read.
        if (id == R.id.dialog_positive)
        {
            ColorRepository colorRepository = new ColorRepository();

            TypedArray colors1Array = getResources().obtainTypedArray(R.array.colors1);
            int[] colors1 = new int[colors1Array.length()];
            for (int i = 0; i < colors1Array.length(); i++)
            {
                colors1[i] = colors1Array.getColor(i, 0);
            }
            colors1Array.recycle();
            colorRepository.replaceColors(colors1, 0);

            TypedArray colors2Array = getResources().obtainTypedArray(R.array.colors2);
            int[] colors2 = new int[colors2Array.length()];
            for (int i = 0; i < colors2Array.length(); i++)
            {
                colors2[i] = colors2Array.getColor(i, 0);
            }
            colors2Array.recycle();
            colorRepository.replaceColors(colors2, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * -1 means Back has not been pressed yet.
     */
    public long lastBackPressTime = -1;

    @Override
    public void onBackPressed()
    {
        View dialogView = findViewById(R.id.custom_ad_dialog_view);

        long backDown = System.currentTimeMillis();

        // Two Back presses within 2 seconds exit. Example: a press at t=0 shows the toast, a press
        // at t=1500 ms finishes both screens and ends the process, while a press at t=2500 ms
        // shows the toast again and restarts the window.
        if (backDown - lastBackPressTime > 2000 || lastBackPressTime == -1)                                //如果时间间隔大于2s或者是第一次按
        {
            Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show();           //提示用户要在按一次
            lastBackPressTime = System.currentTimeMillis();
        }
        else
        {                                                                 //如果Toast显示
            if (CartoonStartActivity.currentActivity != null)
                CartoonStartActivity.currentActivity.finish();
            finish();
            System.exit(0);                                         //间隔在2s內，退出应用
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        // Learn and coloring both open GroupsActivity and differ only in the colorMode extra, true
        // only for coloring.
        switch (v.getId())
        {
            case R.id.home_learn:
            case R.id.home_coloring:
                MobclickAgent.onEvent(this, v.getId() == R.id.home_coloring ? "main_coloring" : "main_learn");
                intent = new Intent(this, GroupsActivity.class);
                intent.putExtra("colorMode", v.getId() == R.id.home_coloring);

                break;
            case R.id.home_work:
                intent = new Intent(this, MyWorkActivity.class);
                MobclickAgent.onEvent(this, "main_my_work");
                break;
            default:
                break;
        }

        if (intent != null)
        {
            launch(intent, true);
            // Marks navigation so onResume may schedule an interstitial on return, and drops any
            // pending ad check so none fires while leaving.
            navigating = true;
            handler.removeMessages(0);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes pending ad checks so handleMessage cannot run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (currentActivity == this)
            currentActivity = null;
        if (bannerAd != null)
            bannerAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_shop)
        {
            // For ad-free users the tap is logged but nothing opens. Otherwise the vip query
            // starts and the dialog opens at once, so billingReady may still hold an older value
            // when the dialog first shows.
            MobclickAgent.onEvent(this, "main_shop");
            if (AppState.noAd)
                return true;

            productQuery = ProductQueryParams.newBuilder()
                    .setProductList(ImmutableList.of(
                            ProductQueryParams.QueryProduct.newBuilder()
                                    .setProductId("vip")
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()))
                    .build();
            billingClient.d(productQuery, new ProductsResponseListener()
            {
                @Override
                public void onProductsResponse(BillingResult billingResult, List<Product> list)
                {
                    productList.clear();
                    // productList now refers to the callback's list, and billingReady follows
                    // whether that list is empty.
                    productList = list;
                    if (list.size() > 0)
                    {
                        billingReady = true;
                        Analytics.status = "购买对话框";
                        Analytics.statusCode = 2;
                        analyticsParams.clear();
                        analyticsParams.put("item_id", productList.get(0).getProductId());
                        Analytics.track("pay_btnshow", analyticsParams);
                    }
                    else
                    {
                        billingReady = false;
                    }
                }
            });

            ShopDialog shopDialog = new ShopDialog(MainActivity.this);
            ShopHelper.init();
            shopDialog.setListener(MainActivity.this);
            shopDialog.load();
            shopDialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        MobclickAgent.onPause(this);

        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Reruns whenever invalidateOptionsMenu is called, as updateNoAdState and handleMessage
        // do, and hides the shop item once ad-free.
        menu.findItem(R.id.menu_shop).setVisible(!AppState.noAd);
        return true;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore that did not come through the start screen, that screen is relaunched
        // and this one finishes; the flag is cleared either way, so each restore needs a fresh
        // start.
        if (!AppState.fromStart)
        {
            launch(new Intent(this, CartoonStartActivity.class), true);
            finish();
        }
        AppState.fromStart = false;
    }

    @Override
    public void onResume()
    {
        if (this.sessionStarted)
            MobclickAgent.onResume(this);

        // Schedules an interstitial 1 second after returning from another screen, unless flag
        // 16384 is set (the same flag makes onTransmitReceived show the rating dialog), ads are
        // off, a dialog is showing, or no navigation happened.
        if (!hasReceivedFlag(16384) && !AppState.noAd && !AppState.dialogShowing && navigating)
        {
            // Avoid showing ads too frequently.
            if (System.currentTimeMillis() - AppState.lastAdTime > 1000 * (long) AppState.getAdInterval())
            {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }

        super.onResume();
    }

    @Override
    public void onTransmitReceived()
    {
        // When flag 16384 is set, logs the rate popup and shows the rating dialog built in
        // initViews.
        if (hasReceivedFlag(16384))
        {
            EwEventSDK.logEvent(this, "popup_window",
                    MapUtils.singleMap(Pairs.pair("popup_id", "rate")));
            rateDialog.show();
        }
    }
}
