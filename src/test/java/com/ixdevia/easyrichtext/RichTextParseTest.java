/*
 * Robolectric tests for the parsers that RichTextLayout.getRichText uses to join its child
 * TextViews into one Spanned. Each test puts TextViews in a layout, whose LayoutParams the tests
 * cast to RichTextLayout.LayoutParam, and sets a colour, size, flag, typeface, background or click
 * listener. It then checks a single parser's isMatching, getSpans or createSpan, or the spans and
 * offsets produced by a chained parse.
 */
package com.ixdevia.easyrichtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixdevia.easyrichtext.viewparse.ITextParse;
import com.ixdevia.easyrichtext.viewparse.common.ClickableSpanImpl;
import com.ixdevia.easyrichtext.viewparse.textparse.BackgroundTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.BoldItalicTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.ClickTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.ColorTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.StrikethroughTextParse;
import com.ixdevia.easyrichtext.viewparse.textparse.TextSizeParse;
import com.ixdevia.easyrichtext.viewparse.textparse.UnderlineTextParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Runs on the JVM with Robolectric's Android framework, so the views, spans and drawables are real
 * framework objects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a library: the app is not needed
@GraphicsMode(GraphicsMode.Mode.NATIVE) // typefaces keep their style only in native graphics
public class RichTextParseTest {
    /**
     * Context used for every view that the tests create.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adding the view to the layout gives it the layout params that the flag tests cast and edit.
     * Pieces are joined in the order they are added.
     */
    private TextView child(RichTextLayout layout, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        layout.addView(view);
        return view;
    }

    @Test
    public void chainGivesEachPieceTheSpansOfEveryParser() {
        RichTextLayout layout = new RichTextLayout(context);
        TextView red = child(layout, "red ");
        red.setTextColor(Color.RED);
        // Pixel units keep the size at exactly 30 whatever the density, which the AbsoluteSizeSpan
        // check relies on.
        red.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        TextView under = child(layout, "under");
        ((RichTextLayout.LayoutParam) under.getLayoutParams()).underline = true;

        // Parsers are chained through the constructor, and each piece must receive spans from all
        // three.
        ITextParse parse = new ColorTextParse(new TextSizeParse(), new UnderlineTextParse());
        Spanned text = (Spanned) layout.getRichText(parse);

        // Pieces are joined with no separator: "red " covers 0..4 and "under" covers 4..9.
        assertEquals("red under", text.toString());
        ForegroundColorSpan[] colors = text.getSpans(0, 4, ForegroundColorSpan.class);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        assertEquals(30, text.getSpans(0, 4, AbsoluteSizeSpan.class)[0].getSize());
        // Underline is applied only to the piece whose flag is set, so the first piece has none.
        assertEquals(0, text.getSpans(0, 4, UnderlineSpan.class).length);
        UnderlineSpan[] underline = text.getSpans(4, 9, UnderlineSpan.class);
        assertEquals(1, underline.length);
        // The underline starts exactly at the second piece's offset.
        assertEquals(4, text.getSpanStart(underline[0]));
    }

    @Test
    public void layoutFlagsDecideUnderlineAndStrikethrough() {
        RichTextLayout layout = new RichTextLayout(context);
        TextView view = child(layout, "x");
        RichTextLayout.LayoutParam param = (RichTextLayout.LayoutParam) view.getLayoutParams();
        // Both flags start false, so neither parser matches a fresh view.
        assertFalse(new UnderlineTextParse().isMatching(view));
        assertFalse(new StrikethroughTextParse().isMatching(view));
        param.underline = true;
        param.strikethrough = true;
        // getSpans is called directly after the flags are set, to check the type of span each
        // parser returns.
        assertTrue(new UnderlineTextParse().getSpans(view).get(0) instanceof UnderlineSpan);
        assertTrue(new StrikethroughTextParse().getSpans(view).get(0) instanceof StrikethroughSpan);
    }

    @Test
    public void boldComesFromTheLayoutParamAndItalicFromTheTypeface() {
        RichTextLayout layout = new RichTextLayout(context);
        TextView view = child(layout, "x");
        RichTextLayout.LayoutParam param = (RichTextLayout.LayoutParam) view.getLayoutParams();
        BoldItalicTextParse parse = new BoldItalicTextParse();

        // With no bold and no italic typeface, the parser yields a TypefaceSpan instead of a
        // StyleSpan.
        assertTrue(parse.createSpan(view) instanceof TypefaceSpan);
        param.textStyle = Typeface.BOLD;
        assertEquals(Typeface.BOLD, ((StyleSpan) parse.createSpan(view)).getStyle());
        // Italic is read from the view's typeface and combines with the param's bold into
        // BOLD_ITALIC.
        view.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        assertEquals(Typeface.BOLD_ITALIC, ((StyleSpan) parse.createSpan(view)).getStyle());
        param.textStyle = Typeface.NORMAL;
        // Clearing bold leaves italic in place, which shows that the two sources are read
        // independently.
        assertEquals(Typeface.ITALIC, ((StyleSpan) parse.createSpan(view)).getStyle());
    }

    @Test
    public void onlyPlainColourBackgroundsAndClickableViewsMatch() {
        TextView view = new TextView(context);
        BackgroundTextParse background = new BackgroundTextParse();
        // Neither no background nor a GradientDrawable counts as a plain colour, so both fail to
        // match.
        assertFalse(background.isMatching(view));
        view.setBackground(new GradientDrawable());
        assertFalse(background.isMatching(view));
        view.setBackgroundColor(Color.YELLOW);
        // setBackgroundColor installs a colour drawable, and its colour becomes the span's
        // background.
        List<Object> spans = background.getSpans(view);
        assertEquals(Color.YELLOW, ((BackgroundColorSpan) spans.get(0)).getBackgroundColor());

        ClickTextParse click = new ClickTextParse();
        // Without a click listener, ClickTextParse returns an empty list instead of a span.
        assertTrue(click.getSpans(view).isEmpty());
        // A one-element array lets the lambda record that the click happened.
        boolean[] clicked = {false};
        view.setOnClickListener(v -> clicked[0] = true);
        ((ClickableSpanImpl) click.getSpans(view).get(0)).onClick(view);
        // The span's onClick ran the view's own listener.
        assertTrue(clicked[0]);
    }
}
