package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.Random;

/**
 * Bitmap colouring for the brushes.
 */
public class BitmapUtils {
    private static final Random RANDOM = new Random();

    /**
     * A copy of the bitmap in one colour: every pixel takes the colour and keeps its own alpha.
     */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        return tinted;
    }

    /**
     * The colour used while the multicolour swatch (colour 0) is chosen: a bright colour of a
     * random hue, new on each call, so each stroke or fill gets its own.
     */
    public static int getDefaultColor(Context context) {
        return Color.HSVToColor(new float[]{RANDOM.nextFloat() * 360f, 0.75f, 0.95f});
    }
}
