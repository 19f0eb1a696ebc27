/*
 * Hosts the app's bottom-navigation tabs, each a fragment kept in the fragment manager under its
 * tag string and shown or hidden rather than replaced, so a tab keeps its state while another is
 * visible. Every tab change goes through the nav view's item-selected listener into switchTo. That
 * includes user taps, the public switchToX methods and the EXTRA_TAB intent extra. switchTo
 * creates a tab's fragment on first use, hides the others and stops preview playback when the tab
 * actually changes. Preview playback is also stopped in onStop, and the call-show overlay service
 * is synced in every onStart.
 */
package com.renmenia.adapp.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.renmenia.adapp.R
import com.renmenia.adapp.databinding.ActivityMainBinding
import com.renmenia.adapp.ui.callshow.CallShowFragment
import com.renmenia.adapp.ui.callshow.CallShowOverlayService
import com.renmenia.adapp.ui.editor.EditorFragment
import com.renmenia.adapp.ui.home.HomeFragment
import com.renmenia.adapp.ui.home.MineFragment
import com.renmenia.adapp.ui.player.PreviewPlayer
import com.renmenia.adapp.ui.ringtone.RingtoneFragment

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Tag of the tab shown last. It is null until the first switchTo and is not saved in the
     * Bundle, so after recreation it stays null until the next selection.
     */
    private var currentTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the nav bar by the navigation-bar inset height. Returning CONSUMED keeps these
        // insets from being passed on to its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNav) { v, insets ->
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, 0, 0, nav.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Runs only on a fresh start. After recreation the restored fragments keep their own shown
        // or hidden state instead of being forced back to home.
        if (savedInstanceState == null) switchTo(R.id.nav_home)
        // Setting selectedItemId triggers this listener, which is how every programmatic switch
        // reaches switchTo. Returning true marks the item as selected.
        binding.bottomNav.setOnItemSelectedListener { item ->
            switchTo(item.itemId)
            true
        }
        // Must run after the listener is installed, otherwise setting selectedItemId would move
        // the highlight without changing the fragment.
        handleTabExtra(intent)
    }

    private fun handleTabExtra(intent: Intent?) {
        // With no extra nothing happens, and an unrecognized value falls back to home.
        val tab = intent?.getStringExtra(EXTRA_TAB) ?: return
        val id = when (tab) {
            TAB_RINGTONE -> R.id.nav_ringtone
            TAB_CALLSHOW -> R.id.nav_callshow
            TAB_EDITOR -> R.id.nav_editor
            TAB_MINE -> R.id.nav_mine
            else -> R.id.nav_home
        }
        binding.bottomNav.selectedItemId = id
        // The extra is removed so the tab request is applied only once for this Intent.
        intent.removeExtra(EXTRA_TAB)
    }

    /**
     * Any id that is not a known tab maps to TAB_HOME, which matches newFragment's fallback, so
     * the tag and the fragment type always agree.
     */
    private fun tagOf(itemId: Int) = when (itemId) {
        R.id.nav_ringtone -> TAB_RINGTONE
        R.id.nav_callshow -> TAB_CALLSHOW
        R.id.nav_editor -> TAB_EDITOR
        R.id.nav_mine -> TAB_MINE
        else -> TAB_HOME
    }

    private fun switchTo(itemId: Int): Fragment {
        val tag = tagOf(itemId)
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        // An existing fragment is reused, so the tab keeps its view and state.
        var target = fm.findFragmentByTag(tag)
        if (target == null) {
            target = newFragment(itemId)
            tx.add(R.id.fragmentContainer, target, tag)
        }
        // Reselecting the current tab keeps playback running, while moving to a different tab, or
        // the first switch when currentTag is null, stops it.
        if (tag != currentTag) PreviewPlayer.stop()
        currentTag = tag
        // A fragment just added in this uncommitted transaction is not yet in fm.fragments, and
        // the identity check skips an existing target.
        for (f in fm.fragments) {
            if (f !== target && !f.isHidden) tx.hide(f)
        }
        tx.show(target)
        // Committed synchronously so the fragment is attached and visible by the time this
        // returns.
        tx.commitNow()
        return target
    }

    private fun newFragment(itemId: Int): Fragment = when (itemId) {
        R.id.nav_ringtone -> RingtoneFragment()
        R.id.nav_callshow -> CallShowFragment()
        R.id.nav_editor -> EditorFragment()
        R.id.nav_mine -> MineFragment()
        else -> HomeFragment()
    }

    /**
     * These set selectedItemId instead of calling switchTo directly, so the nav highlight and the
     * shown fragment stay in sync.
     */
    fun switchToHome() { binding.bottomNav.selectedItemId = R.id.nav_home }
    fun switchToRingtone() { binding.bottomNav.selectedItemId = R.id.nav_ringtone }
    fun switchToCallShow() { binding.bottomNav.selectedItemId = R.id.nav_callshow }
    fun switchToEditor() { binding.bottomNav.selectedItemId = R.id.nav_editor }
    fun switchToMine() { binding.bottomNav.selectedItemId = R.id.nav_mine }

    override fun onStop() {
        super.onStop()
        // Keeps preview audio from playing on while the activity is not visible.
        PreviewPlayer.stop()
    }

    override fun onStart() {
        super.onStart()
        CallShowOverlayService.sync(this)
    }

    companion object {
        /**
         * Intent extra key naming the tab to open, with TAB_* values as its accepted values, which
         * double as fragment tags.
         */
        const val EXTRA_TAB = "extra_tab"
        const val TAB_HOME = "home"
        const val TAB_RINGTONE = "ringtone"
        const val TAB_CALLSHOW = "callshow"
        const val TAB_EDITOR = "editor"
        const val TAB_MINE = "mine"
    }
}
