/*
 * Adds an UnderlineSpan only for views whose RichTextLayout.LayoutParam reports underline.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.UnderlineSpan
import android.widget.TextView

import com.ixdevia.easyrichtext.RichTextLayout
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

class UnderlineTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {
    override fun isMatching(view: TextView): Boolean {
        // Throws ClassCastException if the layout params are of any other type.
        val param = view.layoutParams as RichTextLayout.LayoutParam
        return param.isUnderline()
    }

    /**
     * The span takes no arguments, so the view is not read when building it.
     */
    override fun createSpan(view: TextView): UnderlineSpan {
        return UnderlineSpan()
    }

}
