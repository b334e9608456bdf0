package com.ixdevia.easyrichtext.viewparse;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains parsers: the wrapped ones give their spans first, then this one adds its own when it matches.
 */
public abstract class AbsTextParseWrap implements ITextParse {
    private final ITextParse[] baseParse;

    public AbsTextParseWrap(ITextParse... baseParse) {
        this.baseParse = baseParse;
    }

    @Override
    public List<Object> getSpans(TextView view) {
        List<Object> spans = new ArrayList<>();
        for (ITextParse parse : baseParse) {
            spans.addAll(parse.getSpans(view));
        }
        if (isMatching(view)) {
            spans.add(createSpan(view));
        }
        return spans;
    }
}
