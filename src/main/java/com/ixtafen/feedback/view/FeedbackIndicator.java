/*
 * Draws a three-step progress indicator, with a circle and label for each step and two connector
 * lines between them, laid out across the view's width at its vertical center. currentState sets
 * the look of each step: the step at that index is a larger outlined ring, lower indices are
 * filled circles with a white check, and higher ones are pale filled dots. The three paints are
 * shared, so each draw helper sets the color, width and text size it needs before drawing. Sizes
 * are fixed dp values scaled by screen density, colors can be set by styled attributes, and labels
 * come from string resources.
 */
package com.ixtafen.feedback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;

public class FeedbackIndicator extends View {
    public String[] labels;
    public float lineWidth;
    public float checkStrokeWidth;
    public float circleRadius;
    public float textSize;
    public float gapLeft;
    public float gapRight;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PointF center = new PointF();
    public final Path checkPath = new Path();
    public int primaryColor = 0xFF3F79FF;
    public int darkColor = 0xFF3532D3;
    public int secondaryColor = 0xFFEEEEFD;
    public int textSecondaryColor = 0xFF8789A8;
    public int textHintColor = 0xFFB8BBD1;
    /**
     * Index of the selected step; 0, 1 and 2 match the three labels, and the default of 1 selects
     * the middle one.
     */
    public int currentState = 1;

    public FeedbackIndicator(@NonNull Context context) {
        super(context);
        initFromContext(context, null);
    }

