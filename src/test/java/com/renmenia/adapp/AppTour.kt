package com.renmenia.adapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmenia.adapp.ui.callshow.CallShowOverlayService
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app the way Android does, under Robolectric as the host: resolves the launcher
 * activity from the manifest, starts it, taps through its screens as a new user, follows each
 * activity the app starts, and saves a PNG of every screen it shows under target/screens/.
 * Not a test of its own (surefire does not pick it up); run through [main], see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppTour {
    private val dir = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var count = 0
    private val controllers = ArrayDeque<ActivityController<out Activity>>()
    private val top get() = controllers.last().get()

    @Test
    fun tour() {
        val app = RuntimeEnvironment.getApplication()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shot("splash")
        idle(500)
        shot("privacy_dialog")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgree).performClick()
        follow()
        repeat(3) { shot("guide_${it + 1}"); click(R.id.btnNext) }
        follow()
        shot("home")
        for ((tab, name) in listOf(R.id.nav_ringtone to "ringtone", R.id.nav_callshow to "callshow",
            R.id.nav_editor to "editor", R.id.nav_mine to "mine")) {
            top.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = tab
            idle(100)
            shot(name)
            if (tab == R.id.nav_ringtone || tab == R.id.nav_callshow) openFirstItem(name)
        }
        click(R.id.headerCard)
        follow()
        shot("login")
        SignInStandIn().use { server ->
            top.findViewById<EditText>(R.id.etPhone).setText("13800138000")
            click(R.id.tvGetCode)
            top.findViewById<EditText>(R.id.etCode).setText(server.codeFor("13800138000"))
            click(R.id.cbAgree)
            idle(500)
            shot("login_filled")
            click(R.id.btnLogin)
            while (!top.isFinishing) idle(200)
            back()
            shot("mine_logged_in")
        }
    }

    private fun openFirstItem(name: String) {
        val list = top.findViewById<RecyclerView>(if (name == "ringtone") R.id.rvRingtone else R.id.rvCallshow)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        follow()
        shot("${name}_detail")
        if (name == "ringtone") {
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
            click(R.id.btnPlayBig)
            click(R.id.btnFav)
            shot("ringtone_detail_playing_fav")
            click(R.id.btnPlayBig)
        }
        if (name == "callshow") useCallShow()
        back()
    }

    /** "Use": the user allows both grants when asked; then a call rings and the overlay shows. */
    private fun useCallShow() {
        val app = RuntimeEnvironment.getApplication()
        click(R.id.btnUse)
        shot("callshow_ask_overlay")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        ShadowSettings.setCanDrawOverlays(true)
        controllers.last().pause().resume()
        idle(50)
        shot("callshow_ask_phone")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        val request = shadowOf(top).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(50)
        shot("callshow_in_use")
        val service = Robolectric.buildService(CallShowOverlayService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        shadowOf(service.getSystemService(TelephonyManager::class.java))
            .setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000")
        idle(50)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        shot("callshow_ringing", windows.views.last())
    }

    private fun start(intent: Intent) {
        controllers.addLast(Robolectric.buildActivity(Class.forName(intent.component!!.className)
            .asSubclass(Activity::class.java), intent).setup())
        idle(50)
    }

    /** Starts the activity the current one asked for; a finished one is dropped. */
    private fun follow() {
        val next = shadowOf(top).nextStartedActivity
        if (top.isFinishing) controllers.removeLast().pause().stop().destroy() else controllers.last().pause().stop()
        start(next)
    }

    private fun back() {
        controllers.removeLast().pause().stop().destroy()
        controllers.last().restart().resume()
        idle(50)
    }

    private fun click(id: Int) { top.findViewById<View>(id).performClick(); idle(50) }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Draws the activity's window, and a showing dialog over it, into target/screens/NN_name.png. */
    private fun shot(name: String, root: View = top.window.decorView) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
        }
        File(dir, "%02d_%s.png".format(++count, name)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppTour::class.java)
            result.failures.forEach { println(it.trace) }
            println("screens in target/screens: ${File("target/screens").list()?.sorted()}")
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
