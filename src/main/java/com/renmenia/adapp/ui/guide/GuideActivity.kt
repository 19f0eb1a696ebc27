/*
 * Steps through three intro pages held in one layout by switching their visibility, with one
 * indicator dot per page. currentPage is the only state. Next advances it and calls render(),
 * which shows the matching page, enlarges and highlights its dot, and relabels the button on the
 * last page. Next on the last page, or Skip at any time, leads to goMain().
 */
package com.renmenia.adapp.ui.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.renmenia.adapp.R
import com.renmenia.adapp.databinding.ActivityGuideBinding
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.util.PrivacyManager

/** 引导页：分页简介，完成或跳过后进入主页。 */
class GuideActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGuideBinding
    /**
     * Both arrays are indexed by currentPage. They must stay in the same order so each page lines
     * up with its dot.
     */
    private val pageIds = intArrayOf(R.id.page1, R.id.page2, R.id.page3)
    private val dotIds = intArrayOf(R.id.dot1, R.id.dot2, R.id.dot3)
    /**
     * Ranges over 0..2. It is not saved across recreation, so a rotation returns to the first
     * page.
     */
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content draws behind transparent system bars, with the gradient set on the window so
        // it shows through them. Setting the light-appearance flags to false gives light bar
        // icons.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        window.setBackgroundDrawableResource(R.drawable.bg_gradient_hero)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false

        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnNext.setOnClickListener {
            // Advances while below the last index (2). On the last page the same button leaves the
            // guide instead.
            if (currentPage < pageIds.size - 1) {
                currentPage += 1
                render()
            } else {
                goMain()
            }
        }
        binding.btnSkip.setOnClickListener {
            goMain()
        }
        render()
    }

    private fun render() {
        pageIds.forEachIndexed { index, id ->
            binding.root.findViewById<View>(id).visibility =
                if (index == currentPage) View.VISIBLE else View.GONE
        }
        dotIds.forEachIndexed { index, id ->
            binding.root.findViewById<View>(id).apply {
                val lp = layoutParams
                // The active dot is 10dp and the others are 8dp. At density 2.0 that gives 20px
                // and 16px.
                lp.width = dp(if (index == currentPage) 10 else 8)
                lp.height = dp(if (index == currentPage) 10 else 8)
                // Assigning layoutParams back is needed to request a new layout; only mutating the
                // object would not resize the dot.
                layoutParams = lp
                setBackgroundResource(
                    if (index == currentPage) R.drawable.bg_dot_guide_active
                    else R.drawable.bg_dot_guide
                )
            }
        }
        binding.btnNext.text = if (currentPage == pageIds.size - 1) {
            getString(R.string.guide_start)
        } else {
            getString(R.string.guide_next)
        }
    }

    /**
     * Calls PrivacyManager.markSplashSeen before opening MainActivity.
     */
    private fun goMain() {
        PrivacyManager.markSplashSeen(this)
        startActivity(Intent(this, MainActivity::class.java))
        // finish() removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    /**
     * The result is truncated toward zero. For example, 10dp at density 1.33 gives 13.3, which
     * becomes 13px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