    public FeedbackIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromContext(context, attrs);
    }

    public FeedbackIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromContext(context, attrs);
    }

    public final void drawOption(Canvas canvas, float x, float y, String text, int position) {
        if (position == currentState) {
            drawSelectedOption(canvas, x, y, text);
        } else if (position < currentState) {
            drawCompletedOption(canvas, x, y, text);
        } else {
            drawPendingOption(canvas, x, y, text);
        }
    }

    public final void drawSelectedOption(Canvas canvas, float positionX, float positionY, String text) {
        strokePaint.setColor(primaryColor);
        strokePaint.setStrokeWidth(lineWidth * 1.3f);
        textPaint.setColor(textSecondaryColor);
        textPaint.setTextSize(textSize * 1.2f);

        // The ring radius of 0.54 times circleRadius is slightly larger than the 0.5 used for the
        // other dots, and the label sits lower to clear it and its larger text.
        canvas.drawCircle(positionX, positionY, 0.54f * circleRadius, strokePaint);
        canvas.drawText(text, positionX, positionY + circleRadius * 1.2f + textSize * 0.5f, textPaint);
    }

    public final void drawConnector(Canvas canvas, boolean highlight, float startX, float endX) {
        int color = highlight ? darkColor : secondaryColor;
        strokePaint.setColor(color);
        canvas.drawLine(startX, center.y, endX, center.y, strokePaint);
    }

    public final void drawConnectors(Canvas canvas) {
        strokePaint.setStrokeWidth(lineWidth);
        // left connector
        float leftStartX;
        float leftEndX;
        // With density 1, circleRadius 14 and a gap of 24, the first dot is centered at x = 31.
        // The line starts there, under the dot, when that step is completed, or at 38, on its
        // ring, when it is selected.
        boolean leftHighlight = currentState > 0;
        leftStartX = gapLeft + circleRadius * (currentState == 0 ? 1f : 0.5f);
        // The end stops 8.4 px short of the middle center when that step is the selected ring, and
        // otherwise 4.9 px short, under its 7 px dot.
        leftEndX = center.x - circleRadius * (currentState == 1 ? 0.6f : 0.35f);
        drawConnector(canvas, leftHighlight, leftStartX, leftEndX);
        // right connector
        float rightStartX;
        float rightEndX;
        boolean rightHighlight = currentState > 1;
        rightStartX = center.x + circleRadius * (currentState == 1 ? 0.6f : 0.35f);
        // center.x * 2 is the full width, since onDraw sets center before calling this; unless the
        // state is 2, the end lands on the third dot's center, width - 31 at density 1.
        rightEndX = center.x * 2 - circleRadius * (currentState == 2 ? 1f : 0.5f) - gapRight;
        drawConnector(canvas, rightHighlight, rightStartX, rightEndX);
    }

    public final void drawPendingOption(Canvas canvas, float positionX, float positionY, String text) {
        fillPaint.setColor(secondaryColor);
        textPaint.setColor(textHintColor);
        textPaint.setTextSize(textSize);

        canvas.drawCircle(positionX, positionY, circleRadius / 2, fillPaint);
        canvas.drawText(text, positionX, positionY + circleRadius + textSize * 0.5f, textPaint);
    }

    public final void drawCompletedOption(Canvas canvas, float positionX, float positionY, String text) {
        fillPaint.setColor(primaryColor);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(checkStrokeWidth);
        textPaint.setColor(textHintColor);
        textPaint.setTextSize(textSize);

        canvas.drawCircle(positionX, positionY, circleRadius / 2, fillPaint);

        canvas.save();
        // The check path lies in a square of side circleRadius whose corner is moved here to the
        // dot's top-left. With circleRadius 14 its points sit at (-3.5, 0), (-1.4, 2.45) and (3.5,
        // -1.4) from the dot's center.
        canvas.translate(positionX - circleRadius / 2, positionY - circleRadius / 2);
        canvas.drawPath(checkPath, strokePaint);
        canvas.restore();

        canvas.drawText(text, positionX, positionY + circleRadius + textSize * 0.5f, textPaint);
    }

    public final void initFromContext(@NonNull Context context, @Nullable AttributeSet attrs) {
        // dips
        float scale = context.getResources().getDisplayMetrics().density;
        lineWidth = 3 * scale;
        checkStrokeWidth = 2.5f * scale;
        circleRadius = 14 * scale;
        textSize = 9 * scale;
        gapLeft = gapRight = 24 * scale;
        // strings
        labels = new String[]{
                context.getString(R.string.feedback_option_general),
                context.getString(R.string.feedback_option_select),
                context.getString(R.string.feedback_option_submit)
        };
        // styled attributes
        readStyleAttributes(context, attrs);
        initPaints();
        // The check path is built last because it depends on the circleRadius computed above.
        initCheckPath();
    }

    @State
    public int getCurrentState() {
        return currentState;
    }

    public final void initCheckPath() {
        PointF dimen = new PointF(circleRadius / 2, circleRadius / 2);
        checkPath.moveTo(dimen.x * 0.5f, dimen.y); // starting point
        checkPath.lineTo(dimen.x * 0.8f, dimen.y * 1.35f); // mid point
        checkPath.lineTo(dimen.x * 1.5f, dimen.y * 0.8f); // ending point
    }

    public final void initPaints() {
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void readStyleAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Without attrs, as from the one-argument constructor, the default colors above stay in
        // place.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeedbackStyle);
        primaryColor = a.getColor(R.styleable.FeedbackStyle_feedbackPrimaryColor, primaryColor);
        secondaryColor = a.getColor(R.styleable.FeedbackStyle_feedbackSecondaryColor, secondaryColor);
        darkColor = a.getColor(R.styleable.FeedbackStyle_feedbackDarkColor, darkColor);
        textSecondaryColor = a.getColor(R.styleable.FeedbackStyle_feedbackTextSecondaryColor, textSecondaryColor);
        textHintColor = a.getColor(R.styleable.FeedbackStyle_feedbackTextHintColor, textHintColor);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        center.set(width / 2, height / 2);
        // Connectors are drawn before the steps so each circle covers the line ends, and after
        // center is set because they read it.
        drawConnectors(canvas);
        int left = 0;
        drawOption(canvas, left + circleRadius / 2 + gapLeft, center.y, labels[0], 0);
        drawOption(canvas, center.x, center.y, labels[1], 1);
        drawOption(canvas, width - circleRadius / 2 - gapRight, center.y, labels[2], 2);
    }

    public void setCurrentState(@State int newState) {
        // Any int is stored; a value of 3 or more draws all three steps as completed with both
        // lines highlighted.
        currentState = newState;
        postInvalidateOnAnimation();
    }
}
