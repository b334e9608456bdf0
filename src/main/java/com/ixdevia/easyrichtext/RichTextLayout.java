/*
 * A LinearLayout whose TextView children are read back as one styled string: getRichText appends
 * each child's text in child order and lays every span the given parser returns over that child's
 * stretch. The LayoutParams overrides give each child a LayoutParam, so a child inflated from XML
 * also has its android:textStyle read into its params.
 */
package com.ixdevia.easyrichtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevia.easyrichtext.viewparse.ITextParse;

/**
 * Holds TextViews side by side and joins their texts into one rich text, each piece with the spans
 * that a chain of parsers makes from its view.
 */
public class RichTextLayout extends LinearLayout {

    public RichTextLayout(Context context) {
        super(context);
    }

    public RichTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getRichText(ITextParse parse) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView view = (TextView) child;
            // Taken before the append so the spans cover only this child's text; with "ab" then
            // "cde", the second child's spans run from 2 to 5.
            int start = text.length();
            text.append(view.getText());
            for (Object span : parse.getSpans(view)) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a piece outside
                // that piece's spans.
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParam(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Params of another type keep only width and height here; margins, gravity and weight are
     * dropped.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParam(p.width, p.height);
    }

    /**
     * Anything else fails this check, so an added child's params are converted through
     * generateLayoutParams(p).
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParam;
    }

    public static class LayoutParam extends LinearLayout.LayoutParams {
        /** the child's android:textStyle (Typeface.BOLD, ITALIC or both) */
        public int textStyle;
        public boolean underline;
        public boolean strikethrough;

        public LayoutParam(int width, int height) {
            super(width, height);
        }

        public LayoutParam(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});
            // Falls back to 0, the normal style, when the attribute is absent.
            textStyle = a.getInt(0, 0);
            a.recycle();
        }

        public boolean isUnderline() {
            return underline;
        }

        public boolean isStrikethrough() {
            return strikethrough;
        }
    }
}
