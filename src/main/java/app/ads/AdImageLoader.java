package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads the pictures of the house-ad cards from their files ("file://" paths or plain paths) off
 * the main thread and sets them on the views; after {@link #release()} pending loads set nothing.
 */
public final class AdImageLoader {
    private static final AdImageLoader INSTANCE = new AdImageLoader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int generation;

    private AdImageLoader() {
    }

    public static AdImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(ImageView imageView, String data) {
        if (data == null) {
            return;
        }
        final int started = generation;
        final String path = data.startsWith("file://") ? data.substring("file://".length()) : data;
        imageView.setTag(path);
        TaskExecutor.execute(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                if (started == generation && path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void release() {
        generation++;
    }
}
