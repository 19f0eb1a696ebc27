package com.renmenia.adapp.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renmenia.adapp.R

/** 把文本中的协议名变成可点击链接。 */
object AgreementSpan {

    /** Each label found in text becomes a link running its action; a missing label is skipped. */
    fun apply(textView: TextView, text: String, links: List<Pair<String, () -> Unit>>) {
        val color = ContextCompat.getColor(textView.context, R.color.primary)
        val span = SpannableString(text)
        links.forEach { (label, action) ->
            val start = text.indexOf(label)
            if (start < 0) return@forEach
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = action()
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = span
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
