/*
 * Measures itself as a square whose side is the smaller of the two spec sizes, e.g. specs of 1080
 * by 1600 give 1080 by 1080.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ShareImageView extends AppCompatImageView {
  public ShareImageView(Context context) {
    this(context, null);
  }

  public ShareImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The spec sizes are used whatever the spec mode, so an UNSPECIFIED spec contributes its raw
    // size.
    int length = Math.min(View.MeasureSpec.getSize(widthMeasureSpec),View.MeasureSpec.getSize(heightMeasureSpec));
    setMeasuredDimension(length,length);
  }
}
