/*
 * Builds a colour picker from an inflated layout that holds a hue slider, a saturation/value
 * spectrum and two swatches for the previous and current colour. The working colour lives in hsv.
 * setPrevColor or setCurrentColor loads it, and applyHue then moves the slider and repaints the
 * spectrum. The spectrum reports the pixel under its touch point back through onColorChanged,
 * which updates color, the current swatch and the outside listener. Dragging the hue slider
 * rewrites only hsv[0] and then takes the same repaint path. The thumb is placed only once the
 * view has a width: right away, after the first layout, or on the first window focus.
 */
package com.fennolor.learn_to_draw.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fennolor.Learn.to.draw.animal.R;

import app.ads.HueSlider;
import app.ads.OnColorChangedListener;
import app.ads.ImageUtils;

import java.util.Arrays;

public class ColorPicker extends LinearLayout implements SeekBar.OnSeekBarChangeListener, OnColorChangedListener {

	/**
	 * Working hue, saturation and value; the spectrum receives it on each updateColors call, while
	 * tempHsv below is only scratch space for the thumb tint.
	 */
	public final float[] hsv = new float[3];
	public final float[] tempHsv = new float[3];

	public ImageView thumbView;

	public View prevColorView;
	public View currentColorView;
	public ColorSpectrumView spectrumView;
	public HueSlider hueSlider;

	/**
	 * currentColor is set by the two setters and by hue drags, while color holds the last value
	 * reported by the spectrum or set by setPrevColor, and is what getColor returns.
	 */
	public int currentColor;
	public int color;
	public boolean thumbPositioned;
	public OnColorChangedListener listener;

	public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ColorPicker(Context context) {
		super(context);
		initViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Copies the last picked colour into the previous-colour swatch, so if the picker is shown
		// again that swatch shows what was picked before.
		prevColorView.setBackgroundColor(color);
	}

	public int getColor() {
		return color;
	}

	@Override
	public void onColorChanged(int color) {
		this.color = color;
		currentColorView.setBackgroundColor(color);

		if (this.listener != null) {
			this.listener.onColorChanged(color);
		}
	}

	public final void initViews() {
		setOrientation(VERTICAL);
		View.inflate(getContext(), R.layout.color_picker, this);

		spectrumView = (ColorSpectrumView) findViewById(R.id.colorSpectrum);

		hueSlider = new HueSlider(findViewById(R.id.hue),360, this);

		prevColorView = findViewById(R.id.prevColor);
		currentColorView = findViewById(R.id.currentColor);

		thumbView = (ImageView) findViewById(R.id.color_thumb);

		// Spectrum picks come back through onColorChanged, which is the only way they reach color
		// and the outside listener.
		spectrumView.setOnColorChangeListener(this);
	}

	public final void applyHue() {
		Math.max(Math.min(Math.round(hsv[1] * 100f), 100), 0);
		Math.max(Math.min(Math.round(hsv[2] * 100f), 100), 0);

		// Slider progress runs opposite to hue: with a max of 360, hue 90 gives progress 270, and
		// hue 0 gives 360 % 360 = 0 rather than the top end.
		hueSlider.setProgress((hueSlider.getMax() - hsv[0]) % hueSlider
				.getMax());
		setHueColors();
		updateColors();
	}
	
	public final void updateColors() {
		spectrumView.setColor(hsv);

		// Full saturation and value with only the hue kept gives the pure hue, e.g. hue 120 tints
		// the thumb pure green whatever shade is picked.
		Arrays.fill(tempHsv, 1);
		tempHsv[0] = hsv[0];

		thumbView.setColorFilter(Color.HSVToColor(tempHsv));
	}

	public final void updateThumbPosition() {
		float posX = (float) ImageUtils.mapRange(hueSlider.getProgress(), 0,
				hueSlider.getMax(), 0, getWidth() - thumbView.getWidth());
		thumbView.setTranslationX(posX);
	}

	public final void setHueColors() {
		// Seven stops at hues 0, 60, ... 360 with full saturation and value, so the slider
		// gradient runs round the colour wheel and ends back on red.
		float hsvColor[] = new float[3];
		Arrays.fill(hsvColor, 1);

		int[] colors = new int[7];
		for (int i = 0; i < colors.length; i++) {
			hsvColor[0] = i * 60;
			colors[i] = Color.HSVToColor(hsvColor);
		}
		hueSlider.setColors(colors);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Programmatic setProgress calls, such as the one in applyHue, stop here so they do not
		// rewrite the hue.
		if (!fromUser)
			return;

		// Turns the inverted progress back into a hue, e.g. progress 270 gives hue 90, matching
		// applyHue.
		hsv[0] = 360.f - hueSlider.getProgress();
		currentColor = Color.HSVToColor(hsv);

		// The thumb moves between 0 and the picker width minus the thumb width, so it stays inside
		// the right edge.
		float posX = (float) ImageUtils.mapRange(progress, 0, seekBar.getMax(), 0,
				getWidth() - thumbView.getWidth());
		thumbView.setTranslationX(posX);
		// Once the spectrum has a size, its setColor leads to onColorChanged, which updates color
		// and notifies the listener; currentColor above comes straight from hsv instead.
		updateColors();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// thumbPositioned limits this to the first focus gain, covering a picker that no setter
		// has placed yet.
		if (hasFocus && !thumbPositioned) {
			thumbPositioned = true;
			updateThumbPosition();
		}
	}

	public void setCurrentColor(int currentColor) {
		this.currentColor = currentColor;
		Color.colorToHSV(currentColor, hsv);
		applyHue();
		// The layout listener removes itself as soon as the width is positive, so the deferred
		// placement runs once.
		if(getWidth() > 0) {
			updateThumbPosition();
		} else {
			// wait for the first layout so the thumb can be placed against the real width
			getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if(getWidth() > 0) {
								getViewTreeObserver().removeGlobalOnLayoutListener(this);
								updateThumbOf(ColorPicker.this);
							}
						}
					});
		}
	}

	public void setIndicatorCircleOnly(boolean circleOnly) {
		spectrumView.setIndicatorCircleOnly(circleOnly);
	}

	public void setListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public void setPrevColor(int prevColor) {
		prevColorView.setBackgroundColor(prevColor);
		// Transparent becomes red only for the current swatch and the working colour; the previous
		// swatch above still shows transparent, which would otherwise convert to hue 0, saturation
		// 0, value 0.
		if(prevColor == Color.TRANSPARENT) {
			prevColor = Color.RED;
		}
		currentColorView.setBackgroundColor(prevColor);
		currentColor = prevColor;
		color = prevColor;
		Color.colorToHSV(prevColor, hsv);
		applyHue();
		// Same one-shot deferred placement as in setCurrentColor.
		if(getWidth() > 0) {
			updateThumbPosition();
		} else {
			getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if(getWidth() > 0) {
								getViewTreeObserver().removeGlobalOnLayoutListener(this);
								updateThumbOf(ColorPicker.this);
							}
						}
					});
		}
	}
	
	public static void updateThumbOf(final ColorPicker cp){
		cp.updateThumbPosition();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
