package com.ixdevia.easyrichtext.viewparse;

import android.widget.TextView;

import java.util.List;

/**
 * Turns one TextView of a RichTextLayout into a span.
 */
public interface ITextParse {
    boolean isMatching(TextView view);

    Object createSpan(TextView view);

    /**
     * The spans of this parser and of every parser it wraps, for one view.
     */
    List<Object> getSpans(TextView view);
}
