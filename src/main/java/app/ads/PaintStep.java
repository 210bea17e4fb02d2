package app.ads;

import android.graphics.Bitmap;

/**
 * One finished stroke or fill for undo/redo: the cropped pixels and where they go, and whether
 * they erase or belong to the chartlet (magic-pen) layer.
 */
public class PaintStep {
    private Bitmap bitmap;
    private int left;
    private int top;
    private boolean eraser;
    private boolean chartlet;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isChartlet() {
        return chartlet;
    }

    public void setChartlet(boolean chartlet) {
        this.chartlet = chartlet;
    }
}
