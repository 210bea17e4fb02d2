/*
 * An image view that stretches its image to fill its bounds and, for bitmap drawables, takes its
 * height from the bitmap's aspect ratio at the width the parent gives. A styleable flag read at
 * construction chooses whether the bitmap is filtered when scaled.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennolor.learn_to_draw.R;

public class FitImageView extends AppCompatImageView {

    public boolean filterBitmap = false;

    public FitImageView(Context context) {
        this(context, null);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Only styleable index 0 is read, defaulting to no filtering; FIT_XY is set whatever the
     * attributes say.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitImageView, defStyleAttr, 0);
        if (a != null) {
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = a.getIndex(i);
                if (index == 0) {
                    filterBitmap = a.getBoolean(index, false);
                }
            }
            a.recycle();
        }
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                int w = MeasureSpec.getSize(widthMeasureSpec);
                Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                drawable.setFilterBitmap(filterBitmap);
                // Integer division truncates: width 300 with a 200x100 bitmap gives 300 * 100 /
                // 200 = 150. Other drawable types keep the measurement from super.
                int h = w * b.getHeight() / b.getWidth();
                setMeasuredDimension(w, h);
            }
        }
    }
}
