package com.telvevex.unison.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text is drawn with an outline of one colour (the subclasses name it) under the
 * text's own colour.
 */
abstract class OutlineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    abstract val outlineColor: Int

    private val outlineWidth = 3 * resources.displayMetrics.density
    /**
     * Set while onDraw swaps the text colour, so the swap doesn't ask for another draw.
     */
    private var drawingOutline = false

    override fun invalidate() {
        if (!drawingOutline) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textColors: ColorStateList = textColors
        drawingOutline = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = outlineWidth
        setTextColor(outlineColor)
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(textColors)
        drawingOutline = false
        super.onDraw(canvas)
    }
}
