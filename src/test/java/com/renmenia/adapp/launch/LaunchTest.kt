/*
 * Covers the launch path and several secondary screens: on first run the splash shows a privacy
 * dialog, agreeing leads to the guide and then to main, and later launches skip both steps.
 * Robolectric does not start activities by itself, so follow() reads the intent a screen started,
 * checks its target class and builds that activity from it. Flags kept by PrivacyManager and
 * SessionManager carry state from one launch to the next within a test. Dialogs are reached
 * through ShadowDialog and toasts through ShadowToast, always after the looper has been drained.
 */
package com.renmenia.adapp.launch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmenia.adapp.R
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.about.AboutActivity
import com.renmenia.adapp.ui.callshow.CallShowDetailActivity
import com.renmenia.adapp.ui.favorites.FavoritesActivity
import com.renmenia.adapp.ui.feedback.FeedbackActivity
import com.renmenia.adapp.ui.guide.GuideActivity
import com.renmenia.adapp.ui.login.LoginActivity
import com.renmenia.adapp.ui.privacy.PrivacyActivity
import com.renmenia.adapp.ui.ringtone.RingtoneDetailActivity
import com.renmenia.adapp.ui.splash.SplashActivity
import com.renmenia.adapp.ui.web.WebViewActivity
import com.renmenia.adapp.util.PrivacyManager
import com.renmenia.adapp.util.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * The application context, used to read strings and the stored privacy and session flags.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Advances the paused looper's clock by ms and runs whatever falls due, so delayed posts fire;
     * with 0 it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun launch(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing 700 ms lets any work the splash posts with a delay up to that long run before
        // the test looks for the dialog or the next screen.
        idle(700)
        return splash
    }

    /** Starts what [from] started, asserting its class. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // nextStartedActivity takes the intent off the queue; calling it again returns the next
        // started intent, or null if there is none.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        // Building from the started intent keeps its extras, so the next screen sees exactly what
        // it was sent.
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /**
     * Returns the receiver, so clicks can be chained and passed straight to follow().
     */
    private fun <T : Activity> T.click(id: Int): T { findViewById<View>(id).performClick(); idle(); return this }

    @Test
    fun firstRunAgreeGuideThenMainAndLaterLaunchesGoStraightThere() {
        val splash = launch()
        // The latest dialog is the splash's privacy dialog, and agreeing records consent at once.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgree).performClick()
        assertTrue(PrivacyManager.isAgreed(app))
        val guide = follow(splash, GuideActivity::class.java)
        // Two taps reach the third page, where the next button changes its text to the start
        // label.
        guide.click(R.id.btnNext).click(R.id.btnNext)
        assertEquals(app.getString(R.string.guide_start), guide.findViewById<TextView>(R.id.btnNext).text)
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.page3).visibility)
        // A third tap on the last page leaves the guide for main.
        guide.click(R.id.btnNext)
        follow(guide, MainActivity::class.java)
        assertTrue(PrivacyManager.isSplashSeen(app))

        val again = launch()
        // The first launch's dialog may still be the latest one, so only a dialog that is showing
        // and owned by the new splash counts as shown again.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.ownerActivity === again })
        follow(again, MainActivity::class.java)
    }

    @Test
    fun agreedButGuideUnseenShowsGuideAndSkipGoesToMain() {
        // Consent is already recorded, so no dialog appears; the guide still shows because the
        // splash-seen flag is unset.
        PrivacyManager.setAgreed(app)
        val guide = follow(launch(), GuideActivity::class.java)
        follow(guide.click(R.id.btnSkip), MainActivity::class.java)
    }

    @Test
    fun disagreeClosesTheAppWithoutRecordingConsent() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDisagree).performClick()
        assertTrue(splash.isFinishing)
        // Disagreeing finishes the splash without starting another screen.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(PrivacyManager.isAgreed(app))
    }

    @Test
    fun agreementLinksOpenTheWebPageWithItsTitleAndAFailedLoadSaysSo() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPrivacyLink).performClick()
        val web = follow(splash, WebViewActivity::class.java)
        assertEquals(app.getString(R.string.privacy_policy), web.findViewById<TextView>(R.id.tvTitle).text)
        val webView = web.findViewById<WebView>(R.id.webView)
        // The URL the web screen loads must contain the privacy path.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("userPrivacy"))
        // Calling the client's onReceivedError directly simulates a failed load; the screen must
        // then show its empty view.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.tvEmpty).visibility)

        // The settings privacy screen opens the same WebViewActivity, but with the user agreement
        // title.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.entryAgreement).performClick()
        val agreement = follow(privacy, WebViewActivity::class.java)
        assertEquals(app.getString(R.string.privacy_user_agreement), agreement.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun logoutConfirmCancelKeepsTheSessionAndOkEndsIt() {
        // A stored login is in place before MainActivity builds, so the Mine tab starts logged in.
        SessionManager.saveLogin(app, "13800138000", "小明")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_mine
        idle()
        main.click(R.id.btnLogout)
        // The negative button closes the confirm dialog and leaves the session as it was.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogNegative).performClick()
        assertTrue(SessionManager.isLoggedIn(app))
        main.click(R.id.btnLogout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        assertFalse(SessionManager.isLoggedIn(app))
        // After logout the header shows the login prompt again and the logout button is hidden.
        assertEquals(app.getString(R.string.mine_login_tip), main.findViewById<TextView>(R.id.tvLoginTip).text)
        assertEquals(View.GONE, main.findViewById<View>(R.id.btnLogout).visibility)
    }

    @Test
    fun feedbackRefusesEmptyTextThenThanksAndCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_mine
        idle()
        val feedback = follow(main.click(R.id.entryFeedback), FeedbackActivity::class.java)
        // Text made only of spaces counts as empty: the screen shows a toast and stays open.
        feedback.findViewById<EditText>(R.id.etContent).setText("   ")
        feedback.click(R.id.btnSubmit)
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.etContent).setText("希望多一些古风铃声")
        feedback.click(R.id.btnSubmit)
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun everyScreenAndTabOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Every tab is visited, ending on home, and each fragment is added once; the five
        // fragments below show that going back to home does not create a new one.
        for (tab in listOf(R.id.nav_ringtone, R.id.nav_callshow, R.id.nav_editor, R.id.nav_mine, R.id.nav_home)) {
            main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = tab
            idle()
        }
        assertEquals(5, (main as MainActivity).supportFragmentManager.fragments.size)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.about_version), about.findViewById<TextView>(R.id.tvVersion).text)
        for (cls in listOf(LoginActivity::class.java, FavoritesActivity::class.java, RingtoneDetailActivity::class.java,
            CallShowDetailActivity::class.java)) {
            // Each screen gets an extra_id of 1; not finishing means it accepted that intent and
            // set itself up.
            val activity = Robolectric.buildActivity(cls, Intent(app, cls).putExtra("extra_id", 1)).setup().get()
            assertFalse(cls.simpleName, activity.isFinishing)
        }
    }
}
