/*
 * Exercises phone-and-code login against the SignInStandIn server, which is created before each
 * test and closed after it. The code request and the login run on background threads, so waitFor()
 * alternates short sleeps with draining the main looper until the answer's toast or the screen's
 * finish shows up, with a 15 s limit. Outcomes are read back from SessionManager and LibraryStore
 * and from the Mine tab's header, counts and buttons. The code countdown thread started by
 * LoginActivity is interrupted after each test so it cannot touch the next one.
 */
package com.renmenia.adapp.login

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmenia.adapp.R
import com.renmenia.adapp.SignInStandIn
import com.renmenia.adapp.data.LibraryStore
import com.renmenia.adapp.ui.MainActivity
import com.renmenia.adapp.ui.login.LoginActivity
import com.renmenia.adapp.util.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * A getter, so each use reads the application of the current test instead of one captured when
     * the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by startServer before every test; codeFor reads back the code the server issued for a
     * phone.
     */
    private lateinit var server: SignInStandIn

    @Before
    fun startServer() { server = SignInStandIn() }

    @After
    fun stopServer() {
        // The server is closed first, then the countdown threads found below are ended.
        server.close()
        // The get-code countdown thread outlives the screen: end it so it posts nothing into later tests.
        Thread.getAllStackTraces().keys
            .filter { t -> t.stackTrace.any { it.className.startsWith(LoginActivity::class.java.name) } }
            .forEach { it.interrupt(); it.join() }
        // The last drain runs anything the ended threads posted before they stopped.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper while the app's background threads answer. */
    private fun waitFor(what: () -> Boolean) {
        // After 15 s, check throws IllegalStateException with "timed out" instead of hanging the
        // test.
        val end = System.currentTimeMillis() + 15_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping gives the background threads time to work, and idle() then delivers
            // whatever they posted to the main thread.
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * The toast text is a CharSequence; converting it lets the test compare it with getString
     * results.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun mineTab(): ActivityController<MainActivity> {
        // The controller is returned rather than the activity, so a test can pause and resume main
        // later.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_mine
        idle()
        return main
    }

    /** Mine tab -> header tap -> the LoginActivity it starts. */
    private fun openLogin(main: MainActivity): LoginActivity {
        // When logged out, tapping the header starts LoginActivity, and the test checks that this
        // is the intent.
        main.findViewById<View>(R.id.headerCard).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun LoginActivity.getCode(phone: String): String? {
        findViewById<EditText>(R.id.etPhone).setText(phone)
        findViewById<View>(R.id.tvGetCode).performClick()
        // Any toast shows that the code request has been answered; codeFor then returns the code
        // the server issued for that phone, or null if it issued none.
        waitFor { toast() != null }
        return server.codeFor(phone)
    }

    private fun LoginActivity.login(code: String) {
        findViewById<EditText>(R.id.etCode).setText(code)
        // performClick toggles the box, and it starts unchecked, so one click accepts the
        // agreement.
        findViewById<CheckBox>(R.id.cbAgree).performClick()
        findViewById<View>(R.id.btnLogin).performClick()
    }

    @Test
    fun loginWithTheTextedCodeSavesTokenAndShowsNicknameInMine() {
        val main = mineTab()
        val login = openLogin(main.get())
        // !! fails the test if the server issued no code.
        val code = login.getCode(PHONE)!!
        assertEquals(app.getString(R.string.login_code_sent), toast())
        // The countdown holds the button until resend.
        assertFalse(login.findViewById<View>(R.id.tvGetCode).isEnabled)

        login.login(code)
        waitFor { login.isFinishing }
        assertEquals(app.getString(R.string.login_success), toast())
        assertTrue(SessionManager.getToken(app).isNotEmpty())
        assertEquals(PHONE, SessionManager.getPhone(app))

        // Pausing and resuming makes the Mine tab read the session again; the expected nickname
        // ends with the last four digits of PHONE.
        main.pause().resume()
        idle()
        assertEquals("用户5678", main.get().findViewById<TextView>(R.id.tvLoginTip).text.toString())
        assertEquals(View.VISIBLE, main.get().findViewById<View>(R.id.btnLogout).visibility)
    }

    @Test
    fun wrongCodeIsRefusedWithTheServersMessage() {
        val login = openLogin(mineTab().get())
        val code = login.getCode(PHONE)!!
        // Sends a six-digit code that always differs from the real one.
        login.login(if (code == "000000") "111111" else "000000")
        // Waits until the latest toast is no longer the code-sent message, which means the login
        // answer has arrived.
        waitFor { toast() != app.getString(R.string.login_code_sent) }
        // login_fail is formatted with the message the server returned.
        assertEquals(app.getString(R.string.login_fail, "验证码错误"), toast())
        assertFalse(login.isFinishing)
        assertFalse(SessionManager.isLoggedIn(app))
        assertEquals("", SessionManager.getToken(app))
    }

    @Test
    fun invalidPhoneIsRefusedBeforeAnyRequest() {
        val login = openLogin(mineTab().get())
        login.findViewById<EditText>(R.id.etPhone).setText("12345")
        login.findViewById<View>(R.id.tvGetCode).performClick()
        // Shown at once, not after a background answer; the button stays usable.
        assertEquals(app.getString(R.string.login_phone_invalid), toast())
        assertTrue(login.findViewById<View>(R.id.tvGetCode).isEnabled)
        // No code exists for the bad number, which shows the request never reached the server.
        assertNull(server.codeFor("12345", 1))
    }

    @Test
    fun cancelAccountAsksThenClearsSessionAndLibrary() {
        // The session and a favourite are stored before MainActivity builds, so the Mine tab
        // starts logged in with one favourite.
        SessionManager.saveToken(app, "token")
        SessionManager.saveLogin(app, PHONE, "用户5678")
        LibraryStore.toggleFavorite(app, "r1")
        val main = mineTab()
        val tip = main.get().findViewById<TextView>(R.id.tvLoginTip)
        assertEquals("用户5678", tip.text.toString())
        main.get().findViewById<View>(R.id.btnCancelAccount).performClick()
        // The positive button confirms cancelling the account.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        idle()
        assertFalse(SessionManager.isLoggedIn(app))
        assertEquals("", SessionManager.getToken(app))
        assertEquals(0, LibraryStore.favoriteCount(app))
        assertEquals("0", main.get().findViewById<TextView>(R.id.tvFavCount).text.toString())
        // tip was taken before the cancel; the same view is updated in place.
        assertEquals(app.getString(R.string.mine_login_tip), tip.text.toString())
    }

    private companion object {
        /**
         * PHONE must pass the screen's format check, unlike "12345".
         */
        const val PHONE = "13812345678"
    }
}
