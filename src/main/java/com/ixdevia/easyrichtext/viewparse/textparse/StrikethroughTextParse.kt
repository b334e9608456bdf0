/*
 * Adds a StrikethroughSpan only for views whose RichTextLayout.LayoutParam reports strikethrough.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.StrikethroughSpan
import android.widget.TextView

import com.ixdevia.easyrichtext.RichTextLayout
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * 删除线
 */
class StrikethroughTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {
    override fun isMatching(view: TextView): Boolean {
        // The cast throws ClassCastException when the view's layout params are not
        // RichTextLayout.LayoutParam.
        val param = view.layoutParams as RichTextLayout.LayoutParam
        return param.isStrikethrough()
    }

    /**
     * The span carries no settings, so nothing from the view is read here.
     */
    override fun createSpan(view: TextView): StrikethroughSpan {
        return StrikethroughSpan()
    }
}
