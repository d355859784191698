/*
 * Gives OutlineTextView's stroke pass the pink2 colour resource, resolved once from the
 * constructor's context when the view is created.
 */
package com.telvevex.unison.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.telvevex.unison.R

/**
 * Text outlined in pink.
 */
class OutlineTextViewPink @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : OutlineTextView(context, attrs, defStyleAttr) {
    override val outlineColor: Int = ContextCompat.getColor(context, R.color.pink2)
}
