/*
 * Shows a screen with two entries, user agreement and privacy policy. Each entry opens
 * WebViewActivity on its document, titled with the same string as the row. The back icon finishes
 * the activity.
 */
package com.renmenia.adapp.ui.privacy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renmenia.adapp.R
import com.renmenia.adapp.databinding.ActivityPrivacyBinding
import com.renmenia.adapp.ui.web.WebViewActivity

class PrivacyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }

        // Entry icons / titles
        binding.entryAgreement.ivIcon.setImageResource(R.drawable.ic_about)
        // Row titles and web page titles come from the same string resources, so they always
        // match.
        binding.entryAgreement.tvTitle.text = getString(R.string.privacy_user_agreement)
        binding.entryPolicy.ivIcon.setImageResource(R.drawable.ic_privacy)
        binding.entryPolicy.tvTitle.text = getString(R.string.privacy_policy)

        // Each tap starts a new WebViewActivity with this activity as the launching context.
        binding.entryAgreement.root.setOnClickListener {
            WebViewActivity.start(
                this,
                "https://agreement.example/#/userAgreement?productId=YOUR_PRODUCT_ID",
                getString(R.string.privacy_user_agreement),
            )
        }
        binding.entryPolicy.root.setOnClickListener {
            WebViewActivity.start(
                this,
                "https://agreement.example/#/userPrivacy?productId=YOUR_PRODUCT_ID",
                getString(R.string.privacy_policy),
            )
        }
    }
}
