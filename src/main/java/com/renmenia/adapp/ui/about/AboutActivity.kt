/*
 * Shows the about screen from its view binding, and the back icon finishes the activity, returning
 * to whatever started it.
 */
package com.renmenia.adapp.ui.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renmenia.adapp.databinding.ActivityAboutBinding

/** 关于页 */
class AboutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
    }
}
