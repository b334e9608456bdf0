/*
 * Copies each TextView's current text color into a ForegroundColorSpan, and every view matches.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * 字符颜色
 */
class ColorTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {
    override fun createSpan(view: TextView): ForegroundColorSpan {
        // currentTextColor is the color picked for the view's present drawable state, not the
        // whole ColorStateList.
        return ForegroundColorSpan(view.currentTextColor)
    }

    override fun isMatching(view: TextView): Boolean = true

}
