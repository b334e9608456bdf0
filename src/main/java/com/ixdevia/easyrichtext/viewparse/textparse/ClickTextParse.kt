/*
 * Builds a ClickableSpanImpl for TextViews that have a click listener and hands the view itself to
 * the span.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.widget.TextView

import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse
import com.ixdevia.easyrichtext.viewparse.common.ClickableSpanImpl

class ClickTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {
    /**
     * Views without any OnClickListener do not match, so they get no clickable span.
     */
    override fun isMatching(view: TextView): Boolean {
        return view.hasOnClickListeners()
    }

    override fun createSpan(view: TextView): ClickableSpanImpl {
        return ClickableSpanImpl(view)
    }
}
