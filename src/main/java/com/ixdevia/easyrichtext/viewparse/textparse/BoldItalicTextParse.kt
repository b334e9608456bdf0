package com.ixdevia.easyrichtext.viewparse.textparse

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.widget.TextView

import com.ixdevia.easyrichtext.RichTextLayout
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * 用于处理textStyle
 */
class BoldItalicTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {
    override fun createSpan(view: TextView): Any {
        val param = view.layoutParams as RichTextLayout.LayoutParam
        // Typeface.BOLD is 1, so the masked value equals 1 exactly when the bold bit is set.
        // Italic is read from the view's typeface instead.
        val paramBold: Boolean = (param.textStyle and Typeface.BOLD) == 1
        val paramItalic: Boolean = view.typeface.isItalic
        if (paramItalic && paramBold)
            return StyleSpan(Typeface.BOLD_ITALIC)
        if (paramBold)
            return StyleSpan(Typeface.BOLD)
        if (paramItalic)
            return StyleSpan(Typeface.ITALIC)
        // Plain text still gets a span, since isMatching always returns true.
        return TypefaceSpan("default")
    }

    override fun isMatching(view: TextView): Boolean {
        return true;
    }
}
