/*
 * Draws a square image tile whose corners look rounded because four small mask bitmaps in the
 * accent color are painted over the image after ImageView draws it. When setSvgImageBitmap
 * supplies a bitmap, it also draws a badge in the bottom-right corner: an accent frame with a
 * black inset that holds the bitmap scaled to fit. init builds the masks and paints once, at
 * construction, and onDraw reuses them on every frame. onMeasure makes the height equal to the
 * width, and the badge position depends on that.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ironsource.sdk.mediation.R;

public class ListItemImageView extends ImageView {

    public Bitmap topLeftBitmap;
    public Bitmap bottomLeftBitmap;
    public Bitmap topRightBitmap;
    public Bitmap bottomRightBitmap;
    public int cornerSize;
    public Paint cornerPaint;
    public int referenceWidth;
    public Rect badgeBounds;
    public Rect svgSrcRect;
    public RectF badgeRect;
    public Paint badgeStrokePaint;
    public Bitmap svgBitmap;
    public int badgeSize;
    public boolean hasSvg = false;
    public boolean hasImage = false;

    public ListItemImageView(Context context) {
        this(context, null);
    }

    public ListItemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        int bgColor = getResources().getColor(R.color.colorAccent);

        cornerSize = getResources().getDimensionPixelOffset(com.fennolor.Learn.to.draw.animal.R.dimen.dimen_2dp);
        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
        cornerPaint.setColor(Color.BLACK);
        // CLEAR makes every drawCircle call below punch a transparent hole into the accent-filled
        // square instead of painting over it.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Corner masks: filled squares with a cleared quarter circle that round off the image corners
        topLeftBitmap = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);
        topRightBitmap = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);
        bottomLeftBitmap = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);
        bottomRightBitmap = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);

        Canvas tlCanvas = new Canvas(topLeftBitmap);
        Canvas trCanvas = new Canvas(topRightBitmap);
        Canvas blCanvas = new Canvas(bottomLeftBitmap);
        Canvas brCanvas = new Canvas(bottomRightBitmap);
        tlCanvas.drawColor(bgColor);
        trCanvas.drawColor(bgColor);
        blCanvas.drawColor(bgColor);
        brCanvas.drawColor(bgColor);
        // The circle is centred on the square's inner corner and its radius equals the side, so
        // only the outer corner region stays colored. With cornerSize 4, pixel (0,0) lies about
        // 5.66 from the centre and keeps the accent color, while (3,3) lies inside the circle and
        // is cleared.
        tlCanvas.drawCircle(cornerSize, cornerSize, cornerSize, cornerPaint);
        trCanvas.drawCircle(0, cornerSize, cornerSize, cornerPaint);
        blCanvas.drawCircle(cornerSize, 0, cornerSize, cornerPaint);
        brCanvas.drawCircle(0, 0, cornerSize, cornerPaint);
        // After this, cornerPaint is reused as a plain accent fill for the badge frame in onDraw.
        cornerPaint.setXfermode(null);
        cornerPaint.setColor(getResources().getColor(R.color.colorAccent));

        // When the view is referenceWidth wide, the badge scale is 1/1.5 of badgeSize.
        referenceWidth = getResources().getDimensionPixelOffset(com.fennolor.Learn.to.draw.animal.R.dimen.dimen_182dp);
        badgeSize = getResources().getDimensionPixelOffset(com.fennolor.Learn.to.draw.animal.R.dimen.dimen_92dp);
        badgeBounds = new Rect();
        badgeBounds.set(0, 0, badgeSize, badgeSize);
        badgeRect = new RectF();
        svgSrcRect = new Rect();

        badgeStrokePaint = new Paint();
        badgeStrokePaint.setColor(Color.BLACK);
        badgeStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        badgeStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        badgeStrokePaint.setAntiAlias(true);
        badgeStrokePaint.setStyle(Paint.Style.FILL);
        badgeStrokePaint.setStrokeWidth(getResources().getDimensionPixelSize(com.fennolor.Learn.to.draw.animal.R.dimen.dimen_1dp));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Black fills any area that the drawable does not cover.
        canvas.drawColor(Color.BLACK);
        super.onDraw(canvas);
        // The masks are drawn after super.onDraw so that they cover the image's square corners.
        canvas.drawBitmap(topLeftBitmap, 0, 0, null);
        canvas.drawBitmap(topRightBitmap, getWidth() - cornerSize, 0, null);
        canvas.drawBitmap(bottomLeftBitmap, 0, getHeight() - cornerSize, null);
        canvas.drawBitmap(bottomRightBitmap, getWidth() - cornerSize, getHeight() - cornerSize, null);

        if (hasSvg) {
            // Example: a view 364 px wide with referenceWidth 182 gives 364/182/1.5 ≈ 1.333, so a
            // badgeSize of 92 becomes a badge about 122.7 px square.
            float scale = (float) getWidth() / referenceWidth / 1.5f;
            float left = getWidth() - badgeSize * scale;
            // Width is used for the vertical edge as well because onMeasure keeps the view square,
            // so the bottom edge sits at getWidth().
            float top = getWidth() - badgeSize * scale;
            float right = getWidth();
            float bottom = getWidth();

            badgeRect.set(left, top, right, bottom);
            canvas.drawRoundRect(badgeRect, cornerSize, cornerSize, cornerPaint);
            // These two squares fill the rounded bottom-left and top-right corners of the frame.
            // Only its top-left and bottom-right corners stay rounded.
            canvas.drawRect(left, bottom - cornerSize * 2, left + cornerSize * 2, bottom, cornerPaint);
            canvas.drawRect(right - cornerSize * 2, top, right, top + cornerSize * 2, cornerPaint);

            // The inner rectangle is inset by cornerSize on the left and top only. This leaves an
            // accent border on those two sides and none on the right or bottom.
            badgeRect.set(left + cornerSize, top + cornerSize, right, bottom);
            // badgeStrokePaint uses FILL style, so this paints a solid black rounded background
            // behind the bitmap.
            canvas.drawRoundRect(badgeRect, cornerSize, cornerSize, badgeStrokePaint);

            // Bitmap filtering smooths the scaled badge image. The filter stays set on this canvas
            // for the rest of the draw pass.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(svgBitmap, svgSrcRect, badgeRect, badgeStrokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec is read, and its size is used for both dimensions.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        hasImage = true;
        super.setImageBitmap(bm);
    }

    public void setSvgImageBitmap(Bitmap bm) {
        // Passing null hides the badge on the next draw. The previous svgBitmap reference is left
        // in place but is not drawn.
        if (bm == null) {
            hasSvg = false;
        } else {
            hasSvg = true;
            // The source rectangle covers the whole bitmap, so onDraw scales all of it into the
            // badge's inner rectangle.
            svgSrcRect.set(0, 0, bm.getWidth(), bm.getHeight());
            svgBitmap = bm;
        }

        invalidate();
    }
}
