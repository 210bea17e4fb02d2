/*
 * Paints a saturation/value square for one hue into a bitmap, reads the colour under the touch
 * point and draws a marker there. onSizeChanged allocates the bitmap, places the touch point from
 * the stored hsv and calls setColor. setColor paints the gradients and, once the bitmap exists,
 * picks the pixel under the touch point and reports it to the listener. A setColor call made
 * before the view is measured only stores the hsv, which the first onSizeChanged then uses. The
 * marker is either a pin with a pre-rendered shadow or a plain circle, chosen by circleOnly.
 */
package com.fennolor.learn_to_draw.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import app.ads.OnColorChangedListener;
import app.ads.ImageUtils;

public class ColorSpectrumView extends View {

	public static final float smallRadius;
	public static final float largeRadius;

	/**
	 * Full saturation and value; setColor replaces only the hue to get the pure colour for the
	 * right edge of the square.
	 */
	public final float[] hsvBase = { 1, 1, 1 };
	public static final int translucentWhite = Color.parseColor("#88ffffff");

	/**
	 * Copy of the last colour passed to setColor, kept so onSizeChanged can place the touch point
	 * and repaint after a resize.
	 */
	public float[] hsv;

	public OnColorChangedListener colorChangeListener;

	/**
	 * In view coordinates; pickColorAtTouch clamps it before reading the bitmap, and both markers
	 * are drawn around it.
	 */
	public PointF touchPoint;
	public Bitmap spectrumBitmap;
	public Bitmap shadowBitmap;
	/**
	 * Pixel read from the spectrum at the touch point, also used to fill the marker.
	 */
	public int pickedColor;
	public Path indicatorPath;

	public Paint indicatorPaint;
	public Canvas bitmapCanvas;

	public Matrix rotateMatrix;
	public Paint spectrumPaint;
	public boolean circleOnly;

	static {
		// Radii in pixels for 32 and 40 density-independent units, e.g. 64 and 80 at density 2.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		smallRadius = dm.density * 32;
		largeRadius = dm.density * 40;
	}

	public ColorSpectrumView(Context context, AttributeSet attrs) {
		super(context, attrs);

		hsv = new float[3];
		indicatorPath = new Path();
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rotateMatrix = new Matrix();
		bitmapCanvas = new Canvas();
		spectrumPaint = new Paint();
		touchPoint = new PointF();

		buildIndicatorBitmap();
	}

	public final void buildIndicatorBitmap() {
		if (circleOnly) {
			// The 11-pixel margin leaves room for the shadow blur; at density 2 the bitmap is (80
			// + 11) * 2 = 182 square and the shadow circle radius is 182 / 2.2, about 82.7.
			float shadowWidth = largeRadius + 11;

			int size = (int) (shadowWidth * 2);
			shadowBitmap = ImageUtils.createBitmapSafe(size, size, Bitmap.Config.ARGB_8888);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setAlpha(53);

			setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
			// The shadow is a black blur offset 2 pixels down, under a circle drawn at alpha 53
			// out of 255.
			paint.setShadowLayer(11, 0, 2, Color.BLACK);

			Canvas c = new Canvas(shadowBitmap);
			float radius = shadowBitmap.getWidth() / 2.2f;
			c.drawCircle(size / 2f, size / 2f, radius, paint);

			paint.setAlpha(255);
			paint.setXfermode(null);
			setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		} else {
			float shadowWidth = smallRadius + 11;

			int width = (int) (shadowWidth * 2);
			// Taller than wide to leave room for the pin's point below the circle.
			int height = (int) (width * 1.28f);
			shadowBitmap = ImageUtils.createBitmapSafe(width, height,
					Bitmap.Config.ARGB_8888);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setAlpha(53);

			setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
			paint.setShadowLayer(11, 0, 2, Color.BLACK);

			Canvas c = new Canvas(shadowBitmap);
			float radius = shadowBitmap.getWidth() / 2.2f;
			c.drawCircle(width / 2f, width / 2f, radius, paint);
			float offset = radius * 1.4f;
			float bottom = shadowBitmap.getHeight() - offset * 1.2f;

			Path path = new Path();
			path.moveTo(width / 2f, offset + bottom);
			// Tangent construction: for a circle of radius r and a point at distance d from its
			// centre, the tangent points lie r·√(d²−r²)/d to each side and r²/d along the axis, so
			// the triangle's sides meet the circle without a step.
			float sqrt1 = (float) Math
					.sqrt(offset * offset - radius * radius);
			float width1 = radius * sqrt1 / offset;
			float sqrt2 = (float) Math.sqrt(radius * radius
					- width1 * width1);
			float height1 = sqrt2 + bottom;
			path.lineTo(width / 2 + width1, height1);
			path.lineTo(width / 2 - width1, height1);
			path.close();

			// SRC mode replaces the pixels under the triangle with the paint instead of blending
			// them over the circle already drawn.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			c.drawPath(path, paint);

			paint.setAlpha(255);
			paint.setXfermode(null);
			setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		}
	}

