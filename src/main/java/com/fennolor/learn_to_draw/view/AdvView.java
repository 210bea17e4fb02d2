/*
 * A view that reserves vertical room for an ad: its width follows the parent's spec and its height
 * comes from AdDimens. A styleable flag read at construction decides whether AppState.noAd may
 * collapse that room.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fennolor.learn_to_draw.R;

import app.ads.AdDimens;
import app.ads.AppState;

public class AdvView extends View {
    public boolean useSystemHeight = true;

    public AdvView(Context context) {
        this(context, null);
    }

    public AdvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Only the attribute at styleable index 0 is read, as a boolean defaulting to true; a missing
     * attribute leaves the field's true default in place.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvView, defStyleAttr, 0);
        if (a != null) {
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = a.getIndex(i);
                if (index == 0) {
                    useSystemHeight = a.getBoolean(index, true);
                }
            }
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Both conditions are needed to collapse to 1px: with useSystemHeight false, the full
        // AdDimens height stays even when noAd is set.
        if (AppState.noAd && useSystemHeight) {
            setMeasuredDimension(w, 1);
        } else {
            setMeasuredDimension(w, AdDimens.dimens.getHeight());
        }
    }
}
