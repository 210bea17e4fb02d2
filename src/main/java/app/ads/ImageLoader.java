/*
 * Loads bitmaps into ImageViews through a memory cache, a disk cache and a shared thread pool.
 * loadInto first checks the memory cache by a key hashed from the request. On a miss it queues a
 * task that picks network, file or rendered loading; each of these fills the memory cache, and the
 * task then posts the result to mainHandler, which sets it on the view on the UI thread. Network
 * loads go through the disk cache when it could be opened. One instance is shared through
 * getInstance.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.MyApplication;
import com.safedk.android.internal.partials.BoltsFilesBridge;
import com.safedk.android.internal.partials.BoltsNetworkBridge;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * Created lazily by getInstance from the application instance.
     */
    public static ImageLoader instance;
    /**
     * Keys are MD5 hex of ImageRequest.toString(); sizes are counted in kilobytes, matching
     * sizeOf.
     */
    public LruCache<String, Bitmap> memoryCache;
    public DiskLruCache diskCache;
    /**
     * True only after DiskLruCache.open succeeded; when false, loadBitmap downloads without any
     * disk caching.
     */
    public boolean diskCacheEnabled;
    public Context appContext;
    public static String TAG = "ImageLoader";

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores this gives 5 core threads and a maximum of 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }
    };

    public static final BlockingDeque<Runnable> WORK_QUEUE = new LinkedBlockingDeque<>();
    /**
     * Idle threads above the core count end after 10 seconds; the deque has no bound, so execute
     * queues every task rather than rejecting it.
     */
    public static final Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 10, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);

    public ImageLoader(Context context) {
        appContext = context.getApplicationContext();
        diskCacheEnabled = false;

        // maxMemory is in bytes, so dividing by 1024 gives KB. Example: a 256 MB heap gives 262144
        // KB and a 16384 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int memoryCacheSize = maxMemory / 16;
        memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Integer KB, so a 100x100 ARGB_8888 bitmap (400 bytes per row) counts as 39, and
                // anything under 1 KB counts as 0.
                return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
            }
        };

        File diskCacheDir = getDiskCacheDir(appContext, "bitmap");
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        long usableSpace = getUsableDiskSpace(diskCacheDir);
        // The cache opens only when more than 50 MB is free, which is also its size cap; otherwise
        // diskCache stays null and diskCacheEnabled stays false.
        if (usableSpace > 50 * 1024 * 1024) {
            try {
                // App version 1 and one value per entry; DISK_CACHE_INDEX 0 selects that value.
                diskCache = DiskLruCache.open(diskCacheDir, 1, 1, 50 * 1024 * 1024);
                diskCacheEnabled = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to the main looper, so views are only touched on the UI thread; msg.obj must be a
     * LoadResult.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LoadResult loadResult = (LoadResult) msg.obj;
            if (loadResult == null) return;

            ImageView target = loadResult.target;
            if (target == null) return;

            if (loadResult.bitmap != null) {
                Log.i(getTag(), "handleMessage: "+target.toString()+" "+loadResult.request.url);
                // Same scale rule as a memory hit in loadInto: URL loads and requests whose
                // fitMode is 1 are stretched to fill the view.
                if (loadResult.request.fromUrl || loadResult.request.fitMode == 1)
                    target.setScaleType(ImageView.ScaleType.FIT_XY);
                target.setImageBitmap(loadResult.bitmap);
            } else {
                Log.w("ImageLoader", "set image bitmap,but url has changed, ignored!");
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    /**
     * The first call builds the loader from the application instance; later calls return the same
     * object.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * Last nonzero width+height given to displayResized; refresh uses it to rebuild that key.
     */
    public int lastSize;
    /**
     * Removes two memory entries for url, both built with fromFile true like displayResized's
     * keys. One uses overrideSize; the other uses twice half the screen width minus two margins,
     * e.g. a 1080 px screen with margins of 36 and 12 px gives 540-36-12 = 492, then 984. Disk
     * entries are left as they are.
     */
    public final void evictFromCache(Activity ac, String url, int overrideSize) {
        String firstKey = computeKey(new ImageRequest(url, false, true, overrideSize));
        memoryCache.remove(firstKey);

        Point screenSize = new Point();
        ac.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int defaultSize = screenSize.x / 2 - (int)ac.getResources().getDimension(R.dimen.dimen_12dp)  - (int)ac.getResources().getDimension(R.dimen.dimen_4dp);
        ImageRequest request = new ImageRequest(url, false, true, defaultSize + defaultSize);
        String smartKey = computeKey(request);
        memoryCache.remove(smartKey);
    }

    /**
     * Drops the keys for size 0 and for lastSize, plus the screen-based key, so the next
     * displayResized decodes again instead of hitting memory.
     */
    public void refresh(Activity ac, String url) {
        evictFromCache(ac, url, 0);
        evictFromCache(ac, url, lastSize);
    }

    /**
     * An existing entry is kept, so a newer bitmap for the same key only lands after it was
     * evicted.
     */
    public final void putToMemory(String key, Bitmap bitmap) {
        Bitmap old = getFromMemory(key);
        if (old == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static String keyFor(ImageLoader loader, Object request) {
        return loader.computeKey(request);
    }

    /**
     * A memory hit is set at once on the calling thread. A miss queues the work, and if loading
     * yields null nothing is posted and the view keeps its current image. width and height go to
     * the decoders, not into the key.
     */
    public final void loadInto(final ImageRequest request, final ImageView view, final int width, final int height) {
        final Bitmap cachedBitmap = getCachedBitmap(request);
        if (cachedBitmap != null) {
            if (request.fromUrl || request.fitMode == 1)
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(cachedBitmap);
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Same key as the memory check above, since it is computed from the same request.
                String key = ImageLoader.keyFor(ImageLoader.this, request);
                Bitmap result;
                if (request.fromUrl) {
                    result = invokeLoadBitmap(ImageLoader.this, request.url, width, height, key);
                } else if (request.fromFile) {
                    result = invokeLoadFile(ImageLoader.this, request.url, width, height, key);
                } else {
                    result = invokeLoadResized(ImageLoader.this, request.url, width, height, request.maxSize, key);
                }
                if (result == null) return;

                LoadResult loadResult = new LoadResult(view, request, result);
                ImageLoader.getHandler(ImageLoader.this).obtainMessage(0, loadResult).sendToTarget();
            }
        };

        EXECUTOR.execute(task);
    }

    /**
     * fromFile true sends this to loadBitmapFromFile. Only width+height enters the key, so one
     * file shown at 200x300 and at 300x200 shares one entry.
     */
    public void displayResized(String url, ImageView imageView, int width, int height) {
        if (width != 0 && height != 0)
            lastSize = width + height;
        ImageRequest request = new ImageRequest(url, false, true, width+height);
        loadInto(request, imageView, width, height);
    }

    public void displayUrl(String url, ImageView imageView, int width, int height) {
        // Size 0 in the key gives one entry per URL, whatever the view's size.
        ImageRequest request = new ImageRequest(url, true, false, 0);
        loadInto(request, imageView, width, height);
    }

    public void displayWithSize(String url, ImageView imageView, int width, int height, int overrideSize, int fitMode) {
        // Neither flag is set, so the worker renders through decodeResized. overrideSize goes into
        // fitMode and the key. The fitMode argument goes to maxSize, which decodeResized receives
        // as its fitMode.
        ImageRequest request = new ImageRequest(url, false, false, overrideSize);
        request.maxSize = fitMode;
        loadInto(request, imageView, width, height);
    }

    /**
     * Two lowercase hex digits per byte, with single digits padded: 0x0A becomes 0a, so 16 MD5
     * bytes give 32 characters.
     */
    public final String bytesToHex(byte[] source) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < source.length; i++) {
            String hexString = Integer.toHexString(0xFF & source[i]);

            if (hexString.length() == 1) {
                stringBuilder.append(0);
            }

            stringBuilder.append(hexString);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns null on IOException or when the stream doesn't decode; the result is neither cached
     * nor scaled.
     */
    public final Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        BufferedInputStream in = null;

        try {
            final URL url2 = new URL(url);
            con = (HttpURLConnection) url2.openConnection();
            in = new BufferedInputStream(BoltsNetworkBridge.urlConnectionGetInputStream(con), 8 * 1024);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                BoltsNetworkBridge.httpUrlConnectionDisconnect(con);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Copies the response byte by byte through 8 KB buffers. Closing out in finally also closes
     * the given stream. Returns false on IOException so the caller can abort the cache edit.
     */
    public boolean downloadToStream(String url, OutputStream stream) {
        HttpURLConnection con = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            final URL url2 = new URL(url);
            con = (HttpURLConnection) url2.openConnection();
            in = new BufferedInputStream(BoltsNetworkBridge.urlConnectionGetInputStream(con), 8 * 1024);
            out = new BufferedOutputStream(stream, 8 * 1024);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            out.flush();
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (con != null) {
                BoltsNetworkBridge.httpUrlConnectionDisconnect(con);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e) {
                }
            }
        }
    }

    public final Bitmap getFromMemory(String key) {
        return memoryCache.get(key);
    }

    /**
     * Uses the external cache dir when storage is mounted and that dir is non-null; otherwise uses
     * the internal cache dir. uniqueName becomes a subfolder.
     */
    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (externalStorageAvailable)
        {
            File dir = context.getExternalCacheDir();
            if (dir == null)
                dir = context.getCacheDir();
            cachePath = dir.getPath();
        }
        else
        {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath, uniqueName);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final long getUsableDiskSpace(File container) {
        return container.getUsableSpace();
    }

    /**
     * Lowercase MD5 hex fits DiskLruCache's key rule; if MD5 is unavailable, the decimal hashCode
     * is used instead.
     */
    public final String computeKey(Object request) {
        String key;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(request.toString().getBytes());
            key = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            key = String.valueOf(request.hashCode());
        }
        return key;
    }

    /**
     * Order: disk cache hit, then download into the disk cache and decode from there. Only without
     * a disk cache is the image fetched straight into a bitmap. With a cache present, a failed
     * download ends in null.
     */
    public final Bitmap loadBitmap(String url, int width, int height, String key) {
        Bitmap ret = loadFromDiskCache(url, width, height, key);
        if (ret != null) return ret;
        ret = loadFromNetworkToDisk(url, width, height, key);
        if (ret != null) return ret;
        if (!diskCacheEnabled) {
            // cache disabled, bypass the disk cache, use net bitmap directly
            ret = downloadBitmap(url);
        }
        return ret;
    }

    /**
     * Decodes through the file's descriptor at the requested size via BitmapDecoder and puts a
     * non-null result in memory; any exception yields null.
     */
    public final Bitmap loadBitmapFromFile(String filePath, int width, int height, String key) {
        Bitmap ret = null;
        FileInputStream fs = null;

        if (Looper.myLooper() == Looper.getMainLooper())
            Log.w(TAG, "load bitmap from UI Thread, it's not recommended!");

        try {
            fs = BoltsFilesBridge.fileInputStreamCtor(filePath);
            ret = BitmapDecoder.decodeFromDescriptor(BoltsFilesBridge.fileInputStreamGetFD(fs), width, height);
            if (ret != null)
                putToMemory(key, ret);
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Returns null without a disk cache or on a miss. A hit is decoded to width and height and put
     * in memory. The snapshot is closed in finally.
     */
    public final Bitmap loadFromDiskCache(String url, int width, int height, String key){
        DiskLruCache.Snapshot snapShot = null;
        FileInputStream inputStream;

        if (Looper.myLooper() == Looper.getMainLooper())
            Log.w(TAG, "load bitmap from UI Thread, it's not recommended!");
        if (diskCache == null) return null;
        Bitmap ret = null;
        try {
            snapShot = diskCache.get(key);
            if (snapShot != null) {
                inputStream = (FileInputStream) snapShot.getInputStream(DISK_CACHE_INDEX);
                ret = BitmapDecoder.decodeFromDescriptor(BoltsFilesBridge.fileInputStreamGetFD(inputStream), width, height);
                if (ret != null)
                    putToMemory(key, ret);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (snapShot != null) {
                snapShot.close();
            }
        }
        return ret;
    }

    /**
     * Must run off the main thread or it throws. commit publishes the entry only after a complete
     * download, abort discards a partial one, and flush writes the journal either way.
     */
    public final Bitmap loadFromNetworkToDisk(String url, int width, int height, String key) {
        Bitmap ret = null;
        DiskLruCache.Editor editor;
        OutputStream outputStream;

        if (Looper.myLooper() == Looper.getMainLooper())
            throw new RuntimeException("can not visit network from UI Thread.");
        if (diskCache == null) return null;

        try {
            editor = diskCache.edit(key);
            if (editor != null) {
                outputStream = editor.newOutputStream(DISK_CACHE_INDEX);
                if (downloadToStream(url, outputStream)) {
                    editor.commit();
                } else {
                    editor.abort();
                }
                diskCache.flush();
            } else {
                // Another load is writing this entry, so download directly.
                return downloadBitmap(url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When the entry was written here, the bitmap is decoded from it, so the requested width
        // and height are applied.
        ret = loadFromDiskCache(url, width, height, key);
        return ret;
    }

    /**
     * The single value slot per entry, matching the valueCount of 1 given to open.
     */
    private static final int DISK_CACHE_INDEX = 0;

    /**
     * Checks memory only; disk and network lookups happen on the worker.
     */
    public final Bitmap getCachedBitmap(Object request) {
        return getFromMemory(computeKey(request));
    }

    /**
     * Renders through SvgPathData.renderBitmap with fitMode and keeps a non-null result in memory;
     * on the UI thread it only logs a warning.
     */
    public final Bitmap decodeResized(String filePath, int width, int height, int fitMode, String key) {
        if (Looper.myLooper() == Looper.getMainLooper())
            Log.w(TAG, "load bitmap from UI Thread, it's not recommended!");
        Bitmap result = SvgPathData.renderBitmap(appContext, filePath, width, height, false, fitMode);
        if (result!=null) {
            putToMemory(key, result);
        }
        return result;
    }

    /**
     * Static forwarders called by the worker task in loadInto.
     */
    public static Bitmap invokeLoadBitmap(ImageLoader loader, String url, int width, int height, String key) {
        return loader.loadBitmap(url, width, height, key);
    }

    public static Bitmap invokeLoadFile(ImageLoader loader, String filePath, int width, int height, String key) {
        return loader.loadBitmapFromFile(filePath, width, height, key);
    }

    public static Bitmap invokeLoadResized(ImageLoader loader, String filePath, int width, int height, int maxSize, String key) {
        return loader.decodeResized(filePath, width, height, maxSize, key);
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.mainHandler;
    }

    /**
     * Carries the view, the request and the bitmap from the worker to mainHandler in Message.obj.
     */
    public class LoadResult {
        public ImageView target;
        public ImageRequest request;
        public Bitmap bitmap;

        public LoadResult(ImageView target, ImageRequest request, Bitmap bitmap) {
            this.target = target;
            this.request = request;
            this.bitmap = bitmap;
        }
    }

    /**
     * toString is the input to the cache key, so changing any field it prints changes every key.
     */
    public static class ImageRequest {
        public String url;
        public boolean fromUrl;
        public boolean fromFile;
        public int fitMode;
        public int maxSize;

        public ImageRequest(String url, boolean fromUrl, boolean fromFile, int maxSize) {
            this.url = url;
            this.fromUrl = fromUrl;
            this.fromFile = fromFile;
            // The last constructor argument is stored in fitMode, which toString and the FIT_XY
            // checks read. maxSize stays 0 unless set afterwards, as displayWithSize does.
            this.fitMode = maxSize;
        }

        @Override
        public String toString() {
            return url + " " + fromUrl + " " + fromFile + " " + fitMode;
        }
    }
}
