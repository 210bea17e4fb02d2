/*
 * Static helpers for feedback screens and ad setup. The application context is kept by init, and
 * image files live under the cache's feedback/images folder and are downsampled when saved and
 * loaded. Locale tags are ordered for picking localized text out of a map, and digests are
 * rendered as hex. View helpers inflate, crossfade and remove pages. getContext and checkFlag
 * depend on init having run first; the image, view and locale helpers take their own Context and
 * do not read the stored one.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.safedk.android.internal.partials.BoltsFilesBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class AppUtils {

    /**
     * Set only by init and null until then, so getContext returns null and checkFlag returns
     * false.
     */
    private static Context appContext;

    /** Keeps the application context for the ad library's settings and app facts. */
    public static void init(@NonNull Context context) {
        // Stores the application context, not the caller's, so an Activity passed in is not held
        // by this static field.
        appContext = context.getApplicationContext();
    }

    @Nullable
    public static Context getContext() {
        return appContext;
    }

    /** The ixtafen app id the ad library was set up with. */
    @Nullable
    public static String getAppId() {
        return AdCore.getIxtafenAppId();
    }

    /** True in a debuggable build, where cached ad configs are always fetched again. */
    public static boolean checkFlag() {
        // Returns false rather than throwing when init has not run.
        return appContext != null
                && (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Nullable
    public static String getVersionName(@NonNull Context context) {
        // The app looks up its own package; if that lookup fails, null is returned instead of an
        // exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Makes sure the images folder exists as a directory. A plain file sitting at that path is
     * deleted first, and then mkdirs creates the folder along with any missing parents.
     */
    @NonNull
    public static File ensureImagesDir(@NonNull Context context) {
        File imagesDir = getImagesDir(context);
        if (imagesDir.isDirectory()) {
            return imagesDir;
        }
        if (imagesDir.exists()) {
            imagesDir.delete();
        }
        imagesDir.mkdirs();
        return imagesDir;
    }

    /**
     * Decodes the image at uri, writes the downsampled bitmap to target as PNG, and returns a
     * preview at most 64 dp wide. It returns null when the image cannot be decoded. The uri is
     * opened twice: once for bounds only, once for pixels.
     */
    @Nullable
    public static Bitmap saveScaledImage(@NonNull Context context, @NonNull Uri uri, @NonNull File target) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        int minSize = 1200;
        int maxSize = 2000;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int size = Math.max(options.outHeight, options.outWidth);
        // The sample factor comes from the longer side, as (size + 1200) / 2000. For example, 4000
        // px gives 2, halving each side; 2800 px also gives 2, and 1000 px gives 1. Anything under
        // 800 px gives 0, which BitmapFactory treats as 1.
        options.inSampleSize = (size + minSize) / maxSize;
        options.inJustDecodeBounds = false;
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            // What lands in target is the decoded and possibly downsampled bitmap, not the source
            // bytes.
            try (FileOutputStream out = BoltsFilesBridge.fileOutputStreamCtor(target)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            int previewSize = dpToPx(context, 64);
            // The preview is 64 dp wide in pixels, or the bitmap's width if narrower, so small
            // images are not enlarged, and the height keeps the aspect ratio. For example, a
            // 1000x500 bitmap at density 2 gives width 128, scale 7.8125 and height 64.
            int targetWidth = Math.min(previewSize, bitmap.getWidth());
            float scale = bitmap.getWidth() / (float) targetWidth;
            int targetHeight = (int) (bitmap.getHeight() / scale);
            Bitmap preview = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            bitmap.recycle();
            return preview;
        }
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 64 dp at
        // density 2.625 is 168.0, plus 0.5 gives 168.5, which truncates to 168.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Throws NullPointerException for a null algorithm or input before the lookup, and wraps an
     * unknown algorithm name in an unchecked RuntimeException.
     */
    @NonNull
    public static byte[] digest(@NonNull String algorithm, @NonNull byte[] input) {
        Objects.requireNonNull(algorithm);
        Objects.requireNonNull(input);
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return md.digest(input);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
    }

    @NonNull
    public static File getFeedbackDir(@NonNull Context context) {
        // All feedback files live under the app's cache directory, which the system may clear.
        return new File(context.getCacheDir(), "feedback");
    }

    @NonNull
    public static File getImagesDir(@NonNull Context context) {
        return new File(getFeedbackDir(context), "images");
    }

    /**
     * With pending true the images folder is created first so the file can be written. With false
     * only the path is built, as for reading.
     */
    @NonNull
    public static File getImageFile(@NonNull Context context, @NonNull String filename, boolean pending) {
        Objects.requireNonNull(filename);
        if (pending) {
            File imagesDir = ensureImagesDir(context);
            return new File(imagesDir, filename);
        }
        return new File(getImagesDir(context), filename);
    }

    /**
     * Returns the pixel height of the default display reported by the window's manager, not of the
     * window's own content area.
     */
    public static int getWindowHeight(@NonNull Window window) {
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Builds lookup keys in preference order for findFirstMatch. Each locale ahead of the first
     * English one adds language-country, then zhCN for Chinese in China, then the bare language.
     * Reaching English adds en and stops; otherwise en is appended last. For example, zh-CN
     * followed by en-US gives [zh-CN, zhCN, zh, en].
     */
    @NonNull
    public static List<String> getLocaleTags(@NonNull Context context) {
        Configuration config = context.getResources().getConfiguration();
        List<Locale> localeList = new ArrayList<>();
        List<String> tagList = new ArrayList<>();
        // Below API 24 the configuration exposes only one locale; from API 24 the user's whole
        // ordered list is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            localeList.add(config.locale);
        } else {
            LocaleList ll = config.getLocales();
            for (int i = 0; i < ll.size(); i++) {
                localeList.add(ll.get(i));
            }
        }
        boolean enToEnd = false;
        for (Locale locale : localeList) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if ("en".equals(language)) {
                tagList.add("en");
                enToEnd = true;
                // English ends the list, so locales after it are never added and en appears only
                // once.
                break;
            }
            // A locale with no country yields a tag ending in a dash, such as fr-.
            tagList.add(language + "-" + country);
            if ("zh".equals(language) && "CN".equals(country)) {
                tagList.add("zhCN");
            }
            tagList.add(language);
        }
        if (!enToEnd) {
            tagList.add("en");
        }
        return tagList;
    }

    /**
     * Returns the value of the first key, in list order, that maps to a non-null value, or null if
     * none does. A key mapped to null is skipped like a missing key. valueMap must not be null.
     */
    @Nullable
    public static String findFirstMatch(@NonNull List<String> keys, Map<String, String> valueMap) {
        for (String key : keys) {
            String value = valueMap.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Any exception, including one from a null view, is printed and swallowed, so callers never
     * see an exception from here.
     */
    public static void hideKeyboard(View view) {
        try {
            Context context = view.getContext();
            InputMethodManager manager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // If getSystemService returns null, the keyboard is left as it is.
            if (manager == null) {
                return;
            }
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates resource and adds it to view, wrapped in a NestedScrollView only in landscape when
     * canScroll is true. It returns the inflated root, not the wrapper, cast unchecked to the
     * caller's page type. The layout's root must therefore be that type, or a ClassCastException
     * follows at the call site.
     */
    @NonNull
    public static <V extends FeedbackPage<? extends View>> V inflateView(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup view, @LayoutRes int resource, boolean canScroll) {
        // Passing view with attachToRoot false gives the root view's layout params while leaving
        // the adding to the branches below.
        View inflated = inflater.inflate(resource, view, false);
        Context ctx = inflated.getContext();
        boolean landscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape && canScroll) {
            NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
            scrollView.addView(inflated);
            view.addView(scrollView);
        } else {
            view.addView(inflated);
        }
        return (V) inflated;
    }

    public static boolean isTablet(@NonNull Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Counts a smallest screen width of 600 dp or more as a tablet, in either orientation.
        return config.smallestScreenWidthDp >= 600;
    }

    /**
     * Used as the end action in crossfadeViews to detach the outgoing page.
     */
    public static void removeHolderView(ViewGroup view, FeedbackPage<?> holder) {
        view.removeView(holder.getPageView());
    }

    /**
     * Decodes a saved image from the images folder at roughly preview scale. Returns null if the
     * file is absent; unlike saving, it does not create the folder.
     */
    @Nullable
    public static Bitmap loadImage(@NonNull Context context, @NonNull String filename) throws IOException {
        File file = getImageFile(context, filename, false);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int originWidth = options.outWidth;
        int previewWidth = dpToPx(context, 64);
        // The integer sample factor comes from the width. For example, 1200 px against a 128 px
        // preview gives 9, which the decoder rounds down to 8, a power of two. A width under the
        // preview width gives 0, so the image decodes at full size.
        options.inSampleSize = originWidth / previewWidth;
        options.inJustDecodeBounds = false;
        try (InputStream in = new FileInputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap;
        }
    }

    /**
     * Gives the MD5 of data as 32 lowercase hex characters, two per digest byte.
     */
    @NonNull
    public static String md5Hex(@NonNull byte[] data) {
        byte[] digest = digest("MD5", data);
        return toHexString(digest);
    }

    /**
     * Returns a map that drops its oldest inserted entry once its size exceeds capacity. For
     * example, with capacity 2, putting a, b and c keeps b and c. Insertion order is used, so a
     * get does not refresh an entry. The map is not synchronized.
     */
    public static Map<String, Bitmap> createLruCache(int capacity) {
        return new LinkedHashMap<String, Bitmap>() {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > capacity;
            }
        };
    }

    @NonNull
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 2048-byte chunks until read returns -1. The stream is left open, so closing it
        // stays with the caller.
        byte[] buffer = new byte[2048];
        int len;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Resolves attrId against the context's theme with references followed, and returns null when
     * the theme does not define it.
     */
    @Nullable
    public static TypedValue resolveThemeAttr(@NonNull Context context, @AttrRes int attrId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        boolean found = theme.resolveAttribute(attrId, typedValue, true);
        if (!found) {
            return null;
        }
        return typedValue;
    }

    /**
     * Returns the resolved value's raw data as a color, or fallback when the attribute does not
     * resolve. data holds a color only when the attribute resolves to a color value.
     */
    @ColorInt
    public static int getThemeColor(@NonNull Context context, @AttrRes int attrId, @ColorInt int fallback) {
        TypedValue value = resolveThemeAttr(context, attrId);
        if (value == null) {
            return fallback;
        }
        return value.data;
    }

    /**
     * Animates previous out and current in with duration 200 each, removing previous's page view
     * from view when its out animation finishes. With no previous page nothing animates, and
     * current is left as it is.
     */
    public static void crossfadeViews(@Nullable FeedbackPage<?> previous, @NonNull FeedbackPage<?> current, @NonNull ViewGroup view) {
        if (previous == null) {
            return;
        }
        int duration = 200;
        AnimationUtils.animateOut(previous.getPageView(), (short) 3, duration, () -> {
            removeHolderView(view, previous);
        });
        AnimationUtils.animateIn(current.getPageView(), (short) 1, duration);
    }

    @NonNull
    public static String toHexString(@NonNull byte[] digest) {
        if (digest.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int b;
        for (byte value : digest) {
            b = value;
            // Masking with 0xff maps a negative byte into 0 to 255. For example, -1 becomes 255
            // and prints as ff, not ffffffff.
            b = b & 0xff;
            String hex = Integer.toHexString(b);
            // Values below 16 get a leading zero so every byte takes two characters; for example,
            // 10 becomes 0a.
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
