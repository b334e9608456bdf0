/*
 * Turns a TextView's solid color background into a BackgroundColorSpan, passing any wrapped parses
 * on to AbsTextParseWrap.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.graphics.drawable.ColorDrawable
import android.text.style.BackgroundColorSpan
import android.widget.TextView

import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * 字背景
 */
class BackgroundTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {
    override fun isMatching(view: TextView): Boolean {
        return view.background is ColorDrawable
    }

    /**
     * Casts the background without a check, so it throws unless isMatching returned true for the
     * same view.
     */
    override fun createSpan(view: TextView): BackgroundColorSpan {
        val color = (view.background as ColorDrawable).color
        return BackgroundColorSpan(color)
    }


}
