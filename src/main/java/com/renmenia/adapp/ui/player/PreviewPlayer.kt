/*
 * Keeps at most one MediaPlayer alive for previewing tones, tagged with a caller-chosen key.
 * toggle stops any current preview, then prepares a looping player from a bundled resource id or a
 * default system tone. stop releases it and clears the key. The listener fires after each
 * successful start and after each stop that ended playback. progress, positionMs and durationMs
 * read the live player and fall back to 0 when idle or on error.
 */
package com.renmenia.adapp.ui.player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri

/** Single-instance ringtone preview player (plays Ringtone.audioRes or a system default tone). */
object PreviewPlayer {
    private var player: MediaPlayer? = null

    /**
     * Set only after start succeeds, so a failed prepare leaves it null and isPlaying false for
     * every key.
     */
    var playingKey: String? = null
        private set

    /** Fired (no args) whenever playback starts or stops. */
    private var onStateChanged: (() -> Unit)? = null

    fun setOnStateChanged(listener: (() -> Unit)?) { onStateChanged = listener }

    fun isPlaying(key: String) = playingKey == key

    /**
     * Tries the ringtone, then notification, then alarm defaults, returning the first non-null
     * Uri.
     */
    private fun fallbackUri(): Uri? =
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

    /**
     * Calling with the key already playing acts as a pause; any other key replaces the current
     * preview.
     */
    fun toggle(context: Context, key: String, audioRes: Int = 0) {
        if (playingKey == key) {
            stop()
            return
        }
        // Releases the previous player first so two previews never overlap.
        stop()
        val app = context.applicationContext
        val mp = MediaPlayer()
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            // An audioRes of 0 means no bundled audio and selects the system fallback tone.
            if (audioRes != 0) {
                mp.setDataSource(app, Uri.parse("android.resource://${app.packageName}/$audioRes"))
            } else {
                val uri = fallbackUri() ?: return  // nothing to preview
                mp.setDataSource(app, uri)
            }
            mp.isLooping = true
            // prepare runs synchronously, so player and playingKey are set only once the source
            // has loaded; any exception lands in the catch, which releases mp while the fields
            // stay cleared by the earlier stop.
            mp.prepare()
            mp.start()
            player = mp
            playingKey = key
            onStateChanged?.invoke()
        } catch (_: Exception) {
            runCatching { mp.release() }
        }
    }

    /** 0f..1f playback fraction of the currently playing track (0 when idle). */
    fun progress(): Float = runCatching {
        val p = player ?: return 0f
        val d = p.duration
        // For example, 1500 ms into a 6000 ms track gives 0.25; a zero or unknown duration yields
        // 0.
        if (d <= 0) 0f else (p.currentPosition.toFloat() / d.toFloat()).coerceIn(0f, 1f)
    }.getOrDefault(0f)

    fun positionMs(): Int = runCatching { player?.currentPosition ?: 0 }.getOrDefault(0)

    fun durationMs(): Int = runCatching { player?.duration ?: 0 }.getOrDefault(0)

    fun stop() {
        // Captured before clearing so the listener fires only when something was actually playing.
        val wasPlaying = playingKey != null
        player?.apply {
            runCatching { if (isPlaying) stop() }
            runCatching { release() }
        }
        player = null
        playingKey = null
        if (wasPlaying) onStateChanged?.invoke()
    }
}
