package app.ads;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

/**
 * The hue bar of the colour picker: a SeekBar of 0..max whose track shows the hue colours.
 */
public class HueSlider {
    private final SeekBar seekBar;

    public HueSlider(View seekBar, int max, SeekBar.OnSeekBarChangeListener listener) {
        this.seekBar = (SeekBar) seekBar;
        this.seekBar.setMax(max);
        this.seekBar.setOnSeekBarChangeListener(listener);
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress));
    }

    /** Paints the track as a left-to-right gradient through the colours. */
    public void setColors(int[] colors) {
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        track.setCornerRadius(seekBar.getResources().getDisplayMetrics().density * 4);
        seekBar.setProgressDrawable(track);
    }
}
