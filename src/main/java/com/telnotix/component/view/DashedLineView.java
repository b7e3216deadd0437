/*
 * Custom view that draws one dashed line across its bounds. The line is horizontal when the
 * orientation value is 1 and vertical when it is 0. Its colour, dash length, gap and stroke width
 * come from XML attributes.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.cashier.R;

public class DashedLineView extends View {

    private Paint mPaint;

    private int lineColor = 0;

    private float lineWidth = 1;

    private float lineGap = 1;

    private int lineOriental;

    private float dashedLineStorke = 0;

    /**
     * Created from code, the fields keep their initial values: colour 0, which is fully
     * transparent, dash and gap 1, and orientation 0, which is vertical.
     */
    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their position in the dashedLineView styleable: 0 colour, 1 gap,
        // 2 orientation, 3 stroke, 4 dash length. The defaults are black, 3 px dash and gap,
        // horizontal, and stroke 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dashedLineView);

        lineColor = a.getColor(0, Color.BLACK);
        lineWidth = a.getDimension(4, 3);
        lineGap = a.getDimension(1, 3);
        lineOriental = a.getInteger(2, 1);
        dashedLineStorke = a.getDimension(3, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(lineColor);
        // A stroke width of 0 makes Paint draw a one-pixel hairline.
        mPaint.setStrokeWidth(dashedLineStorke);

        Path path = new Path();
        // Orientation values other than 1 and 0 leave the path empty, so nothing is drawn.
        if (lineOriental == 1) {
            // The path sits at (height - stroke) / 2; for example, height 10 and stroke 2 put the
            // line at y = 4.
            path.moveTo(0, (getHeight() - dashedLineStorke) / 2);
            path.lineTo(getWidth(), (getHeight() - dashedLineStorke) / 2);
        } else if (lineOriental == 0) {
            path.moveTo((getWidth() - dashedLineStorke) / 2, 0);
            path.lineTo((getWidth() - dashedLineStorke) / 2, getHeight());
        }

        // The dash, gap, dash, gap array with phase 0 repeats one on/off pattern along the whole
        // line; for example, 3 and 3 give 3 px dashes with 3 px gaps.
        DashPathEffect effect = new DashPathEffect(new float[]{lineWidth, lineGap, lineWidth, lineGap}, 0);
        mPaint.setPathEffect(effect);
        canvas.drawPath(path, mPaint);
    }
}
