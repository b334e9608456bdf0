/*
 * Keeps a private TextView that is not attached to any parent in step with this one and draws it
 * as an outline before the normal text. Layout params, text, measure and layout are forwarded to
 * it by hand because it is not a child view, and its paint is restyled on every draw.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrito.bbzb.R;

/**
 * Text drawn twice: a copy outlined with an 8-pixel stroke in colorPrimaryDark goes underneath,
 * then the normal text on top, so the outline shows around it.
 */
public class StrokeTextView extends AppCompatTextView {
    private TextView backGroundText = null;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backGroundText = new TextView(context, attrs, defStyleAttr);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public StrokeTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        backGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        CharSequence cs = backGroundText.getText();
        // The copy's text is updated only when it differs, and a redraw is requested so the
        // outline matches the new text.
        if (cs == null || !cs.equals(getText())) {
            backGroundText.setText(getText());
            postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The copy gets the same bounds so both texts are drawn at the same position.
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restyling on each draw keeps the outline's gravity in step with any later setGravity
        // call on this view.
        init();
        backGroundText.draw(canvas);

        super.onDraw(canvas);
    }

    public void init() {
        backGroundText.getPaint().setStrokeWidth(8f); // 设置描边宽度
        backGroundText.getPaint().setStyle(Paint.Style.STROKE);
        backGroundText.setTextColor(getResources().getColor(R.color.colorPrimaryDark)); // 描边颜色
        backGroundText.setGravity(getGravity());
    }
}
