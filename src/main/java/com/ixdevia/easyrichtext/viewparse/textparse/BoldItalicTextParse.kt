/*
 * Picks one text-style span per TextView by combining the bold flag from
 * RichTextLayout.LayoutParam with the italic flag of the view's typeface, and matches every view.
 */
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
        // Throws ClassCastException if the view's layout params are not
        // RichTextLayout.LayoutParam. For example, a bold textStyle with an italic typeface yields
        // StyleSpan(BOLD_ITALIC).
        val param = view.layoutParams as RichTextLayout.LayoutParam
        // Bold comes from the child's android:textStyle, italic from the view's typeface.
        val bold: Boolean = (param.textStyle and Typeface.BOLD) == Typeface.BOLD
        val italic: Boolean = view.typeface.isItalic
        if (italic && bold)
            return StyleSpan(Typeface.BOLD_ITALIC)
        if (bold)
            return StyleSpan(Typeface.BOLD)
        if (italic)
            return StyleSpan(Typeface.ITALIC)
        // When neither flag is set, a plain default TypefaceSpan is returned rather than no span.
        return TypefaceSpan("default")
    }

    override fun isMatching(view: TextView): Boolean {
        return true
    }
}
