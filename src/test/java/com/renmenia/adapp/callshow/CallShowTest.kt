package com.renmenia.adapp.callshow

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmenia.adapp.R
import com.renmenia.adapp.data.CallShowData
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.callshow.CallShowDetailActivity
import com.renmenia.adapp.ui.callshow.CallShowOverlayService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallShowTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun grant(overlay: Boolean, phone: Boolean) {
        ShadowSettings.setCanDrawOverlays(overlay)
        if (phone) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        else shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    /** MainActivity on the call-show tab, with the tab's own view. */
    private fun callShowTab(): Pair<ActivityController<MainActivity>, View> {
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        ctl.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_callshow
        idle()
        val tab = ctl.get().supportFragmentManager.findFragmentByTag(MainActivity.TAB_CALLSHOW)!!.requireView()
        return ctl to tab
    }

    /** Taps the first grid item and starts the detail screen it asks for. */
    private fun openFirstDetail(): CallShowDetailActivity {
        val (ctl, tab) = callShowTab()
        tab.findViewById<RecyclerView>(R.id.rvCallshow).getChildAt(0).performClick()
        val started = shadowOf(ctl.get()).nextStartedActivity
        assertEquals(CallShowDetailActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(CallShowDetailActivity::class.java, started).setup().get()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun chipsFilterGridAndPermissionCardNeedsBothGrants() {
        grant(overlay = true, phone = false)
        val (ctl, tab) = callShowTab()
        val grid = tab.findViewById<RecyclerView>(R.id.rvCallshow)
        val count = tab.findViewById<TextView>(R.id.tvCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(40, grid.adapter!!.itemCount)
        assertEquals(app.getString(R.string.callshow_count_fmt, 40, 8), count.text.toString())

        val chip = tab.findViewById<LinearLayout>(R.id.catRow).getChildAt(CallShowData.CATEGORIES.indexOf("国风"))
        chip.performClick()
        idle()
        val grid2 = tab.findViewById<RecyclerView>(R.id.rvCallshow)
        assertEquals(5, grid2.adapter!!.itemCount)
        assertEquals(app.getString(R.string.callshow_count_fmt, 5, 1), count.text.toString())
        assertEquals(View.GONE, tab.findViewById<View>(R.id.emptyBox).visibility)
        assertEquals(View.VISIBLE, grid2.visibility)

        val title = tab.findViewById<TextView>(R.id.tvPermissionTitle)
        assertEquals(app.getString(R.string.callshow_permission_title), title.text.toString())
        assertEquals(app.getString(R.string.callshow_permission_phone_action),
            tab.findViewById<TextView>(R.id.btnPermission).text.toString())
        grant(overlay = true, phone = true)
        ctl.pause().resume()
        assertEquals(app.getString(R.string.callshow_permission_granted), title.text.toString())
        assertEquals(View.GONE, tab.findViewById<View>(R.id.btnPermission).visibility)
    }

    @Test
    fun useWithBothGrantsStartsServiceThatOverlaysWhileRinging() {
        grant(overlay = true, phone = true)
        val detail = openFirstDetail()
        detail.findViewById<View>(R.id.btnUse).performClick()
        idle()
        val show = CallShowData.byId(1)!!
        assertEquals(show, LibraryStore.currentCallShow(app))
        assertEquals(app.getString(R.string.callshow_using), detail.findViewById<TextView>(R.id.btnUse).text.toString())
        val started = shadowOf(app).nextStartedService
        assertEquals(CallShowOverlayService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(CallShowOverlayService::class.java, started).create().startCommand(0, 1).get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val label = app.getString(R.string.callshow_overlay_label_fmt, show.title)
        val telephony = shadowOf(service.getSystemService(TelephonyManager::class.java))
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "123")
        idle()
        assertTrue(windows.views.any { label in texts(it) })
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        idle()
        assertTrue(windows.views.none { label in texts(it) })
    }

    @Test
    fun useWithoutOverlayGrantAsksAndAppliesNothingUntilGranted() {
        grant(overlay = false, phone = true)
        val ctl = Robolectric.buildActivity(CallShowDetailActivity::class.java,
            Intent(app, CallShowDetailActivity::class.java).putExtra("extra_id", 1)).setup()
        ctl.get().findViewById<View>(R.id.btnUse).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(app.getString(R.string.callshow_permission_overlay_title) in texts(dialog.window!!.decorView))
        assertNull(LibraryStore.currentCallShow(app))
        assertNull(shadowOf(app).nextStartedService)

        dialog.findViewById<View>(R.id.btnDialogPositive).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(ctl.get()).nextStartedActivity.action)
        ctl.pause()
        grant(overlay = true, phone = true)
        ctl.resume()
        idle()
        assertEquals(CallShowData.byId(1), LibraryStore.currentCallShow(app))
    }

    @Test
    fun tappingInUseTurnsItOff() {
        grant(overlay = true, phone = true)
        LibraryStore.setCurrentCallShow(app, CallShowData.byId(1)!!)
        val detail = openFirstDetail()
        val use = detail.findViewById<TextView>(R.id.btnUse)
        assertEquals(app.getString(R.string.callshow_using), use.text.toString())
        use.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        idle()
        val stopped = shadowOf(app).nextStoppedService
        assertEquals(CallShowOverlayService::class.java.name, stopped.component!!.className)
        assertNull(LibraryStore.currentCallShow(app))
        assertEquals(app.getString(R.string.callshow_set), use.text.toString())
    }
}