	public final void drawSmallIndicator(Canvas canvas) {
		float defaultY = smallRadius;
		float stickSize = defaultY * 1.4f;
		float shadowY = touchPoint.y - stickSize * 1.2f;

		// Each flag marks that the pin would leave the view on that side; with smallRadius 64, a
		// touch at x = 40 sets left, and top is set when the circle centre shadowY lands less than
		// 32 pixels below the top edge.
		boolean top = shadowY < defaultY / 2f;
		boolean bottom = getHeight() - touchPoint.y < defaultY;
		boolean left = touchPoint.x < defaultY;
		boolean right = getWidth() - touchPoint.x < defaultY;

		float rotateAngle = 0;

		// Clockwise rotation turns the pin head away from the nearest edges: 90 on the left, -90
		// on the right, 180 at the top, 45-degree steps in corners; bottom alone keeps 0 because
		// the head is already above the point.
		if (left) {
			if (top) {
				rotateAngle = 135;
			} else if (bottom) {
				rotateAngle = 45;
			} else {
				rotateAngle = 90;
			}
		} else if (right) {
			if (top) {
				rotateAngle = -135;
			} else if (bottom) {
				rotateAngle = -45;
			} else {
				rotateAngle = -90;
			}
		} else if (top) {
			rotateAngle = 180;
		}

		boolean rotate = (rotateAngle != 0);
		if (rotate) {
			rotateMatrix.reset();
			// Translate, rotate, translate back: this rotates about the touch point rather than
			// the canvas origin.
			rotateMatrix.preTranslate(-touchPoint.x, -touchPoint.y);
			rotateMatrix.postRotate(rotateAngle);
			rotateMatrix.postTranslate(touchPoint.x, touchPoint.y);

			canvas.save();
			canvas.concat(rotateMatrix);
		}

		// shadow
		canvas.drawBitmap(shadowBitmap, touchPoint.x - shadowBitmap.getWidth()
				/ 2f, shadowY - shadowBitmap.getWidth() / 2f, null);

		// indicator
		indicatorPath.reset();

		indicatorPaint.setColor(translucentWhite);
		indicatorPath.addCircle(touchPoint.x, shadowY, defaultY,
				Path.Direction.CCW);
		// The tip sits stickSize below the circle centre, 0.2·stickSize above the touch point;
		// with radius 64, stickSize is 89.6, the centre is 107.5 above the touch, and the base
		// points lie 44.8 to each side and 45.7 below the centre.
		indicatorPath.moveTo(touchPoint.x, shadowY + stickSize);
		float sqrt = (float) Math.sqrt(stickSize * stickSize
				- defaultY * defaultY);
		float width = defaultY * sqrt / stickSize;
		float sqrt1 = (float) Math.sqrt(defaultY * defaultY - width * width);
		float y = sqrt1 + shadowY;
		indicatorPath.lineTo(touchPoint.x + width, y);
		indicatorPath.lineTo(touchPoint.x - width, y);
		indicatorPath.close();

		indicatorPaint.setColor(Color.WHITE);
		canvas.drawPath(indicatorPath, indicatorPaint);

		indicatorPaint.setColor(pickedColor);
		// The picked colour fills 90% of the radius, leaving a white rim from the path drawn
		// underneath.
		canvas.drawCircle(touchPoint.x, shadowY, defaultY * .9f, indicatorPaint);

		if (rotate) {
			canvas.restore();
		}
	}

