/*
 * Gives OutlineTextView's stroke pass the platform's plain white, so unlike the other variants no
 * colour resource is read.
 */
package com.telvevex.unison.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Text outlined in white.
 */
class OutlineTextViewWhite @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : OutlineTextView(context, attrs, defStyleAttr) {
    override val outlineColor: Int = Color.WHITE
}
