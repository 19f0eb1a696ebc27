package com.renmenia.adapp.ui.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renmenia.adapp.R

/** 剪辑页波形：振幅条 + 选区高亮；没有音频时只画背景 */
class WaveformView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Bar heights, 0..1 each; null means no audio. */
    var samples: FloatArray? = null
        set(value) { field = value; invalidate() }

    private var selStart = 0f
    private var selEnd = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val onColor = ContextCompat.getColor(context, R.color.primary)
    private val offColor = ContextCompat.getColor(context, R.color.icon_muted)
    private val softColor = ContextCompat.getColor(context, R.color.primary_soft)

    /** Start and end as fractions 0..1 of the whole length. */
    fun setSelection(start: Float, end: Float) {
        selStart = start
        selEnd = end
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = samples ?: return
        if (data.isEmpty()) return
        val w = width.toFloat()
        val h = height.toFloat()
        paint.color = softColor
        canvas.drawRect(selStart * w, 0f, selEnd * w, h, paint)
        // Each bar takes two thirds of its slot, centred vertically; a silent bar keeps 1 px.
        val slot = w / data.size
        for (i in data.indices) {
            val mid = (i + 0.5f) / data.size
            paint.color = if (mid in selStart..selEnd) onColor else offColor
            val half = maxOf(data[i] * h * 0.45f, 0.5f)
            val left = i * slot + slot / 6
            canvas.drawRect(left, h / 2 - half, left + slot * 2 / 3, h / 2 + half, paint)
        }
    }
}