	public final void drawLargeIndicator(Canvas canvas) {
		// The shadow bitmap is centred on the touch point, unlike the pin, whose circle sits above
		// it.
		float shadowLeft = touchPoint.x - shadowBitmap.getWidth() / 2f;
		float shadowTop = touchPoint.y - shadowBitmap.getHeight() / 2f;
		canvas.drawBitmap(shadowBitmap, shadowLeft, shadowTop, null);

		indicatorPaint.setColor(Color.WHITE);
		canvas.drawCircle(touchPoint.x, touchPoint.y, largeRadius,
				indicatorPaint);

		indicatorPaint.setColor(pickedColor);
		canvas.drawCircle(touchPoint.x, touchPoint.y, largeRadius * .9f,
				indicatorPaint);
	}

	public final void pickColorAtTouch() {
		int x = Math.round(touchPoint.x);
		int y = Math.round(touchPoint.y);

		// Touch moves can leave the view and getPixel rejects coordinates outside the bitmap, so
		// both are clamped to the last column and row; spectrumBitmap must already exist.
		x = ImageUtils.clamp(x, 0, spectrumBitmap.getWidth() - 1);
		y = ImageUtils.clamp(y, 0, spectrumBitmap.getHeight() - 1);

		pickedColor = spectrumBitmap.getPixel(x, y);

		// The listener hears every pick, including those triggered by setColor, not only touches.
		if (colorChangeListener != null) {
			colorChangeListener.onColorChanged(pickedColor);
		}

		invalidate();
	}

	public int getPickColor() {
		return pickedColor;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(spectrumBitmap, 0, 0, null);

		if (circleOnly) {
			drawLargeIndicator(canvas);
		} else {
			drawSmallIndicator(canvas);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// A zero size leaves the bitmap as it is; setColor likewise returns early until the view
		// is measured.
		if (w == 0 || h == 0)
			return;

		if (spectrumBitmap == null || spectrumBitmap.getWidth() != w
				|| spectrumBitmap.getHeight() != h) {
			spectrumBitmap = ImageUtils.createBitmapSafe(w, h, Bitmap.Config.ARGB_8888);
		} else {
			// reuse bitmap to save memory
			spectrumBitmap.eraseColor(0);
		}

		bitmapCanvas.setBitmap(spectrumBitmap);

		// Saturation runs left to right and value bottom to top, matching the gradients in
		// setColor, so value 1 maps to the top row.
		touchPoint.set((float) ImageUtils.mapRange(hsv[1], 0, 1, 0, w),
				(float) ImageUtils.mapRange(hsv[2], 0, 1, h, 0));
		setColor(hsv);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and move pick a colour; returning true for every event keeps the view
		// receiving the rest of the gesture.
		boolean updateColor = event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE;
		if (updateColor) {
			touchPoint.set(event.getX(), event.getY());
			pickColorAtTouch();
		}
		return true;
	}

	public void setColor(float[] hsv) {
		// Copies into this view's own array, so later changes to the caller's array do not affect
		// it.
		System.arraycopy(hsv, 0, this.hsv, 0, this.hsv.length);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		if (width == 0 || height == 0)
			return;

		// This provisional value is replaced by pickColorAtTouch below whenever the bitmap exists,
		// so the reported colour is the pixel under the current touch point, which need not equal
		// the hsv passed in.
		pickedColor = Color.HSVToColor(hsv);
		hsvBase[0] = hsv[0];

		// Vertical white-to-black multiplied by horizontal white-to-pure-hue: the top-right pixel
		// is the pure hue, the left edge is grey from white to black, and the bottom row is black.
		LinearGradient linearGradientW = new LinearGradient(0, 0, 0, height,
				Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		LinearGradient linearGradientH = new LinearGradient(0, 0, width, 0,
				Color.WHITE, Color.HSVToColor(hsvBase), Shader.TileMode.CLAMP);

		ComposeShader composeShader = new ComposeShader(linearGradientW,
				linearGradientH, PorterDuff.Mode.MULTIPLY);
		spectrumPaint.setShader(composeShader);

		bitmapCanvas.drawPaint(spectrumPaint);

		if (spectrumBitmap != null)
			pickColorAtTouch();
	}

	public void setIndicatorCircleOnly(boolean circleOnly) {
		// The shadow bitmap depends on the mode, so it is rebuilt only when the mode actually
		// changes.
		if (this.circleOnly != circleOnly) {
			this.circleOnly = circleOnly;
			buildIndicatorBitmap();
		}
	}

	public void setOnColorChangeListener(OnColorChangedListener listener) {
		this.colorChangeListener = listener;
	}
}
