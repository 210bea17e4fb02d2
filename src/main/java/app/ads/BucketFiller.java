package app.ads;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bucket fill inside the line art: the lines are the pixels of the line bitmap (the track layer)
 * that are mostly opaque; a fill spreads from the touched pixel through the four-connected
 * pixels that are not lines, then one pixel further under the lines' edges so no gap shows
 * between fill and line. The result is a step for the colour layer.
 */
public class BucketFiller {
    /** Pixels at least this opaque in the line bitmap stop a fill. */
    private static final int LINE_ALPHA = 0x80;

    private boolean[] lines;
    private int width;
    private int height;

    /** Reads the line bitmap once; a null bitmap leaves nothing to fill. */
    public BucketFiller withBitmap(Bitmap lineArt) {
        if (lineArt == null || lineArt.isRecycled()) {
            lines = null;
            width = 0;
            height = 0;
            return this;
        }
        width = lineArt.getWidth();
        height = lineArt.getHeight();
        int[] pixels = new int[width * height];
        lineArt.getPixels(pixels, 0, width, 0, 0, width, height);
        lines = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            lines[i] = Color.alpha(pixels[i]) >= LINE_ALPHA;
        }
        return this;
    }

    /**
     * Fills the area around (x, y) with the colour. Null when there is no line bitmap, the point
     * is outside it or on a line.
     */
    public PaintStep fill(int x, int y, int color) {
        if (lines == null || x < 0 || y < 0 || x >= width || y >= height || lines[y * width + x]) {
            return null;
        }
        boolean[] filled = new boolean[lines.length];
        int[] stack = new int[Math.max(16, width + height)];
        int size = 0;
        int left = x, right = x, top = y, bottom = y;
        stack[size++] = y * width + x;
        filled[y * width + x] = true;
        while (size > 0) {
            int p = stack[--size];
            int px = p % width;
            int py = p / width;
            if (px < left) left = px;
            if (px > right) right = px;
            if (py < top) top = py;
            if (py > bottom) bottom = py;
            int[] next = {px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1,
                    py > 0 ? p - width : -1, py < height - 1 ? p + width : -1};
            for (int n : next) {
                if (n >= 0 && !filled[n] && !lines[n]) {
                    filled[n] = true;
                    if (size == stack.length) {
                        stack = java.util.Arrays.copyOf(stack, size * 2);
                    }
                    stack[size++] = n;
                }
            }
        }
        // One pixel more on each side, under the edges of the lines.
        left = Math.max(0, left - 1);
        top = Math.max(0, top - 1);
        right = Math.min(width - 1, right + 1);
        bottom = Math.min(height - 1, bottom + 1);
        int w = right - left + 1;
        int h = bottom - top + 1;
        int[] out = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int px = left + i;
                int py = top + j;
                int p = py * width + px;
                if (filled[p] || (px > 0 && filled[p - 1]) || (px < width - 1 && filled[p + 1])
                        || (py > 0 && filled[p - width]) || (py < height - 1 && filled[p + width])) {
                    out[j * w + i] = color;
                }
            }
        }
        PaintStep step = new PaintStep();
        step.setBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888));
        step.setLeft(left);
        step.setTop(top);
        return step;
    }

    public void release() {
        lines = null;
    }
}
