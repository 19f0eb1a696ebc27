/*
 * Routes the app at launch. If privacy consent is stored and the guide has been seen, it goes
 * straight to MainActivity. With consent but no guide, it goes to GuideActivity after 600 ms.
 * Without consent, it shows a non-cancellable privacy dialog after 400 ms; agreeing records
 * consent and opens the guide, and declining closes the whole task. Delayed steps run on a
 * main-looper handler, and each one checks isFinishing/isDestroyed because the activity may be
 * gone before the post runs.
 */
package com.renmenia.adapp.ui.splash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.renmenia.adapp.R
import com.renmenia.adapp.databinding.ActivitySplashBinding
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.guide.GuideActivity
import com.renmenia.adapp.ui.web.WebViewActivity
import com.renmenia.adapp.util.PrivacyManager

/**
 * 启动页 + 隐私协议判断（自绘 Dialog，协议链接内嵌 WebView）。
 */
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private var privacyDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式：状态栏 / 导航栏透明，内容延伸到系统栏下
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // The gradient is set on the window so it shows beneath the transparent system bars.
        window.setBackgroundDrawableResource(R.drawable.bg_gradient_hero)
        androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).apply {
            // False requests light icons, which suit the dark gradient.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 已同意隐私协议
        if (PrivacyManager.isAgreed(this)) {
            // 引导页尚未看过时先进入引导页
            if (!PrivacyManager.isSplashSeen(this)) {
                handler.postDelayed({ goGuide() }, 600)
                // The return stops the goHome call below from also running.
                return
            }
            goHome()
            return
        }

        handler.postDelayed({ showPrivacyDialog() }, 400)
    }

    private fun showPrivacyDialog() {
        // The post can fire after the user has left or after a configuration change.
        if (isFinishing || isDestroyed) return

        val dialog = Dialog(this).apply {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        }
        val dialogView = layoutInflater.inflate(R.layout.dialog_privacy, null)
        dialog.setContentView(dialogView)
        // The user must press agree or disagree; neither back nor an outside tap closes the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Full width with content height, applied after the content is set.
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 点击链接用 WebView 打开对应协议页面
        dialogView.findViewById<android.widget.TextView>(R.id.tvAgreementLink).setOnClickListener {
            val title = getString(R.string.privacy_user_agreement)
            // Opens on top of the dialog without dismissing it, so returning shows the dialog
            // again.
            WebViewActivity.start(this, "https://agreement.example/#/userAgreement?productId=YOUR_PRODUCT_ID", title)
        }
        dialogView.findViewById<android.widget.TextView>(R.id.tvPrivacyLink).setOnClickListener {
            val title = getString(R.string.privacy_policy)
            WebViewActivity.start(this, "https://agreement.example/#/userPrivacy?productId=YOUR_PRODUCT_ID", title)
        }

        dialogView.findViewById<android.widget.TextView>(R.id.btnAgree).setOnClickListener {
            // Consent is saved before navigating so the next launch skips the dialog.
            PrivacyManager.setAgreed(this)
            dialog.dismiss()
            goGuide()
        }
        dialogView.findViewById<android.widget.TextView>(R.id.btnDisagree).setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity and those beneath it in the task;
            // finishAndRemoveTask also drops the task from recents.
            finishAffinity()
            finishAndRemoveTask()
        }

        // Kept so onDestroy can dismiss it if the activity dies while it is showing.
        privacyDialog = dialog
        dialog.show()
    }

    private fun goGuide() {
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this, GuideActivity::class.java))
        // Finishing keeps back from the next screen from returning to the splash.
        finish()
    }

    private fun goHome() {
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)  // 清除 handler 引用避免 Activity 泄漏
        privacyDialog?.dismiss()                   // 销毁 Activity 时防止 Dialog WindowLeak
    }

}
