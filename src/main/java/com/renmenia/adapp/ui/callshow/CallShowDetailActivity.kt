/*
 * Shows one call-show entry, found by the id in the launching intent, with a looping zoom preview,
 * a favorite toggle, a row of similar entries and a button that makes it the active call show or
 * turns it off. Making it active needs the overlay permission and then the phone-state permission,
 * in that order. The entry waiting for them sits in pendingShow, and both the permission callback
 * and onResume read it to finish the job. The preview animators are built once, paused in onPause,
 * resumed in onResume and cancelled in onDestroy.
 */
package com.renmenia.adapp.ui.callshow

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.CallShow
import com.renmenia.adapp.data.CallShowData
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.databinding.ActivityCallshowDetailBinding
import com.renmenia.adapp.ui.util.ColorArt
import com.renmenia.adapp.util.AppDialog

class CallShowDetailActivity : AppCompatActivity() {

    /**
     * Key for the int id in the intent; when the extra is missing, onCreate reads it as -1.
     */
    companion object { const val EXTRA_ID = "extra_id" }

    private lateinit var binding: ActivityCallshowDetailBinding
    /**
     * Set only in onCreate after a successful lookup, so the handlers that read it return early
     * while it is null.
     */
    private var item: CallShow? = null

    /**
     * The show waiting for permissions: use() sets it, and it is cleared once the show is applied,
     * the permission is denied, or a permission dialog is cancelled.
     */
    private var pendingShow: CallShow? = null
    /**
     * Registered as a field, so it exists before the activity starts, as the result API requires.
     * A grant with a pending show applies that show; every other outcome drops the pending show
     * and shows a toast.
     */
    private val phonePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val pending = pendingShow
            if (granted && pending != null) {
                pendingShow = null
                applyShow(pending)
            } else {
                pendingShow = null
                Toast.makeText(this, R.string.callshow_permission_phone_denied, Toast.LENGTH_SHORT).show()
            }
        }

    // 预览图上的缩放动画(scaleX / scaleY 两个属性动画)
    private var playing = false
    /**
     * Holds the scaleX and scaleY animators. The list stays empty until the first startMotion, and
     * onResume uses that emptiness to spot the first display.
     */
    private val motions = mutableListOf<ObjectAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallshowDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra or an unknown id finishes the screen at once, so no listener or view
        // setup runs.
        val id = intent.getIntExtra(EXTRA_ID, -1)
        val data = CallShowData.byId(id)
        if (data == null) { finish(); return }
        item = data

        binding.btnBack.setOnClickListener { finish() }
        binding.btnFavTop.setOnClickListener { toggleFavorite() }
        binding.btnUse.setOnClickListener { use(data) }
        binding.previewBox.setOnClickListener { toggleMotion() }

        binding.tvRatio.text = getString(R.string.callshow_ratio_fmt, data.durationSec.toString())
        render(data)

        // Opening a similar entry starts a new detail screen and finishes this one, so the back
        // stack keeps a single detail screen.
        val similarAdapter = CallShowAdapter { s ->
            startActivity(
                Intent(this, CallShowDetailActivity::class.java)
                    .putExtra(EXTRA_ID, s.id)
            )
            finish()
        }
        binding.rvSimilar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSimilar.adapter = similarAdapter
        // Shows at most 4 other entries from the same category.
        similarAdapter.submit(CallShowData.sameCategory(data, limit = 4))
    }

    private fun render(data: CallShow) {
        // A value of 0 means the entry has no bundled art. The preview then falls back to a color
        // cover from the entry's mood, with 26dp corners.
        val art = CallShowArt.of(data.id)
        if (art != 0) {
            binding.ivPreview.setImageResource(art)
        } else {
            binding.ivPreview.setImageDrawable(null)
            ColorArt.applyCover(binding.previewBox, data.mood, radiusDp = 26f)
        }
        binding.tvShowTitle.text = data.title
        binding.tvAuthor.text = getString(R.string.ringtone_artist_fmt, data.author, data.category)
        binding.tvUses.text = getString(R.string.callshow_uses_fmt, data.uses.toString())
        binding.tvTag1.text = data.category
        val tag2 = data.tag
        // A null or blank tag hides the second tag chip instead of showing it empty.
        if (!tag2.isNullOrBlank()) {
            binding.tvTag2.visibility = View.VISIBLE
            binding.tvTag2.text = data.tag
        } else {
            binding.tvTag2.visibility = View.GONE
        }
        refreshFavorite()
        refreshUseButton(data)
    }

    /**
     * 预览图以 12 秒为周期在 1x 与 1.1x 之间往返缩放(REVERSE),无限循环。
     */
    private fun startMotion() {
        // Stops a second start while the preview is playing; the animators are only created when
        // the list is empty.
        if (playing) return
        if (motions.isEmpty()) {
            listOf("scaleX", "scaleY").forEach { prop ->
                val anim = ObjectAnimator.ofFloat(binding.ivPreview, prop, 1f, 1.1f).apply {
                    duration = 12_000L
                    repeatMode = ObjectAnimator.REVERSE
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                motions.add(anim)
            }
        }
        motions.forEach { it.start() }
        playing = true
        binding.tvPreviewHint.setText(R.string.callshow_preview_playing)
    }

    /**
     * 暂停缩放动画;再次点击预览会重新开始播放。
     */
    private fun stopMotion() {
        // Pauses but keeps the animators, so startMotion reuses them and does not add duplicates.
        motions.forEach { it.pause() }
        playing = false
        binding.tvPreviewHint.setText(R.string.callshow_preview_paused)
    }

    private fun toggleMotion() {
        if (playing) stopMotion() else startMotion()
    }

    private fun refreshFavorite() {
        val data = item ?: return
        val fav = LibraryStore.isFavorite(this, data.key)
        binding.btnFavTop.setImageResource(if (fav) R.drawable.ic_heart_fill else R.drawable.ic_heart)
        binding.btnFavTop.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this, if (fav) R.color.accent else R.color.text_primary
            )
        )
    }

    private fun refreshUseButton(data: CallShow) {
        val current = ActiveState.callShow(this)
        // The button reads as in use only when the active show has the same id as this entry.
        val using = current != null && current.id == data.id
        binding.btnUse.setText(if (using) R.string.callshow_using else R.string.callshow_set)
        binding.btnUse.setBackgroundResource(
            if (using) R.drawable.bg_btn_soft else R.drawable.bg_btn_primary
        )
        binding.btnUse.setTextColor(
            ContextCompat.getColor(
                this, if (using) R.color.primary_dark else R.color.white
            )
        )
    }

    private fun toggleFavorite() {
        val data = item ?: return
        // Returns true when the entry was added and false when it was removed, which picks the
        // toast.
        val added = LibraryStore.toggleFavorite(this, data.key)
        Toast.makeText(this, if (added) R.string.ringtone_fav_added else R.string.ringtone_fav_removed, Toast.LENGTH_SHORT).show()
        refreshFavorite()
    }

    private fun use(data: CallShow) {
        val current = ActiveState.callShow(this)
        // Tapping the button on the active show offers to turn it off instead of applying it
        // again.
        if (current != null && current.id == data.id) { confirmDisable(); return }

        // Stored before the checks, so the settings return or the permission callback can still
        // apply it. Overlay is checked first and phone state second, and each missing permission
        // stops the flow here.
        pendingShow = data
        if (!ActiveState.hasOverlay(this)) { askOverlayPermission(); return }
        if (!ActiveState.hasPhoneState(this)) { askPhonePermission(); return }
        // Both permissions are already held, so the show is applied right away and nothing stays
        // pending.
        pendingShow = null
        applyShow(data)
    }

    private fun applyShow(data: CallShow) {
        // The choice is saved first, then the overlay service starts with this id, then the button
        // changes to its in-use look.
        LibraryStore.setCurrentCallShow(this, data)
        CallShowOverlayService.start(this, data.id)
        Toast.makeText(this, R.string.callshow_set_done, Toast.LENGTH_SHORT).show()
        refreshUseButton(data)
    }

    /**
     * On confirm, stops the overlay service, clears the saved show and restores the button's set
     * look.
     */
    private fun confirmDisable() {
        val data = item ?: return
        AppDialog.confirm(
            ctx = this,
            title = getString(R.string.callshow_disable_title),
            message = getString(R.string.callshow_disable_msg),
            iconRes = R.drawable.ic_callshow,
            okText = getString(R.string.callshow_disable),
            onOk = {
                CallShowOverlayService.stop(this)
                LibraryStore.clearCurrentCallShow(this)
                Toast.makeText(this, R.string.callshow_disabled, Toast.LENGTH_SHORT).show()
                refreshUseButton(data)
            }
        )
    }

    private fun askOverlayPermission() {
        // The dialog cannot be dismissed by tapping outside it. Cancel drops the pending show, and
        // OK opens the system overlay settings for this package.
        AppDialog.confirm(
            ctx = this,
            title = getString(R.string.callshow_permission_overlay_title),
            message = getString(R.string.callshow_permission_overlay_sub),
            iconRes = R.drawable.ic_privacy,
            okText = getString(R.string.callshow_permission_action),
            cancelable = false,
            onCancel = { pendingShow = null },
            onOk = {
                runCatching {
                    // A failure to open settings is swallowed, and pendingShow stays set.
                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")))
                }
            }
        )
    }

    private fun askPhonePermission() {
        // OK launches the runtime request; phonePermission handles the result.
        AppDialog.confirm(
            ctx = this,
            title = getString(R.string.callshow_permission_phone_title),
            message = getString(R.string.callshow_permission_phone_sub),
            iconRes = R.drawable.ic_privacy,
            okText = getString(R.string.callshow_permission_action),
            cancelable = false,
            onCancel = { pendingShow = null },
            onOk = { phonePermission.launch(Manifest.permission.READ_PHONE_STATE) }
        )
    }

    override fun onResume() {
        super.onResume()
        val pending = pendingShow
        // After a return from overlay settings with the permission now granted, the flow goes on
        // to the phone check or applies the show. Without the overlay permission, the show stays
        // pending and no new prompt is shown.
        if (pending != null && ActiveState.hasOverlay(this)) {
            if (!ActiveState.hasPhoneState(this)) {
                askPhonePermission()
            } else {
                pendingShow = null
                applyShow(pending)
            }
        }
        // Refreshes the button on every resume, since the active show may have changed while this
        // screen was hidden.
        item?.let { refreshUseButton(it) }

        // 首次显示时自动开始播放;之后只恢复此前处于播放状态的动画。
        if (item != null && motions.isEmpty()) startMotion()
        else if (playing) motions.forEach { it.resume() }
    }

    override fun onPause() {
        super.onPause()
        // Pauses while the screen is hidden but leaves playing unchanged, so onResume resumes only
        // a preview that was playing.
        motions.forEach { it.pause() }
    }

    override fun onDestroy() {
        // Cancels and drops the animators before the activity is torn down, so none keep running
        // against the preview view.
        motions.forEach { it.cancel() }
        motions.clear()
        super.onDestroy()
    }
}
