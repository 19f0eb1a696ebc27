/*
 * Covers browsing, preview playback, favourites and setting a ringtone across the home and
 * ringtone tabs and the detail and favourites screens. ShadowMediaPlayer reports every source as
 * 10 s long so preview progress can be checked, and because PreviewPlayer holds its state for the
 * whole process it is stopped after each test. Screen changes are driven by hand through
 * ActivityController calls, so each test decides which activity is paused, stopped, restarted or
 * destroyed, in the order Android would use. FakeMediaStore records what the app writes to
 * MediaStore, so the set-ringtone test can compare the MIME type and the bytes.
 */
package com.renmenia.adapp.ringtone

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmenia.adapp.R
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.favorites.FavoritesActivity
import com.renmenia.adapp.ui.player.PreviewPlayer
import com.renmenia.adapp.ui.ringtone.RingtoneDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Stand-in for the host's MediaStore, which Robolectric lacks: each row's type, and its bytes in a temp file. */
class FakeMediaStore : ContentProvider() {
    /**
     * Index i holds the MIME type of row i + 1; types and files grow together, one entry for each
     * insert.
     */
    val types = mutableListOf<String?>()
    val files = mutableListOf<File>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        types += values?.getAsString(MediaStore.MediaColumns.MIME_TYPE)
        // Every inserted row gets its own temp file to receive its bytes.
        val f = File.createTempFile("media", ".m4a").also { files += it }
        // The row id is the new list size, so the first insert returns .../1, which is the Uri the
        // set-ringtone test expects in Settings.
        return ContentUris.withAppendedId(uri, types.size.toLong()).also {
            // Registers the output stream for the new Uri, so openOutputStream on it writes into
            // the row's temp file.
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(f) }
        }
    }
    /**
     * Turns the row id back into a list index; an unknown id gives null.
     */
    override fun getType(uri: Uri) = types.getOrNull(uri.lastPathSegment!!.toInt() - 1)
    /**
     * Nothing is queryable, and updates and deletes report zero rows changed.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class RingtoneTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * MediaInfo(10_000, 0) gives every source a 10000 ms duration and no preparation delay.
     */
    @Before fun media() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }

    /**
     * Stops the shared player so a playing preview does not leak into the next test.
     */
    @After fun quiet() = PreviewPlayer.stop()

    /**
     * Each drain also moves the clock 20 ms ahead, so short delayed posts run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    private fun main(i: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, i).setup().get()
    private fun tab(a: MainActivity, id: Int) { a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id; idle() }
    /**
     * !! fails if the fragment with that tag was never added.
     */
    private fun frag(a: AppCompatActivity, tag: String) = a.supportFragmentManager.findFragmentByTag(tag)!!
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out; !! turns that
     * into a failure.
     */
    private fun row(a: Activity, rv: Int, pos: Int) = a.findViewById<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)!!.itemView
    /**
     * Drawables are compared by the resource id they were created from.
     */
    private fun icon(v: View, id: Int) = shadowOf(v.findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * Builds the screen that a started from its intent.
     */
    private fun <T : Activity> next(a: Activity, c: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(c, shadowOf(a).nextStartedActivity).setup()
    private fun ringtoneTab() = main().also { tab(it, R.id.nav_ringtone) }
    private fun count(a: Activity) = a.findViewById<TextView>(R.id.tvCount).text.toString()
    /**
     * The assertions pair the number of matching ringtones with the number of group headers they
     * are listed under.
     */
    private fun counted(n: Int, c: Int) = app.getString(R.string.ringtone_count_fmt, n, c)
    private fun search(a: Activity, s: String) { a.findViewById<EditText>(R.id.etSearch).setText(s); idle() }
    /**
     * Sets the app-op the screen checks before it writes system settings.
     */
    private fun setWrite(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, mode)

    @Test fun tabsKeepFragmentsExtraAndQuickActionsSwitch() {
        val a = main()
        val home = frag(a, "home")
        tab(a, R.id.nav_ringtone)
        assertTrue(home.isHidden); assertFalse(frag(a, "ringtone").isHidden)
        tab(a, R.id.nav_home)
        // The same home instance is shown again: switching tabs hides and shows fragments instead
        // of recreating them.
        assertTrue(home === frag(a, "home") && !home.isHidden && frag(a, "ringtone").isHidden)
        // The first quick action switches the bottom navigation to the ringtone tab.
        a.findViewById<LinearLayout>(R.id.quickRow).getChildAt(0).performClick(); idle()
        assertEquals(R.id.nav_ringtone, a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        // EXTRA_TAB picks the starting tab, and only that tab's fragment is visible.
        val m = main(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_MINE))
        assertEquals(R.id.nav_mine, m.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        assertFalse(frag(m, "mine").isHidden); assertTrue(frag(m, "home").isHidden)
        val h = main(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_HOME))
        // Starting on home creates only the home fragment; the other tabs are added on their first
        // visit.
        assertEquals(1, h.supportFragmentManager.fragments.size)
    }

    @Test fun homeShowsTopFiveHotRankedAndNoneHero() {
        val a = main()
        assertEquals(app.getString(R.string.home_hero_none), a.findViewById<TextView>(R.id.tvHeroTitle).text)
        assertEquals(app.getString(R.string.home_hero_ringtone_unset), a.findViewById<TextView>(R.id.tvHeroRingtone).text)
        val titles = listOf("老板来电话了", "老唱片", "接电话呀", "过年好", "峡谷集结")
        assertEquals(5, a.findViewById<RecyclerView>(R.id.rvHot).adapter!!.itemCount)
        assertEquals(5, a.findViewById<RecyclerView>(R.id.rvShows).adapter!!.itemCount)
        titles.forEachIndexed { i, t ->
            val r = row(a, R.id.rvHot, i)
            assertEquals(t, text(r, R.id.tvTitle)); assertEquals("${i + 1}", text(r, R.id.tvRank))
            val c = if (i < 3) R.color.accent_text else R.color.text_secondary
            // Ranks 1 to 3 use the accent colour, and ranks 4 and 5 the secondary text colour.
            assertEquals(ContextCompat.getColor(a, c), r.findViewById<TextView>(R.id.tvRank).currentTextColor)
        }
        row(a, R.id.rvHot, 0).performClick()
        // The first hot row opens detail with extra_id 25.
        assertEquals(25, shadowOf(a).nextStartedActivity.getIntExtra("extra_id", 0))
    }

    @Test fun ringtoneTabFiltersSearchesGroupsAndEmpties() {
        val a = ringtoneTab()
        assertEquals(counted(120, 10), count(a))
        // Row 0 of the list is a group header, a plain TextView, not a ringtone row.
        assertEquals("流行 · 12", (row(a, R.id.rvRingtone, 0) as TextView).text)
        a.findViewById<LinearLayout>(R.id.catRow).getChildAt(10).performClick(); idle() // 古风
        assertEquals(counted(12, 1), count(a))
        assertEquals("青衫故人", text(row(a, R.id.rvRingtone, 0), R.id.tvTitle))
        // The search only looks inside the selected category.
        search(a, "雨"); assertEquals(counted(1, 1), count(a))
        // Child 0 clears the category filter, and the search text still applies to all groups.
        a.findViewById<LinearLayout>(R.id.catRow).getChildAt(0).performClick(); idle()
        assertEquals(counted(4, 4), count(a))
        assertEquals("港岛雨夜", text(row(a, R.id.rvRingtone, 0), R.id.tvTitle))
        search(a, "dj"); assertEquals(counted(4, 1), count(a))
        search(a, "伤感"); assertEquals(counted(12, 1), count(a))
        search(a, "没有这首"); assertEquals(counted(0, 0), count(a))
        // With no match, the empty box shows and the list is hidden.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyBox).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.rvRingtone).visibility)
        a.findViewById<View>(R.id.btnClear).performClick(); idle()
        assertEquals("", a.findViewById<EditText>(R.id.etSearch).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnClear).visibility)
        // Clearing empties the search box, hides the clear button and brings back the full count.
        assertEquals(counted(120, 10), count(a))
    }

    @Test fun previewPlaysOnRowAndDetailAndStops() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get().also { tab(it, R.id.nav_ringtone) }
        val play = { r: Int, p: Int -> row(a, r, p).findViewById<View>(R.id.btnPlay).performClick(); idle() }
        play(R.id.rvRingtone, 1)
        // Row 1 is the first ringtone under the header, with id r1.
        assertTrue(PreviewPlayer.isPlaying("r1"))
        assertEquals(R.drawable.ic_pause, icon(row(a, R.id.rvRingtone, 1), R.id.btnPlay))
        // A second tap on the same row stops the preview and restores the play icon.
        play(R.id.rvRingtone, 1)
        assertFalse(PreviewPlayer.isPlaying("r1"))
        assertEquals(R.drawable.ic_play, icon(row(a, R.id.rvRingtone, 1), R.id.btnPlay))
        // The list is paused before the detail is built and stopped after it, the order of a real
        // transition.
        row(a, R.id.rvRingtone, 1).performClick(); c.pause()
        val d = next(a, RingtoneDetailActivity::class.java).also { c.stop() }
        d.get().findViewById<View>(R.id.btnPlayBig).performClick(); idle()
        assertEquals(R.drawable.ic_pause, icon(d.get().window.decorView, R.id.ivPlayIcon))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300)) // ticks every 250 ms
        assertEquals("0:03", d.get().findViewById<TextView>(R.id.tvPos).text.toString())
        // 3.3 s of a 10 s clip is 33%, and ticks land every 250 ms, so the bar reads 30 to 33 and
        // the label 0:03.
        assertTrue(d.get().findViewById<ProgressBar>(R.id.progress).progress in 30..33)
        row(d.get(), R.id.rvSimilar, 0).performClick(); d.pause() // a suggestion replaces the screen
        // The earlier detail is stopped and destroyed, because the suggestion replaced it.
        val n = next(d.get(), RingtoneDetailActivity::class.java).also { d.stop().destroy() }
        n.get().findViewById<View>(R.id.btnPlayBig).performClick(); idle()
        assertEquals(R.drawable.ic_pause, icon(n.get().window.decorView, R.id.ivPlayIcon))
        // Going back restarts the list, and destroying the detail stops its preview.
        n.pause(); c.restart().resume(); n.stop().destroy(); idle() // back on the list
        assertFalse(PreviewPlayer.isPlaying("r1"))
        play(R.id.rvRingtone, 1) // its rows, and the home tab's, still follow the player
        assertEquals(R.drawable.ic_pause, icon(row(a, R.id.rvRingtone, 1), R.id.btnPlay))
        tab(a, R.id.nav_home)
        play(R.id.rvHot, 0)
        assertEquals(R.drawable.ic_pause, icon(row(a, R.id.rvHot, 0), R.id.btnPlay))
    }

    @Test fun heartTogglesAndFavouritesListsBothKinds() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get().also { tab(it, R.id.nav_ringtone) }
        // The heart on row 1 favourites r1, and its icon turns filled.
        row(a, R.id.rvRingtone, 1).findViewById<View>(R.id.btnFav).performClick(); idle()
        assertTrue(LibraryStore.isFavorite(app, "r1"))
        assertEquals(R.drawable.ic_heart_fill, icon(row(a, R.id.rvRingtone, 1), R.id.btnFav))
        tab(a, R.id.nav_home)
        // The fourth quick action on home opens favourites.
        a.findViewById<LinearLayout>(R.id.quickRow).getChildAt(3).performClick(); c.pause()
        val fc = next(a, FavoritesActivity::class.java).also { c.stop() }
        val f = fc.get()
        assertEquals("星河来电", text(row(f, R.id.rvFav, 0), R.id.tvTitle))
        f.findViewById<View>(R.id.chipCallshow).performClick(); idle()
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.emptyBox).visibility)
        assertEquals(app.getString(R.string.fav_empty_callshow), f.findViewById<TextView>(R.id.tvEmpty).text)
        // Favouriting c3 directly in the store shows up only after the chip is tapped again and
        // the list reloads.
        LibraryStore.toggleFavorite(app, "c3")
        f.findViewById<View>(R.id.chipCallshow).performClick(); idle()
        assertEquals("像素心跳", text(row(f, R.id.rvFav, 0), R.id.tvTitle))
        f.findViewById<View>(R.id.chipRingtone).performClick(); idle()
        row(f, R.id.rvFav, 0).findViewById<View>(R.id.btnFav).performClick(); idle()
        assertFalse(LibraryStore.isFavorite(app, "r1"))
        // After the un-favourite, the row stays on screen with an empty heart until the list
        // reloads.
        assertEquals(R.drawable.ic_heart, icon(row(f, R.id.rvFav, 0), R.id.btnFav))
        f.findViewById<View>(R.id.chipRingtone).performClick(); idle()
        assertEquals(app.getString(R.string.fav_empty_ringtone), f.findViewById<TextView>(R.id.tvEmpty).text)
        // Favourites is torn down after main restarts, as when going back.
        fc.pause(); c.restart().resume(); fc.stop().destroy(); idle() // Back to home, whose rows follow the player
        row(a, R.id.rvHot, 0).findViewById<View>(R.id.btnPlay).performClick(); idle()
        assertEquals(R.drawable.ic_pause, icon(row(a, R.id.rvHot, 0), R.id.btnPlay))
    }

    private fun detail(): ActivityController<RingtoneDetailActivity> {
        val a = ringtoneTab()
        row(a, R.id.rvRingtone, 1).performClick()
        return next(a, RingtoneDetailActivity::class.java)
    }

    /**
     * Waits up to 10 s for the toast from background work, draining the looper every 20 ms;
     * returns null on timeout.
     */
    private fun awaitToast(): String? {
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test fun setAsRingtoneAsksForGrantThenInstallsAndStores() {
        // MODE_DEFAULT leaves write access ungranted, so the screen asks for it first.
        setWrite(AppOpsManager.MODE_DEFAULT)
        val store = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // RingtoneManager adds the user id ("0@media"); the host's resolver drops it, Robolectric's doesn't.
        ShadowContentResolver.registerProviderInternal("0@media", store)
        val d = detail()
        val r = d.get()
        assertEquals("星河来电", text(r.window.decorView, R.id.tvSongTitle))
        r.findViewById<View>(R.id.btnShare).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(r).nextStartedActivity.action)
        r.findViewById<View>(R.id.btnFav).performClick()
        assertTrue(LibraryStore.isFavorite(app, "r1") && icon(r.window.decorView, R.id.btnFav) == R.drawable.ic_heart_fill)
        // The favourite toast is cleared, so awaitToast waits for the set-ringtone result.
        ShadowToast.reset()
        assertEquals(4, r.findViewById<RecyclerView>(R.id.rvSimilar).adapter!!.itemCount)
        assertEquals("深夜便利店", text(row(r, R.id.rvSimilar, 0), R.id.tvTitle))
        r.findViewById<View>(R.id.btnSetRingtone).performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.ringtone_perm_title), text(dialog.window!!.decorView, R.id.tvDialogTitle))
        dialog.findViewById<View>(R.id.btnDialogPositive).performClick()
        // The dialog's positive button sends the user to the system write-settings screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(r).nextStartedActivity.action)
        d.pause().stop()
        setWrite(AppOpsManager.MODE_ALLOWED)
        // Access is granted while the screen is stopped; restarting and resuming it lets it finish
        // setting the ringtone.
        d.restart().resume()
        assertEquals(app.getString(R.string.ringtone_set_done), awaitToast())
        val set = Settings.System.getString(app.contentResolver, Settings.System.RINGTONE)
        // The ringtone setting points at the row the first insert created.
        assertTrue(set, set.endsWith("media/external_primary/audio/media/1"))
        // The audio is stored with the audio/mp4 MIME type.
        assertEquals("audio/mp4", store.types[0])
        val raw = app.resources.openRawResource(R.raw.r_1).readBytes()
        // The stored bytes match the raw resource exactly, and a non-empty check keeps two empty
        // arrays from matching.
        assertTrue(raw.isNotEmpty() && raw.contentEquals(store.files[0].readBytes()))
        // The store records ringtone 1 as the current one.
        assertEquals(1, LibraryStore.currentRingtone(app)!!.id)
    }

    @Test fun setAsRingtoneFailsWithoutMediaStore() {
        val r = detail().get()
        // With no provider for the media authority, setting fails and nothing is recorded.
        r.findViewById<View>(R.id.btnSetRingtone).performClick()
        assertEquals(app.getString(R.string.ringtone_set_fail), awaitToast())
        assertEquals(null, LibraryStore.currentRingtone(app))
    }
}
