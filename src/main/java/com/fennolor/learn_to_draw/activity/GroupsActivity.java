/*
 * Category browser that builds one tab and one SvgListFragment per stored category inside a
 * ViewPager, passing on the colorMode flag from the intent. When the intent carries a source
 * rectangle (left greater than zero), entering and leaving are animated through AnimatorView using
 * a snapshot of the content. On exit, the fade callbacks open MainActivity. No state is saved, and
 * a restore sends the app back through the splash screen.
 */
package com.fennolor.learn_to_draw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.frgment.SvgListFragment;
import com.fennolor.learn_to_draw.view.AnimatorView;
import com.ixtafen.util.PermissionsUtil;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import app.ads.AppState;
import app.ads.Analytics;
import app.ads.Category;
import app.ads.CategoryRepository;
import app.ads.MediaSaver;
import app.ads.ShopHelper;
import app.ads.SvgPagerAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupsActivity extends BaseActivity implements AnimatorView.AnimationStateListener {
    public boolean colorMode;
    public List<Fragment> fragments;
    public SvgListFragment currentFragment;
    public SvgPagerAdapter pagerAdapter;
    /**
     * Set true at the end of afterCreate and cleared on the first window focus, so the plain
     * fragment animation plays only once.
     */
    public boolean initialized = false;
    public List<String> titles;
    /**
     * Source rectangle taken from the intent extras, -1 when absent; only left is tested to decide
     * whether to animate.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;

    public boolean animateEnter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public String savedPath = "";

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_painting_list;
    }

    @Override
    public boolean usesToolbar() {
        return true;
    }

    @Override
    public void afterCreate() {
        ShopHelper.init();

        // Keeps two pages on each side of the current one alive, so neighbouring fragments are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        CategoryRepository categoryRepository = new CategoryRepository();
        List<Category> list = categoryRepository.loadCategories();

        String[] strs = getResources().getStringArray(R.array.list_name);

        for (int i = 0; i < list.size(); i++) {
            Category category = list.get(i);
            // Titles come from the list_name array by position, and categories past its end use
            // their default name. For example, with 3 names and 5 categories, positions 3 and 4
            // use getDefaultName.
            titles.add(i >= strs.length ? category.getDefaultName() : strs[i]);

            TabLayout.Tab tab = tabLayout.newTab().setText(i >= strs.length ? category.getDefaultName() : strs[i]);
            // Tab.setId (material 1.3) is setting the id of the tab's view; material 1.2.1 has only the view.
            tab.view.setId(i);
            tabLayout.addTab(tab);

            SvgListFragment fragment = new SvgListFragment();
            Bundle args = new Bundle();
            args.putLong("id", category.getId());
            args.putBoolean("colorMode", colorMode);
            args.putString("name", category.getTitle());
            fragment.setArguments(args);

            fragments.add(fragment);
            // The first fragment is the one animated in on focus or after the enter fade; it is
            // not replaced when tabs change.
            if (i == 0) {
                currentFragment = fragment;
                currentFragment.setHiddenState(true);
            }
        }

        pagerAdapter = new SvgPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabMode(getResources().getBoolean(R.bool.tab_fixed_scrollable) ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Analytics.tabName= (String) tab.getText();

                // When the pager is on the second page, that fragment is told its items are
                // loaded. Every selection then asks the selected fragment to show its ad with
                // false and 0.
                if (viewPager.getCurrentItem() == 1) {
                    ((SvgListFragment) pagerAdapter.getItem(1)).onItemsLoaded();
                }

                ((SvgListFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).showAd(false, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        if (!animateEnter) {
            findViewById(R.id.main_content).setVisibility(View.VISIBLE);
        }
        initialized = true;


    }


    @Override
    public void initViews() {
        // Runs after initToolbar in BaseActivity.onCreate, so the action bar already exists. The
        // views found here are used later in afterCreate.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_forward_black));
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public void configureToolbar() {
        toolbar.setTitle(getString(colorMode ? R.string.color : R.string.learn));
        // The analytics page name is a fixed Chinese label that differs between coloring and
        // drawing modes.
        Analytics.pageName=colorMode?"填色":"学画画";


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



    }

    @Override
    public void onBackPressed() {
        // With a source rectangle, back plays the exit animation from a snapshot of the content
        // instead of finishing. onFadeStarted and onFadeFinished then hide the content and open
        // MainActivity.
        if (left > 0) {
            View v = findViewById(R.id.main_content);
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap bmp = v.getDrawingCache();
            AnimatorView view = (AnimatorView) findViewById(R.id.animator_view);
            view.setBitmap(bmp);
            view.setRect(left, top, right, bottom);
            view.setListener(this);
            view.hide();
        } else {
            finish();
        }


    }

    @Override
    public void onBeforeSetContentLayout(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Clears the saved fragment state under the support key before super.onCreate reads
            // the bundle, so fragments are rebuilt in afterCreate instead of being restored.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        colorMode = getIntent().getBooleanExtra("colorMode", false);

        left = getIntent().getIntExtra("left", -1);
        top = getIntent().getIntExtra("top", -1);
        right = getIntent().getIntExtra("right", -1);
        bottom = getIntent().getIntExtra("bottom", -1);

        if (left > 0) {
            animateEnter = true;
        }


    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results 0 and 1 both save if a file exists at savedPath, 2 shows the failure toast, and
        // anything else goes to super.
        switch (PermissionsUtil.evaluatePermissionResult(code, grantResults)) {
            case 0:
            case 1: {
                File file = new File(savedPath);
                if (file.exists()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The name is the app name without spaces, an underscore, a 14-digit
                    // yyyyMMddHHmmss timestamp and .png. For example, an app name of "My App"
                    // gives MyApp_ followed by the digits.
                    String filename = (getString(R.string.app_name).replace(" ", "") + "_" + sdf.format(new Date())) + ".png";
                    MediaSaver.INSTANCE.saveImage(this,savedPath,getString(R.string.app_name),filename,"image/png");
                    Toast.makeText(this,getString(R.string.success_save),Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                Toast.makeText(this,getString(R.string.fail_save),Toast.LENGTH_SHORT).show();
            }
            break;
            default:
                super.onRequestPermissionsResult(code, permissions, grantResults);
        }



    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restart from the splash screen instead of restoring this screen
        AppState.restoring = true;
        // Any running MainActivity is finished as well, so the splash relaunched below rebuilds
        // the main screen. This screen then finishes.
        if (MainActivity.currentActivity != null) {
            MainActivity.currentActivity.finish();
        }
        Intent intent = new Intent(this, CartoonStartActivity.class);
        launch(intent, true);
        finish();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * super is not called, so the bundle receives neither view nor fragment state.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is intentionally not saved
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // A focus gain with a pending enter animation plays it from a content snapshot.
            // Otherwise, on the first focus after setup, the current fragment animates in
            // directly.
            if (animateEnter) {
                View v = findViewById(R.id.main_content);
                v.setDrawingCacheEnabled(true);
                v.buildDrawingCache();
                Bitmap bmp = v.getDrawingCache();
                AnimatorView view = (AnimatorView) findViewById(R.id.animator_view);
                view.setBitmap(bmp);
                view.setRect(left, top, right, bottom);
                view.setListener(this);
                view.show();
                animateEnter = false;
            } else if (initialized) {
                currentFragment.animateIn();

            }
            // Cleared on every focus gain, so later focus changes do nothing here.
            initialized = false;
        }


    }

    public void y() {

    }

    public void onEnterComplete() {

    }

    @Override
    public void onFadeFinished(boolean enter) {
        // On enter, shows the content, animates the first fragment and releases the drawing cache
        // used for the snapshot. On exit, hides the animator view and opens MainActivity; this
        // activity is not finished here.
        if (enter) {
            findViewById(R.id.main_content).setVisibility(View.VISIBLE);
            currentFragment.animateIn();
            findViewById(R.id.main_content).setDrawingCacheEnabled(false);
        } else {
            findViewById(R.id.animator_view).setVisibility(View.INVISIBLE);
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onFadeStarted(boolean enter) {
        if (!enter) {
            // At the start of the exit fade, the real content is hidden so only the snapshot in
            // the animator view is visible.
            findViewById(R.id.main_content).setVisibility(View.INVISIBLE);
            findViewById(R.id.animator_view).setVisibility(View.VISIBLE);
        }
    }

}
