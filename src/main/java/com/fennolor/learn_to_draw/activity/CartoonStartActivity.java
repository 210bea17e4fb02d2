/*
 * Splash screen that plays a reveal animation while a background thread seeds the database on
 * first launch and sets locale flags. It opens MainActivity once both have signalled the handler.
 * If the first-show flag is not yet stored, a broadcast receiver stores it on the registered
 * action and can start the main screen itself if the splash has already finished. The handler, the
 * receiver and startMainActivity share the AppState flags firstShowCompleted and splashFinished.
 */
package com.fennolor.learn_to_draw.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.bean.Group;
import com.fennolor.learn_to_draw.bean.Svg;
import com.fennolor.learn_to_draw.view.SplashImageView;
import com.fennolor.learn_to_draw.view.StartCircleAnimatorView;

import app.ads.AppState;
import app.ads.CategoryRepository;
import app.ads.ColorRepository;
import app.ads.JsonResourceLoader;
import app.ads.LocaleFlags;
import app.ads.Prefs;
import app.ads.Svg2;
import app.ads.SvgRepository;

import java.util.List;
import java.util.Locale;

public class CartoonStartActivity extends AppCompatActivity implements StartCircleAnimatorView.StartAnimatorListener, SplashImageView.SplashAnimationListener {
    public SaveBroadcastReceiver receiver;

    /**
     * Last splash that opened the main screen; a later splash finishes it when it opens the main
     * screen too.
     */
    public static Activity currentActivity;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Set by whichever of the two handler messages arrives first; the second message sees it true
     * and goes on.
     */
    public boolean delayFinished = false;

    @Override
    public void onAnimationEnd() {
        // Posts one of the two signals 500 ms after the splash animation ends; the background
        // thread posts the other.
        handler.sendEmptyMessageDelayed(972, 500);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ((SplashImageView) findViewById(R.id.img)).setListener(this);
        ((SplashImageView) findViewById(R.id.img)).startReveal();

        // The stored first-show flag decides whether the receiver is needed. If it is already
        // true, the handler alone can start the main screen.
        AppState.firstShowCompleted = Prefs.getBoolean(this, "isFirstShowCmp", false);
        if (!AppState.firstShowCompleted) {

            receiver = new SaveBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("APPLOVIN_INITIALIZED");
            this.registerReceiver(receiver, filter);
            receiver.setActivity(this);
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                // Seeding runs while initDB is absent (default true) or true. It is written false
                // only after both color sets are stored.
                if (Prefs.getBoolean(CartoonStartActivity.this, "initDB", true)) {

                    CategoryRepository categoryRepository = new CategoryRepository();
                    SvgRepository templateLoader = new SvgRepository();

                    // Each group from the raw JSON resource becomes a category. The id returned by
                    // insertCategory is set on each of its svgs before they are inserted, which
                    // links the templates to their category.
                    List<Group> list = JsonResourceLoader.loadList(CartoonStartActivity.this, R.raw.resourse, Group.class);
                    for (int i = 0; i < list.size(); i++) {
                        Group group = list.get(i);
                        long categoryId = categoryRepository.insertCategory(group.getCategory());

                        for (int j = 0; j < group.getSvgs().size(); j++) {
                            Svg bean = group.getSvgs().get(j);
                            Svg2 svg = bean.getSvg();
                            svg.setCategoryId(categoryId);
                            templateLoader.insert(svg);
                        }
                    }

                    ColorRepository colorRepository = new ColorRepository();

                    // Both color arrays are read the same way: a missing color at an index becomes
                    // 0, the TypedArray is recycled after copying, and the arrays are stored in
                    // slots 0 and 1.
                    TypedArray typedArray1 = CartoonStartActivity.this.getResources().obtainTypedArray(R.array.colors1);

                    int[] colors1 = new int[typedArray1.length()];

                    for (int i = 0; i < typedArray1.length(); i++) {
                        colors1[i] = typedArray1.getColor(i, 0);
                    }
                    typedArray1.recycle();

                    colorRepository.replaceColors(colors1, 0);

                    TypedArray typedArray2 = CartoonStartActivity.this.getResources().obtainTypedArray(R.array.colors2);

                    int[] colors2 = new int[typedArray2.length()];

                    for (int i = 0; i < typedArray2.length(); i++) {
                        colors2[i] = typedArray2.getColor(i, 0);
                    }
                    typedArray2.recycle();

                    colorRepository.replaceColors(colors2, 1);

                    Prefs.putBoolean(CartoonStartActivity.this, "initDB", false);
                }

                // language
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                    LocaleFlags.isChinese = true;
                    String cc = Locale.getDefault().getCountry();
                    LocaleFlags.isTaiwanOrHongKong = cc.equalsIgnoreCase("HK") || cc.equalsIgnoreCase("TW");
                } else {
                    LocaleFlags.isChinese = false;
                }

                // Posted from the background thread. The Handler field was built with the
                // no-argument constructor on the main thread, so handleMessage runs on the main
                // thread.
                handler.sendEmptyMessage(724);
            }
        }).start();






    }

    private boolean isDelayFinished() {
        return delayFinished;
    }

    private boolean setDelayFinished(boolean finished) {
        return delayFinished = finished;
    }

    // The main screen opens on the second of the two messages (data ready, splash delay over)
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 724:
                case 972: {
                    // The first message only sets delayFinished. The second marks the splash
                    // finished and opens MainActivity if the first-show flag is set; otherwise the
                    // receiver does it later.
                    if (isDelayFinished()) {
                        AppState.splashFinished = true;

                        if (AppState.firstShowCompleted && AppState.splashFinished) {
                            startMainActivity();
                        }
                    } else {
                        setDelayFinished(true);
                    }
                }
                break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver exists only if onCreate registered it, so null means there is nothing to
        // unregister.
        if (receiver != null)
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public void startMainActivity() {

        // A different splash recorded earlier is finished, and this one is recorded. This
        // instance itself is not finished here.
        if (currentActivity != null && currentActivity != this) {
            currentActivity.finish();
        }
        currentActivity = this;
        startActivity(new Intent(this, MainActivity.class));
    }

    public class SaveBroadcastReceiver extends BroadcastReceiver {
        public CartoonStartActivity activity;

        public void setActivity(CartoonStartActivity activity) {
            this.activity = activity;
        }

        public SaveBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppState.firstShowCompleted = true;
            Prefs.putBoolean(CartoonStartActivity.this, "isFirstShowCmp", true);
            // If the splash has not finished yet, nothing happens here, and the handler's second
            // message opens the main screen instead.
            if (AppState.firstShowCompleted && AppState.splashFinished) {
                activity.startMainActivity();
            }

        }
    }
}
