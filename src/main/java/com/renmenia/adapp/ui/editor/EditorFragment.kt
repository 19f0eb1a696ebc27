/*
 * Lets the user pick an audio file, mark a span of at most MAX_CLIP seconds with two seek bars,
 * play that span and record its name and length. For PCM WAV, load takes both the length and the
 * waveform peaks from parseWav; otherwise it takes only the length from platform metadata. preview
 * plays from the start bar while tick polls the position and stops at endMs. stopPreview runs on
 * every exit: tab hidden, pause, view destroyed, new file. save appends a record through
 * LibraryStore and showRecent redraws the list from it.
 */
package com.renmenia.adapp.ui.editor

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.renmenia.adapp.R
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.databinding.FragmentEditorBinding
import com.renmenia.adapp.databinding.ItemMineEntryBinding
import com.renmenia.adapp.ui.util.Formats
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/** 主 Tab：选择音频 -> 波形 + 起止滑杆选片段 -> 试听 / 保存为剪辑记录 */
class EditorFragment : Fragment() {

    private var _b: FragmentEditorBinding? = null
    /** Valid only between onCreateView and onDestroyView. */
    private val b get() = _b!!

    private var fileUri: Uri? = null
    private var fileName = ""
    /** Whole length of the picked file in seconds; the seek bars count seconds. */
    private var length = 0

