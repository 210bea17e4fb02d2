/*
 * Base screen that runs a fixed setup sequence in onCreate through overridable hooks, and manages
 * an optional bottom banner across start, pause and destroy. Subclasses supply the layout id, may
 * turn off the toolbar, and fill in initData, initViews and afterCreate. The banner steps run only
 * when a subclass has set adBanner.
 */
package com.fennolor.learn_to_draw.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.fennolor.Learn.to.draw.animal.R;
import com.ixtafen.transmit.TransmitActivity;

import app.ads.ActivityHooks;
import app.ads.AdsHelper;
import app.ads.AppState;
import app.ads.BannerAd2;
import app.ads.BannerManager;
import app.ads.Logger2;

public class BaseActivity extends TransmitActivity implements ActivityHooks {

    public LayoutInflater layoutInflater;
    public Toolbar toolbar;
    public BannerAd2 adBanner;

    @Override
    public void onBeforeSetContentLayout(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 返回当前Activity的布局ID
     *
     * @return layoutId
     */
    public int getLayoutId() {
        // A value of zero or less makes onCreate skip setContentView.
        return 0;
    }

    public boolean usesToolbar() {
        return true;
    }


    public void initData(Bundle savedInstanceState) {
    }

    public void initViews() {

    }

    public void afterCreate() {

    }

    /**
     * subclass override to configure your toolbar
     */
    public void configureToolbar() {

    }

    /**
     * Expects a view with id tool_bar in the content layout. configureToolbar runs before
     * setSupportActionBar, so title changes made there are already in place when the toolbar
     * becomes the action bar.
     */
    public final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        configureToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can edit the saved-state bundle and read
        // intent extras before the framework restores anything.
        onBeforeSetContentLayout(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (this.getLayoutId() > 0){
            this.setContentView(this.getLayoutId());
        }
        AdsHelper.setAdListener2(new Logger2());
        layoutInflater = getLayoutInflater();
        initData(savedInstanceState);
        // The toolbar is set up before initViews, so subclass code there can use
        // getSupportActionBar.
        if (usesToolbar()) {
            initToolbar();
        }
        initViews();
        afterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adBanner != null) {
            adBanner.destroy();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home/up is handled as back, and super is still called for every item, with its
            // result returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!AppState.noAd && adBanner != null) {
            adBanner.pause((ViewGroup) findViewById(R.id.root));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onStart() {
        super.onStart();

        if (!AppState.noAd) {
            BannerAd2 banner = adBanner;
            View v = findViewById(R.id.banner1);
            if (v != null && banner != null) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // The banner1 placeholder gets its height from the banner size calculator and is
                // made visible before the banner is attached to root.
                params.height = BannerManager.sizeCalculator.getHeight(this);
                v.setLayoutParams(params);
                v.setVisibility(View.VISIBLE);
                banner.show((ViewGroup) findViewById(R.id.root), Gravity.BOTTOM);
            }
        }
    }


}
