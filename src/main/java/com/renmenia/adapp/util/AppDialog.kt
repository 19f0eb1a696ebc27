package com.renmenia.adapp.util

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renmenia.adapp.R

/** 应用统一样式的提示 / 确认对话框（布局 dialog_app）。 */
object AppDialog {

    /** One OK button that only closes the dialog. */
    fun alert(ctx: Context, title: String, message: String, iconRes: Int) {
        val (dialog, view) = build(ctx, title, message, iconRes, true, null, null)
        view.findViewById<View>(R.id.btnDialogNegative).visibility = View.GONE
        dialog.show()
    }

    /** Cancel (and back, when cancelable) runs onCancel; OK runs onOk; both dismiss. */
    fun confirm(
        ctx: Context,
        title: String,
        message: String,
        iconRes: Int,
        okText: String = ctx.getString(R.string.confirm),
        cancelable: Boolean = true,
        onCancel: (() -> Unit)? = null,
        onOk: () -> Unit,
    ) {
        val (dialog, view) = build(ctx, title, message, iconRes, cancelable, onCancel, onOk)
        view.findViewById<TextView>(R.id.btnDialogPositive).text = okText
        dialog.show()
    }

    /** Like confirm, with the OK button styled as a destructive action. */
    fun confirmDanger(ctx: Context, title: String, message: String, dangerText: String, onOk: () -> Unit) {
        val (dialog, view) = build(ctx, title, message, R.drawable.ic_trash, true, null, onOk)
        view.findViewById<TextView>(R.id.btnDialogPositive).apply {
            text = dangerText
            setBackgroundResource(R.drawable.bg_btn_danger)
            setTextColor(ContextCompat.getColor(ctx, R.color.white))
        }
        dialog.show()
    }

    private fun build(
        ctx: Context, title: String, message: String, iconRes: Int, cancelable: Boolean,
        onCancel: (() -> Unit)?, onOk: (() -> Unit)?,
    ): Pair<Dialog, View> {
        val dialog = Dialog(ctx, R.style.Theme_CaiLing_Dialog)
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_app, null)
        view.findViewById<ImageView>(R.id.ivDialogIcon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.tvDialogTitle).text = title
        view.findViewById<TextView>(R.id.tvDialogMessage).text = message
        view.findViewById<View>(R.id.btnDialogNegative).setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }
        view.findViewById<View>(R.id.btnDialogPositive).setOnClickListener {
            dialog.dismiss()
            onOk?.invoke()
        }
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        dialog.setOnCancelListener { onCancel?.invoke() }
        dialog.window?.setLayout(
            (ctx.resources.displayMetrics.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return dialog to view
    }
}