    /**
     * Non-null exactly while a preview plays; the preview button toggles on it.
     */
    private var player: MediaPlayer? = null
    /**
     * Selection end in milliseconds, copied when preview starts: an end bar at 12 gives 12000.
     */
    private var endMs = 0
    private val handler = Handler(Looper.getMainLooper())
    /** Stops the preview once playback reaches the selection's end. */
    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            // Polling every 100 ms can overrun endMs by up to about that much before stopping.
            if (p.currentPosition >= endMs) stopPreview() else handler.postDelayed(this, 100)
        }
    }

    // Registered as a field: registration must happen before the fragment is started.
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) load(uri)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _b = FragmentEditorBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.pickCard.setOnClickListener { picker.launch("audio/*") }
        // Each bar drags the other so that start <= end and end - start <= MAX_CLIP.
        b.seekStart.setOnSeekBarChangeListener(onSeek { p ->
            b.seekEnd.progress = b.seekEnd.progress.coerceIn(p, p + MAX_CLIP)
        })
        // Example: with start at 5, dragging end to 40 forces start into 10..40, so it becomes 10.
        // Setting the other bar fires its listener too, but its range already holds, so the value
        // does not change again and the bars settle.
        b.seekEnd.setOnSeekBarChangeListener(onSeek { p ->
            b.seekStart.progress = b.seekStart.progress.coerceIn(p - MAX_CLIP, p)
        })
        b.btnPreview.setOnClickListener { if (player != null) stopPreview() else preview() }
        b.btnSave.setOnClickListener { save() }
        reset()
        showRecent()
    }

    /**
     * onProgressChanged ignores fromUser, so programmatic changes from load, reset and the other
     * bar also refresh the labels and waveform selection.
     */
    private fun onSeek(follow: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(s: SeekBar, p: Int, fromUser: Boolean) {
            follow(p)
            showSelection()
        }
        override fun onStartTrackingTouch(s: SeekBar) {}
        override fun onStopTrackingTouch(s: SeekBar) {}
    }

    private fun load(uri: Uri) {
        stopPreview()
        val ctx = requireContext()
        val wav = runCatching {
            // Reads the whole file into memory. A null stream, a read error, or bytes parseWav
            // rejects all give null.
            ctx.contentResolver.openInputStream(uri)!!.use { parseWav(it.readBytes()) }
        }.getOrNull()
        // Not a PCM WAV: only the length, from the platform's metadata.
        val seconds = wav?.first ?: runCatching {
            val r = MediaMetadataRetriever()
            try {
                r.setDataSource(ctx, uri)
                // Duration metadata is in milliseconds and integer division truncates, so 65432
                // becomes 65. A missing key throws and yields null.
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt() / 1000
            } finally {
                r.release()
            }
        }.getOrNull()
        if (seconds == null) {
            toast(R.string.editor_load_fail)
            reset()
            return
        }
        fileUri = uri
        // Display name from the provider, else the URI's last path segment, else an empty string.
        fileName = ctx.contentResolver
            .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty()
        length = seconds
        b.tvFileName.text = fileName
        b.tvFileMeta.text = getString(R.string.editor_total_fmt, Formats.duration(seconds))
        b.waveform.samples = wav?.second
        // max is raised before progress is set, because a SeekBar clamps progress to its max. The
        // max of 0 left by reset would otherwise cut the new end to 0.
        b.seekStart.max = seconds
        b.seekEnd.max = seconds
        b.seekStart.progress = 0
        // The first MAX_CLIP seconds, or the whole file when shorter: a 12-second file gives
        // 0..12.
        b.seekEnd.progress = minOf(seconds, MAX_CLIP)
        showSelection()
    }

    private fun reset() {
        fileUri = null
        fileName = ""
        length = 0
        b.tvFileName.setText(R.string.editor_empty)
        b.tvFileMeta.setText(R.string.editor_empty_sub)
        b.waveform.samples = null
        b.seekStart.progress = 0
        b.seekEnd.progress = 0
        b.seekStart.max = 0
        b.seekEnd.max = 0
        showSelection()
    }

    private fun showSelection() {
        val s = b.seekStart.progress
        val e = b.seekEnd.progress
        b.tvStart.text = Formats.duration(s)
        b.tvEnd.text = Formats.duration(e)
        b.tvClipLen.text = getString(R.string.editor_clip_len_fmt, Formats.duration(e - s))
        // At least 1, so an empty editor does not divide by zero. A start of 15 in a 60-second
        // file gives 0.25.
        val whole = maxOf(length, 1).toFloat()
        b.waveform.setSelection(s / whole, e / whole)
    }

    /** True when a file and a non-empty range are chosen; otherwise says which is missing. */
    private fun ready(): Boolean {
        if (fileUri == null) {
            toast(R.string.editor_save_empty)
            return false
        }
        if (b.seekEnd.progress <= b.seekStart.progress) {
            toast(R.string.editor_need_selection)
            return false
        }
        return true
    }

    private fun preview() {
        if (!ready()) return
        val mp = MediaPlayer()
        try {
            mp.setDataSource(requireContext(), fileUri!!)
            mp.prepare()
            // The bars count seconds while MediaPlayer wants milliseconds: a start of 5 becomes
            // 5000.
            mp.seekTo(b.seekStart.progress * 1000)
            mp.setOnCompletionListener { stopPreview() }
            mp.start()
            player = mp
            endMs = b.seekEnd.progress * 1000
            b.btnPreview.setText(R.string.editor_stop)
            handler.post(tick)
        } catch (_: Exception) {
            // player was never assigned, so the half-built player is released here and the button
            // keeps its preview label.
            runCatching { mp.release() }
            toast(R.string.editor_load_fail)
        }
    }

    private fun stopPreview() {
        // Removed first, so tick cannot run again on a released player.
        handler.removeCallbacks(tick)
        player?.apply {
            // stop and release each sit in their own runCatching, so a failing stop still lets
            // release run.
            runCatching { if (isPlaying) stop() }
            runCatching { release() }
        }
        player = null
        // Uses _b rather than b, so a call after the view is gone only clears the player.
        _b?.btnPreview?.setText(R.string.editor_preview)
    }

    private fun save() {
        if (!ready()) return
        // Example: bars at 5 and 20 store 15 seconds. Only the name, that length and the current
        // time are recorded.
        val seconds = b.seekEnd.progress - b.seekStart.progress
        LibraryStore.addEdit(
            requireContext(),
            LibraryStore.EditRecord(fileName, seconds, System.currentTimeMillis()),
        )
        toast(R.string.editor_saved)
        showRecent()
    }

    /** Recorded edits, newest first, or the empty line. */
    private fun showRecent() {
        b.recentList.removeAllViews()
        val edits = LibraryStore.edits(requireContext())
        if (edits.isEmpty()) {
            val tv = TextView(requireContext())
            tv.setText(R.string.editor_recent_empty)
            tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            b.recentList.addView(tv)
            return
        }
        for (e in edits) {
            val row = ItemMineEntryBinding.inflate(layoutInflater, b.recentList, true)
            row.ivIcon.setImageResource(R.drawable.ic_history)
            row.tvTitle.text = e.name
            row.tvValue.visibility = View.VISIBLE
            row.tvValue.text = Formats.duration(e.seconds)
        }
    }

    private fun toast(res: Int) = Toast.makeText(requireContext(), res, Toast.LENGTH_SHORT).show()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Leaving the tab stops the preview; coming back re-reads edits other tabs may have cleared.
        if (hidden) stopPreview() else showRecent()
    }

    override fun onPause() {
        super.onPause()
        stopPreview()
    }

    override fun onDestroyView() {
        stopPreview()
        super.onDestroyView()
        _b = null
    }

    companion object {
        /** Longest clip in seconds, as editor_max_hint states. */
        private const val MAX_CLIP = 30
        private const val BARS = 80

        /**
         * Length in whole seconds and BARS peak heights (0..1, scaled to the loudest) of a PCM WAV
         * file of 8 or 16 bits, read from its first channel; null when the bytes are not one.
         */
        private fun parseWav(bytes: ByteArray): Pair<Int, FloatArray>? {
            // A RIFF WAVE file starts with "RIFF", a 4-byte size and "WAVE"; chunks follow from
            // byte 12.
            if (bytes.size < 12 || String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF" ||
                String(bytes, 8, 4, Charsets.US_ASCII) != "WAVE") return null
            val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            var channels = 0
            var rate = 0
            var bits = 0
            var pos = 12
            // Each chunk is a 4-byte id, a little-endian 4-byte size and a body. The loop walks
            // the chunks until it reaches a data chunk or the end.
            while (pos + 8 <= bytes.size) {
                val id = String(bytes, pos, 4, Charsets.US_ASCII)
                val size = buf.getInt(pos + 4)
                val body = pos + 8
                if (size < 0) return null
                if (id == "fmt ") {
                    // Format code 1 is uncompressed PCM. Channels, sample rate and bits per sample
                    // sit at body offsets 2, 4 and 14.
                    if (buf.getShort(body).toInt() != 1) return null
                    channels = buf.getShort(body + 2).toInt()
                    rate = buf.getInt(body + 4)
                    bits = buf.getShort(body + 14).toInt()
                } else if (id == "data") {
                    val frameBytes = channels * bits / 8
                    // A data chunk before any fmt chunk leaves rate and channels at 0 and is
                    // rejected here.
                    if (rate <= 0 || frameBytes <= 0 || (bits != 8 && bits != 16)) return null
                    // Clamped to the bytes present, so a truncated file still parses. For example,
                    // stereo 16-bit gives 4-byte frames.
                    val frames = minOf(size, bytes.size - body) / frameBytes
                    val bars = FloatArray(BARS)
                    for (f in 0 until frames) {
                        val at = body + f * frameBytes
                        // 8-bit samples are unsigned around 128, 16-bit ones signed.
                        val v = if (bits == 16) abs(buf.getShort(at) / 32768f)
                        else abs(((bytes[at].toInt() and 0xFF) - 128) / 128f)
                        // Long arithmetic keeps f * BARS from overflowing on long files. With
                        // 44100 frames, frame 22050 goes to bar 40.
                        val i = (f.toLong() * BARS / frames).toInt()
                        if (v > bars[i]) bars[i] = v
                    }
                    val peak = bars.maxOrNull() ?: 0f
                    // Scales the loudest bar to 1; a silent or empty file keeps all zeros.
                    if (peak > 0f) for (i in bars.indices) bars[i] /= peak
                    // Whole seconds, truncated: 441000 frames at 44100 Hz give 10, and zero frames
                    // give 0.
                    return frames / rate to bars
                }
                // Chunk bodies are padded to an even length, so a size of 7 moves pos to body + 8.
                pos = body + size + (size and 1)
            }
            return null
        }
    }
}
