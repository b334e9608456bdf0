/*
 * Turns each TextView's text size into an AbsoluteSizeSpan, and every view matches.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

class TextSizeParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {

    override fun createSpan(view: TextView): AbsoluteSizeSpan {
        // textSize is in pixels and toInt truncates, so 42.7px becomes 42. The one-argument
        // AbsoluteSizeSpan also reads the value as pixels.
        return AbsoluteSizeSpan(view.textSize.toInt())
    }

    override fun isMatching(view: TextView): Boolean {
        return true
    }

}
