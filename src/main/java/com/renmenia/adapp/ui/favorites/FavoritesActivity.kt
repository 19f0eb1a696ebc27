/*
 * Shows the user's favorite ringtones or favorite call shows in one list, with two chips to switch
 * between them. render() does all the work: it restyles the chips, reloads both favorite lists
 * from LibraryStore, builds a new adapter for the selected kind, and shows either the list or an
 * empty-state box. onResume installs a PreviewPlayer state callback and re-renders, so changes
 * made on a detail screen appear on return. onPause stops playback and clears that callback, so
 * the two must stay paired. Tapping an item opens its detail screen, passing the item's id.
 */
package com.renmenia.adapp.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmenia.adapp.R
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.databinding.ActivityFavoritesBinding
import com.renmenia.adapp.ui.callshow.CallShowAdapter
import com.renmenia.adapp.ui.callshow.CallShowDetailActivity
import com.renmenia.adapp.ui.player.PreviewPlayer
import com.renmenia.adapp.ui.ringtone.RingtoneAdapter
import com.renmenia.adapp.ui.ringtone.RingtoneDetailActivity

class FavoritesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFavoritesBinding
    /**
     * True selects the ringtone tab. The flag is not written to savedInstanceState, so a recreated
     * screen starts on ringtones again.
     */
    private var showRingtones = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        // The chips only set the flag and call render(). A tap on the chip that is already
        // selected still rebuilds the list.
        binding.chipRingtone.setOnClickListener { showRingtones = true; render() }
        binding.chipCallshow.setOnClickListener { showRingtones = false; render() }

        // No adapter is set here. render() assigns one on every call, starting with the first call
        // from onResume.
        binding.rvFav.layoutManager = LinearLayoutManager(this)
    }

    override fun onDestroy() {
        PreviewPlayer.stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        PreviewPlayer.stop()
        // Clears the callback before the next screen takes it, so the player no longer refers to
        // this screen's views.
        PreviewPlayer.setOnStateChanged(null)
    }

    override fun onResume() {
        super.onResume()
        // The callback may run before render() has set an adapter, hence the safe call. Each run
        // redraws every row through notifyDataSetChanged.
        PreviewPlayer.setOnStateChanged { binding.rvFav.adapter?.notifyDataSetChanged() }
        render()
    }

    private fun render() {
        styleChip(binding.chipRingtone, showRingtones)
        styleChip(binding.chipCallshow, !showRingtones)

        // Both lists are loaded on every render, although only one of them is shown.
        val ringtones = LibraryStore.favoriteRingtones(this)
        val callshows = LibraryStore.favoriteCallShows(this)

        if (showRingtones) {
            // A fresh adapter is created on each render, so nothing from the previous adapter
            // carries over, including across tab switches.
            val adapter = RingtoneAdapter(false) { item ->
                startActivity(
                    Intent(this, RingtoneDetailActivity::class.java)
                        .putExtra(RingtoneDetailActivity.EXTRA_ID, item.id)
                )
            }
            binding.rvFav.adapter = adapter
            adapter.submit(ringtones)
            binding.tvEmpty.setText(R.string.fav_empty_ringtone)
            // The empty box and the list are always opposites: an empty list gives box VISIBLE and
            // list GONE.
            binding.emptyBox.visibility = if (ringtones.isEmpty()) View.VISIBLE else View.GONE
            binding.rvFav.visibility = if (ringtones.isEmpty()) View.GONE else View.VISIBLE
        } else {
            val adapter = CallShowAdapter { item ->
                startActivity(
                    Intent(this, CallShowDetailActivity::class.java)
                        .putExtra(CallShowDetailActivity.EXTRA_ID, item.id)
                )
            }
            binding.rvFav.adapter = adapter
            adapter.submit(callshows)
            binding.tvEmpty.setText(R.string.fav_empty_callshow)
            binding.emptyBox.visibility = if (callshows.isEmpty()) View.VISIBLE else View.GONE
            binding.rvFav.visibility = if (callshows.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun styleChip(chip: TextView, selected: Boolean) {
        chip.setBackgroundResource(if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip)
        chip.setTextColor(ContextCompat.getColor(this, if (selected) R.color.white else R.color.primary_dark))
    }
}
