package app.ads;

/**
 * Told each time a colour picker part picks a colour.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
