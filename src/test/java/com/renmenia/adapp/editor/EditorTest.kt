/*
 * Drives the editor tab of MainActivity end to end under Robolectric: each test builds the
 * activity, switches the bottom navigation to the editor, answers the picker with a generated WAV
 * or a text file, moves the start and end seek bars, and presses save. Every helper that acts on
 * the UI then drains the main looper, so posted work and toasts have landed before anything is
 * asserted. A saved clip is checked in three places: LibraryStore, the recent list row, and the
 * edit count on the Mine tab.
 */
package com.renmenia.adapp.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmenia.adapp.R
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.editor.WaveformView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class EditorTest {

    /**
     * Runs everything queued on the paused main looper; without it, work that click handlers post
     * would not have run when the asserts read the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openTab(a: MainActivity, id: Int) {
        a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id
        idle()
    }

    private fun openEditor(): MainActivity {
        // setup() takes the activity through create, start and resume, so the views and bottom
        // navigation exist before the tab switch.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openTab(a, R.id.nav_editor)
        return a
    }

    /** A 16-bit mono 8 kHz PCM WAV sine of the given length, as a file:// Uri. */
    private fun wav(name: String, seconds: Int): Uri {
        // The header and body sizes come from rate: 5 s gives n = 40000 samples, 80000 data bytes,
        // a 44-byte header and a RIFF size field of 36 + 80000.
        val rate = 8000
        val n = rate * seconds
        val buf = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVE".toByteArray())
        // The fmt chunk holds length 16, format 1 (PCM) and one channel, then the sample rate, a
        // byte rate of rate * 2 and a block align of 2 for 16-bit mono, then 16 bits per sample.
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(n * 2)
        // Amplitude 20000 stays inside the signed 16-bit range, and the steady tone gives every
        // part of the file the same loudness.
        for (i in 0 until n) buf.putShort((sin(2 * PI * 440 * i / rate) * 20000).toInt().toShort())
        return file(name, buf.array())
    }

    private fun file(name: String, bytes: ByteArray): Uri {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        f.writeBytes(bytes)
        return Uri.fromFile(f)
    }

    /** Taps the pick card and answers the system picker as the host does. */
    private fun pick(a: MainActivity, uri: Uri) {
        a.findViewById<View>(R.id.pickCard).performClick()
        // Reading the request the pick card started, and checking its action and type, fixes the
        // picker contract the screen relies on.
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        assertEquals("audio/*", started.intent.type)
        // receiveResult delivers RESULT_OK to the request that was started, as if the system
        // picker had returned uri.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun seek(a: Activity, id: Int) = a.findViewById<SeekBar>(id)

    private fun save(a: Activity): String? {
        a.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The newest toast carries the save outcome; it is null if no toast was ever shown.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun pickShowsNameLengthAndWaveform() {
        val a = openEditor()
        pick(a, wav("tone.wav", 5))

        assertEquals("tone.wav", text(a, R.id.tvFileName))
        // A 5 s file is shown as "0:05".
        assertEquals(a.getString(R.string.editor_total_fmt, "0:05"), text(a, R.id.tvFileMeta))
        val samples = a.findViewById<WaveformView>(R.id.waveform).samples!!
        assertTrue(samples.size in 60..100 && samples.all { it > 0.9f && it <= 1f })
        // seekEnd.max equals the length in whole seconds, so the bars move in steps of one second.
        assertEquals(5, seek(a, R.id.seekEnd).max)
        assertEquals("0:05", text(a, R.id.tvEnd))
        assertEquals(a.getString(R.string.editor_clip_len_fmt, "0:05"), text(a, R.id.tvClipLen))
    }

    @Test
    fun selectAndSaveRecordsListsAndCountsInMine() {
        val a = openEditor()
        // Mine is created before the save, so its count must follow when the tab comes back.
        openTab(a, R.id.nav_mine)
        openTab(a, R.id.nav_editor)
        pick(a, wav("song.wav", 5))
        // Setting progress from code still fires the SeekBar listener, so the labels update
        // without a touch.
        seek(a, R.id.seekStart).progress = 1
        seek(a, R.id.seekEnd).progress = 4
        assertEquals("0:01", text(a, R.id.tvStart))
        assertEquals(a.getString(R.string.editor_clip_len_fmt, "0:03"), text(a, R.id.tvClipLen))

        assertEquals(a.getString(R.string.editor_saved), save(a))
        // single() fails unless exactly one edit was stored.
        val rec = LibraryStore.edits(a).single()
        // The clip runs from 1 s to 4 s, so 4 - 1 = 3 seconds is recorded.
        assertEquals("song.wav" to 3, rec.name to rec.seconds)
        val row = a.findViewById<LinearLayout>(R.id.recentList).getChildAt(0)
        assertEquals("song.wav", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("0:03", row.findViewById<TextView>(R.id.tvValue).text.toString())

        openTab(a, R.id.nav_mine)
        assertEquals("1", text(a, R.id.tvEditCount))
    }

    @Test
    fun refusesNoFileTooLongOrEmptySelectionAndUnreadableFile() {
        val a = openEditor()
        // Before any save, the recent list holds a single TextView placeholder instead of rows.
        val recent = a.findViewById<LinearLayout>(R.id.recentList).getChildAt(0) as TextView
        assertEquals(a.getString(R.string.editor_recent_empty), recent.text.toString())
        assertEquals(a.getString(R.string.editor_save_empty), save(a))

        // 40 s file: the clip starts at 30 s long at most, and each bar drags the other.
        pick(a, wav("long.wav", 40))
        // Only the first 30 s of the 40 s file are selected at first.
        assertEquals(30, seek(a, R.id.seekEnd).progress)
        seek(a, R.id.seekEnd).progress = 40
        // Moving the end to 40 drags the start to 40 - 30 = 10, so the selection never exceeds 30
        // s.
        assertEquals(10, seek(a, R.id.seekStart).progress)
        seek(a, R.id.seekStart).progress = 40
        // Pushing the start to 40 pushes the end to 40 as well, which leaves a zero-length
        // selection.
        assertEquals(40, seek(a, R.id.seekEnd).progress)
        assertEquals(a.getString(R.string.editor_need_selection), save(a))
        // The refused save wrote nothing to the store.
        assertTrue(LibraryStore.edits(a).isEmpty())

        // The text file cannot be decoded, so the editor drops the earlier file and goes back to
        // its empty state, and a later save reports that no file is loaded.
        pick(a, file("notes.txt", "not audio".toByteArray()))
        assertEquals(a.getString(R.string.editor_load_fail), ShadowToast.getTextOfLatestToast())
        assertEquals(a.getString(R.string.editor_empty), text(a, R.id.tvFileName))
        assertEquals(a.getString(R.string.editor_save_empty), save(a))
    }
}
