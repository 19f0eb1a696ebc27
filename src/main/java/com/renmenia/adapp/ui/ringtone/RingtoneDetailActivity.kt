/*
 * Shows one ringtone, looked up by the Int id in the launching intent, with its cover, details, a
 * preview button and a list of same-category picks. Setting it as the ringtone runs as a chain:
 * setAsRingtone checks the write-settings grant, continueApply checks storage permission, and
 * applyRingtone installs the audio and sets it as default off the main thread. pendingRingtone
 * carries the chosen item across a trip to system settings or the permission dialog, and onResume
 * or the permission callback picks the chain up again. PreviewPlayer's state listener is attached
 * in onResume and cleared in onPause, and it drives the play icon and a 250 ms progress ticker.
 */
package com.renmenia.adapp.ui.ringtone

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.data.Ringtone
import com.renmenia.adapp.data.RingtoneData
import com.renmenia.adapp.databinding.ActivityRingtoneDetailBinding
import com.renmenia.adapp.ui.player.PreviewPlayer
import com.renmenia.adapp.ui.util.ColorArt
import com.renmenia.adapp.ui.util.Formats
import com.renmenia.adapp.util.AppDialog
import com.renmenia.adapp.util.RingtoneInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chi tiết nhạc chuông: ảnh bìa, phát thử kèm tiến trình, thông tin, chia sẻ và
 * gợi ý cùng thể loại. "Đặt làm nhạc chuông" (hỏi quyền khi cần) và "Yêu thích".
 */
class RingtoneDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRingtoneDetailBinding
    private lateinit var similarAdapter: RingtoneAdapter
    private var item: Ringtone? = null
    /**
     * True while an install coroutine runs; it blocks a second tap and stops onResume from
     * restarting the chain mid-apply.
     */
    private var applying = false
    /**
     * Item waiting on a permission step; it is cleared when consumed, when the dialog is
     * cancelled, or in the permission callback.
     */
    private var pendingRingtone: Ringtone? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 250 ms; refreshPlayState removes it before posting, so at most one
     * copy is queued.
     */
    private val ticker = object : Runnable {
        override fun run() {
            refreshProgress()
            handler.postDelayed(this, 250)
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val storagePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val pending = pendingRingtone
            pendingRingtone = null
            // A grant with nothing pending does nothing; a denial only shows a toast.
            when {
                granted && pending != null -> applyRingtone(pending)
                !granted -> toast(R.string.ringtone_perm_denied)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRingtoneDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extra gives -1; if byId finds nothing the screen closes before any listener is
        // bound.
        val id = intent.getIntExtra(EXTRA_ID, -1)
        val data = RingtoneData.byId(id)
        if (data == null) { finish(); return }
        item = data

        binding.btnBack.setOnClickListener { finish() }
        binding.btnShare.setOnClickListener { share(data) }
        binding.btnShareIcon.setOnClickListener { share(data) }
        binding.btnPlayBig.setOnClickListener { PreviewPlayer.toggle(this, data.key, data.audioRes) }
        binding.btnFav.setOnClickListener { toggleFavorite() }
        binding.btnSetRingtone.setOnClickListener { setAsRingtone(data) }

        render(data)

        // Tapping a suggestion opens a new detail screen and finishes this one, so the back stack
        // does not grow per hop.
        similarAdapter = RingtoneAdapter(showRank = false) { next ->
            startActivity(Intent(this, RingtoneDetailActivity::class.java)
                .putExtra(EXTRA_ID, next.id))
            finish()
        }
        binding.rvSimilar.layoutManager = LinearLayoutManager(this)
        binding.rvSimilar.adapter = similarAdapter
        similarAdapter.submit(RingtoneData.sameCategory(data, limit = 4))
    }

    private fun render(data: Ringtone) {
        ColorArt.applyCover(binding.cover, data.mood, radiusDp = 28f)

        binding.tvSongTitle.text = data.title
        binding.tvArtist.text = getString(R.string.ringtone_artist_fmt, data.artist, data.category)
        // Falls back to the category when the tag is null.
        binding.tvTag.text = data.tag ?: data.category
        binding.tvTag.isVisible = true

        binding.tvInfoArtist.text = data.artist
        binding.tvInfoCategory.text = data.category
        binding.tvInfoDuration.text = Formats.duration(data.durationSec)
        binding.tvInfoHot.text = getString(R.string.ringtone_hot_fmt, data.heat.toString())
        binding.tvDur.text = Formats.duration(data.durationSec)

        refreshFavorite()
        refreshPlayState()
    }

    private fun refreshFavorite() {
        val data = item ?: return
        val fav = LibraryStore.isFavorite(this, data.key)
        binding.btnFav.setImageResource(
            if (fav) R.drawable.ic_heart_fill else R.drawable.ic_heart)
    }

    private fun refreshPlayState() {
        val data = item ?: return
        val playing = PreviewPlayer.isPlaying(data.key)
        binding.ivPlayIcon.setImageResource(
            if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        // Bar and position reset only when stopped; while playing, the ticker fills them in.
        if (!playing) {
            binding.progress.progress = 0
            binding.tvPos.text = Formats.duration(0)
        }
        handler.removeCallbacks(ticker)
        if (playing) handler.post(ticker)
    }

    private fun refreshProgress() {
        val data = item ?: return
        if (!PreviewPlayer.isPlaying(data.key)) return
        val pos = PreviewPlayer.positionMs()
        // Clamped to at least 1 so an unknown duration cannot divide by zero; pos 3000 and dur
        // 12000 give 25 percent and a position of 3 seconds.
        val dur = PreviewPlayer.durationMs().coerceAtLeast(1)
        binding.progress.progress = ((pos * 100) / dur).coerceIn(0, 100)
        binding.tvPos.text = Formats.duration(pos / 1000)
    }

    private fun toggleFavorite() {
        val data = item ?: return
        val nowFav = LibraryStore.toggleFavorite(this, data.key)
        toast(if (nowFav) R.string.ringtone_fav_added else R.string.ringtone_fav_removed)
        refreshFavorite()
    }

    // --- Đặt làm nhạc chuông ---

    private fun setAsRingtone(data: Ringtone) {
        // Write-settings is checked first; without it the item is stashed and the user is sent to
        // the system screen, and onResume continues on return.
        if (!ActiveState.ringtoneGranted(this)) {
            pendingRingtone = data
            askWriteSettings()
            return
        }
        continueApply(data)
    }

    private fun continueApply(data: Ringtone) {
        // Storage permission is the second gate; its result arrives in storagePermission.
        if (RingtoneInstaller.needsStoragePermission(this)) {
            pendingRingtone = data
            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        applyRingtone(data)
    }

    private fun applyRingtone(data: Ringtone) {
        // A resource id of 0 means there is no bundled audio, so a locked notice is shown instead
        // of installing.
        if (data.audioRes == 0) {
            AppDialog.alert(this,
                getString(R.string.ringtone_no_audio_title),
                getString(R.string.ringtone_no_audio_sub),
                R.drawable.ic_lock)
            return
        }
        // Ignores repeat calls while one apply is still in flight.
        if (applying) return
        applying = true
        binding.btnSetRingtone.isEnabled = false
        lifecycleScope.launch {
            val uri = withContext(Dispatchers.IO) {
                RingtoneInstaller.install(this@RingtoneDetailActivity, data.audioRes, data.id)
            }
            // The default is only set when install returned a uri; a null uri counts as failure.
            val ok = when {
                uri == null -> false
                else -> withContext(Dispatchers.IO) {
                    RingtoneInstaller.setAsDefaultRingtone(this@RingtoneDetailActivity, uri)
                }
            }
            // The button is re-enabled on both success and failure.
            applying = false
            binding.btnSetRingtone.isEnabled = true
            if (ok) {
                // The current ringtone is recorded only after the system default was set.
                LibraryStore.setCurrentRingtone(this@RingtoneDetailActivity, data)
                toast(R.string.ringtone_set_done)
            } else {
                toast(R.string.ringtone_set_fail)
            }
        }
    }

    private fun askWriteSettings() {
        AppDialog.confirm(this,
            title = getString(R.string.ringtone_perm_title),
            message = getString(R.string.ringtone_perm_message),
            iconRes = R.drawable.ic_lock,
            okText = getString(R.string.callshow_permission_action),
            onCancel = { pendingRingtone = null },
            onOk = {
                runCatching {
                    // Any exception from opening the settings screen is dropped, leaving
                    // pendingRingtone set for the next resume.
                    startActivity(
                        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:$packageName")))
                }
            })
    }

    private fun share(data: Ringtone) {
        val text = getString(R.string.home_play_fmt, "${getString(R.string.app_name)} · ${data.title}")
        runCatching {
            // Share failures, such as no app handling the chooser, are swallowed silently.
            startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                }, getString(R.string.share)))
        }
    }

    private fun toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).show()

    override fun onResume() {
        super.onResume()
        // Re-attached on every resume because onPause clears it.
        PreviewPlayer.setOnStateChanged { refreshPlayState() }
        val pending = pendingRingtone
        // Resumes after returning from settings with the grant; continueApply may still ask for
        // storage permission.
        if (pending != null && !applying && ActiveState.ringtoneGranted(this)) {
            pendingRingtone = null
            continueApply(pending)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops any preview, so playback never outlives it.
        PreviewPlayer.stop()
        handler.removeCallbacks(ticker)
        // The listener is cleared here, before the next screen takes it, so PreviewPlayer no
        // longer calls back into this activity.
        PreviewPlayer.setOnStateChanged(null)
    }

    override fun onDestroy() {
        // Clears every pending callback, including the ticker, before teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Key for the Int id extra read in onCreate.
     */
    companion object { const val EXTRA_ID = "extra_id" }
}
