// Small working replacement for CircleProgress's DialProgress (not served by any registry): a
// 270-degree dial; the filled arc shows value/max and the value is written in the gap below.
// setColorPain(true) uses the day colours, false the night colours.
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a track arc, then a filled arc of 270 times value/max clamped to 0..1, with the value cut
 * to an int and drawn centred on the arc's bottom edge. For example, value 150 with max 100 fills
 * the whole arc but shows 150. Colours come only from setColorPain, and attrs go only to View.
 */
public class DialProgress extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxValue = 100;
    private float mValue;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 10 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mBgPaint, mArcPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(width);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(2 * width);
        setColorPain(true);
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setColorPain(boolean day) {
        mArcPaint.setColor(day ? Color.parseColor("#FF3D3D") : Color.WHITE);
        mTextPaint.setColor(mArcPaint.getColor());
        mBgPaint.setColor(day ? Color.parseColor("#33FF3D3D") : Color.parseColor("#33FFFFFF"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mBgPaint);
        float ratio = mMaxValue > 0 ? Math.max(0, Math.min(1, mValue / mMaxValue)) : 0;
        if (ratio > 0) {
            canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * ratio, false, mArcPaint);
        }
        canvas.drawText(String.valueOf((int) mValue), getWidth() / 2f, mRect.bottom, mTextPaint);
    }
}
