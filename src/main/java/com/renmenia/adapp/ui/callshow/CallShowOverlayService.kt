/*
 * Keeps a foreground service listening for call-state changes. On a ringing state it adds a
 * full-screen window with the current call show's image and title, and it removes that window on
 * any other state. The companion's start, stop and sync run or end the service, with sync deciding
 * from ActiveState. overlay holds the single window shown, and the notification's stop action
 * sends ACTION_STOP back to onStartCommand.
 */
package com.renmenia.adapp.ui.callshow

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.renmenia.adapp.R
import com.renmenia.adapp.data.ActiveState
import com.renmenia.adapp.data.CallShowData

/**
 * Foreground service that watches the call state: while the phone rings it lays the current call
 * show over the screen, and removes it once the call is answered or ends.
 */
class CallShowOverlayService : Service() {

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val ACTION_STOP = "com.renmenia.adapp.callshow.STOP"
        private const val CHANNEL_ID = "callshow"
        private const val NOTIF_ID = 1001

        /**
         * startForegroundService obliges the service to call startForeground soon after starting,
         * which onStartCommand does on every start.
         */
        fun start(ctx: Context, id: Int) {
            ContextCompat.startForegroundService(
                ctx, Intent(ctx, CallShowOverlayService::class.java).putExtra(EXTRA_ID, id)
            )
        }

        fun stop(ctx: Context) {
            ctx.stopService(Intent(ctx, CallShowOverlayService::class.java))
        }

        /** Runs the service only while a call show is both applied and granted. */
        fun sync(ctx: Context) {
            val show = ActiveState.callShow(ctx)
            if (show != null) start(ctx, show.id) else stop(ctx)
        }
    }

    /**
     * Stays -1 until an intent carries EXTRA_ID.
     */
    private var showId = -1
    private var overlay: View? = null
    private val telephony by lazy { getSystemService(TELEPHONY_SERVICE) as TelephonyManager }
    private val windowManager by lazy { getSystemService(WINDOW_SERVICE) as WindowManager }

    @Suppress("DEPRECATION")
    private val callListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // Any state other than ringing, idle or off-hook, removes the overlay, so answering or
            // ending a call clears it.
            if (state == TelephonyManager.CALL_STATE_RINGING) showOverlay() else hideOverlay()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()
        telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Sent by the notification's stop action; START_NOT_STICKY keeps the system from
        // restarting the service after this.
        if (intent?.action == ACTION_STOP) {
            stopSelf()
            return START_NOT_STICKY
        }
        // A null intent, as after a sticky restart, or one without EXTRA_ID keeps the current
        // showId.
        showId = intent?.getIntExtra(EXTRA_ID, showId) ?: showId
        startForeground(NOTIF_ID, buildNotification())
        return START_STICKY
    }

    private fun buildNotification(): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel that already exists has no
            // further effect, so this runs on every start.
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.callshow_notif_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val stopIntent = PendingIntent.getService(
            this, 0, Intent(this, CallShowOverlayService::class.java).setAction(ACTION_STOP),
            PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_callshow)
            .setContentTitle(getString(R.string.callshow_notif_title))
            .setContentText(getString(R.string.callshow_notif_text))
            .addAction(0, getString(R.string.callshow_notif_stop), stopIntent)
            .setOngoing(true)
            .build()
    }

    @Suppress("DEPRECATION")
    private fun showOverlay() {
        // Returns early when an overlay is already up or ActiveState.hasOverlay is false, so
        // repeated ringing callbacks add at most one window.
        if (overlay != null || !ActiveState.hasOverlay(this)) return
        // The applied show from ActiveState comes first and CallShowData.byId(showId) is the
        // fallback; with neither, nothing is shown.
        val show = ActiveState.callShow(this) ?: CallShowData.byId(showId) ?: return
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        root.addView(ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(CallShowArt.of(show.id))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // 24 dp in pixels, truncated: at density 2.75 this is 66.
        val pad = (24 * resources.displayMetrics.density).toInt()
        root.addView(TextView(this).apply {
            text = getString(R.string.callshow_overlay_label_fmt, show.title)
            setTextColor(Color.WHITE)
            textSize = 20f
            // Dark scrim keeps the white label readable over any art.
            setBackgroundColor(0x99000000.toInt())
            setPadding(pad, pad, pad, pad)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // From Android O, apps may only use TYPE_APPLICATION_OVERLAY for such windows; older
        // versions take TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        val lp = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT
        )
        windowManager.addView(root, lp)
        // Stored only after addView returns, so hideOverlay removes only a window that was added.
        overlay = root
    }

    private fun hideOverlay() {
        overlay?.let { windowManager.removeView(it) }
        overlay = null
    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        // The listener is removed first, so no late callback can add an overlay after it is
        // hidden.
        telephony.listen(callListener, PhoneStateListener.LISTEN_NONE)
        hideOverlay()
        super.onDestroy()
    }
}
