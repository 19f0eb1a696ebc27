package com.renmenia.adapp.ui.util

import android.graphics.drawable.GradientDrawable
import android.view.View

/** 按配色索引（mood）生成的圆角渐变封面。 */
object ColorArt {
    /** One start/end colour pair per mood; the data uses moods 0..5. */
    private val MOODS = arrayOf(
        intArrayOf(0xFF7C4DFF.toInt(), 0xFF3D1A9E.toInt()),
        intArrayOf(0xFF26C6DA.toInt(), 0xFF00695C.toInt()),
        intArrayOf(0xFFFF7043.toInt(), 0xFFB71C1C.toInt()),
        intArrayOf(0xFF66BB6A.toInt(), 0xFF1B5E20.toInt()),
        intArrayOf(0xFFEC407A.toInt(), 0xFF6A1B9A.toInt()),
        intArrayOf(0xFFFFCA28.toInt(), 0xFFE65100.toInt()),
    )

    fun applyCover(view: View, mood: Int, radiusDp: Float) {
        view.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, MOODS[mood.mod(MOODS.size)]).apply {
            cornerRadius = radiusDp * view.resources.displayMetrics.density
        }
    }
}
