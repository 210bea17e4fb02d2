/*
 * An image view behind an ad area. Its width follows the parent's measure spec, and its height is
 * the banner height from AdsHelper unless AppState.noAd is set, in which case it collapses.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.ads.AdsHelper;
import app.ads.AppState;

public class AdvBgView extends AppCompatImageView {

    public AdvBgView(Context context) {
        this(context, null);
    }

    public AdvBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // With ads off, the view is measured 1px high and also set GONE, so it takes no visible
        // room.
        if (AppState.noAd) {
            setMeasuredDimension(w, 1);
            setVisibility(View.GONE);
        } else {
            setMeasuredDimension(w, AdsHelper.getBannerHeight2());
        }
    }
}
