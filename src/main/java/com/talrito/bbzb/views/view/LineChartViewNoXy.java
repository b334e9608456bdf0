/*
 * Draws a filled line chart from string values and reports a chosen point. setData stores the
 * labels and values and counts the points; onDraw gives each point an x column and a y
 * interpolated between the y labels, then draws the fill, the line, the dots and the x labels.
 * setOnIndex, or a finished tap, selects a point, redraws with it enlarged and passes its index to
 * the DrinkImp listener.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Line chart of up to 7 points with a filled area and no drawn axes. The y labels (top to bottom,
 * e.g. {"90000","50000","10000","0"}) sit on evenly spaced rows and the scale is linear between
 * neighbouring rows. Indexes are 0-based: setOnIndex(6) and a tap on the 7th point both report 6.
 */
public class LineChartViewNoXy extends View {

    public interface DrinkImp {
        void drinkIndex(int index);
    }

    private String[] xLabels = new String[0];
    private String[] yAxis = new String[0];
    private String[] yValues = new String[0];
    /**
     * Number of leading non-null yValues; only these are drawn and selectable, while
     * yValues.length still sets the column width.
     */
    private int count;
    /**
     * A value of -1 means no point is highlighted; setData does not reset it.
     */
    private int selectIndex = -1;
    private DrinkImp drinkImp;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Display density, multiplied into every size so that strokes, radii and margins are in dp.
     */
    private final float dp;

    public LineChartViewNoXy(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * dp);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Color.parseColor throws IllegalArgumentException on a malformed string, here and in
        // every later setPaintColor call.
        setPaintColor("#FF3D3D", "#55FF3D3D");
    }

    public void setPaintColor(String line, String fill) {
        linePaint.setColor(Color.parseColor(line));
        dotPaint.setColor(Color.parseColor(line));
        fillPaint.setColor(Color.parseColor(fill));
        invalidate();
    }

    public void setDrink(DrinkImp drinkImp) {
        this.drinkImp = drinkImp;
    }

    /** Points are the leading non-null entries of yValues; xValues are not drawn. */
    public void setData(String[] xLabels, String[] yAxisLabels, String[] xValues, String[] yValues) {
        // The arrays are kept by reference, so later changes to them show on the next redraw.
        this.xLabels = xLabels;
        this.yAxis = yAxisLabels;
        this.yValues = yValues;
        count = 0;
        // Counting stops at the first null, so a null in the middle hides every later value.
        while (count < yValues.length && yValues[count] != null) {
            count++;
        }
        invalidate();
    }

    /** Highlights a point and reports it; an index with no point is ignored. */
    public void setOnIndex(int index) {
        if (index < 0 || index >= count) {
            return;
        }
        selectIndex = index;
        invalidate();
        if (drinkImp != null) {
            drinkImp.drinkIndex(index);
        }
    }

    /**
     * The view width is split evenly over every yValues entry, null or not, and the max avoids
     * dividing by zero on an empty array. For example, a width of 700 with 7 entries gives 100, so
     * point 2 sits at x 250.
     */
    private float slot() {
        return (float) getWidth() / Math.max(yValues.length, 1);
    }

    private float pointX(int i) {
        return slot() * (i + 0.5f);
    }

    private float top() {
        return 12 * dp;
    }

    /**
     * The 20 dp below this line hold the x labels, which are drawn 6 dp above the bottom edge.
     */
    private float bottom() {
        return getHeight() - 20 * dp;
    }

    /**
     * Uses the first label pair whose lower label is at or below v, assuming the labels descend.
     * With labels {90000,50000,10000,0} and v = 30000, k = 1 and part = (50000-30000)/40000 = 0.5,
     * so y = top + 1.5 rows. A value above the first label clamps to the top, and the last pair
     * clamps anything lower to the bottom.
     */
    private float pointY(String value) {
        float v = Float.parseFloat(value);
        // The value is parsed first, so a non-numeric string throws even when there is no scale.
        if (yAxis.length < 2) {
            return bottom();
        }
        float rowH = (bottom() - top()) / (yAxis.length - 1);
        for (int k = 0; k < yAxis.length - 1; k++) {
            float hi = Float.parseFloat(yAxis[k]);
            float lo = Float.parseFloat(yAxis[k + 1]);
            if (v >= lo || k == yAxis.length - 2) {
                // Equal neighbouring labels would divide by zero, so such a row puts the point on
                // its upper edge.
                float part = hi == lo ? 0 : (hi - Math.max(Math.min(v, hi), lo)) / (hi - lo);
                return top() + (k + part) * rowH;
            }
        }
        return bottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            float x = pointX(i);
            float y = pointY(yValues[i]);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        // The copy of the line is closed down to the bottom under the last and first points to
        // fill the area beneath the curve. The fill is drawn first so that the stroke stays on
        // top.
        Path fill = new Path(line);
        fill.lineTo(pointX(count - 1), bottom());
        fill.lineTo(pointX(0), bottom());
        fill.close();
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);

        for (int i = 0; i < count; i++) {
            float x = pointX(i);
            float y = pointY(yValues[i]);
            // The selected point gets a drop line to the bottom and a 6 dp dot; the others get 3
            // dp dots.
            if (i == selectIndex) {
                canvas.drawLine(x, y, x, bottom(), linePaint);
                canvas.drawCircle(x, y, 6 * dp, dotPaint);
            } else {
                canvas.drawCircle(x, y, 3 * dp, dotPaint);
            }
            // Missing or null x labels are skipped; each label is centred under its point by
            // textPaint's CENTER alignment.
            if (i < xLabels.length && xLabels[i] != null) {
                // "2021-05-01" is shown as "05-01"
                String label = xLabels[i].length() > 5 ? xLabels[i].substring(xLabels[i].length() - 5) : xLabels[i];
                canvas.drawText(label, x, getHeight() - 6 * dp, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture coming, so ACTION_UP arrives. The
        // column is clamped to 0..count-1, so a tap in an empty column right of the last point
        // selects the last point.
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
            int index = (int) (event.getX() / slot());
            setOnIndex(Math.max(0, Math.min(index, count - 1)));
        }
        return true;
    }
}
