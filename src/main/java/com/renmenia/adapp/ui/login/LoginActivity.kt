/*
 * Runs a login screen where the user enters a phone number and an SMS code. Tapping "get code"
 * checks the number and locks the button, then calls ApiClient.sendCode on a plain thread. If that
 * succeeds, a 60-second countdown starts. Login checks the number, the code length and the
 * agreement checkbox, then calls ApiClient.login off the main thread. On success it saves the
 * tokens, fetches user info, saves the login through SessionManager and finishes with RESULT_OK.
 * The click handler, the send-failure branch and the countdown's end all share the canSendCode
 * flag, and every UI change is posted back with runOnUiThread.
 */
package com.renmenia.adapp.ui.login

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renmenia.adapp.R
import com.renmenia.adapp.databinding.ActivityLoginBinding
import com.renmenia.adapp.ui.web.WebViewActivity
import com.renmenia.adapp.util.AgreementSpan
import com.renmenia.adapp.util.ApiClient
import com.renmenia.adapp.util.SessionManager
import java.util.regex.Pattern

class LoginActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is set, so every handler can use it.
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * False from the moment a code request starts until that request fails or the countdown ends.
     */
    private var canSendCode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvGetCode.setOnClickListener { onGetCode() }
        binding.btnLogin.setOnClickListener { onLogin() }
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSkip.setOnClickListener { finish() }

        // 协议可点击
        val full  = binding.tvAgreeFull
        val text  = getString(R.string.login_agree_full)
        val user  = getString(R.string.privacy_user_agreement)
        val priv  = getString(R.string.privacy_policy)
        // Each pair joins a title string with a lambda that opens WebViewActivity and uses the
        // same string as the page title.
        AgreementSpan.apply(full, text, listOf(
            user to {
                WebViewActivity.start(this,
                    "https://agreement.example/#/userAgreement?productId=YOUR_PRODUCT_ID",
                    user)
            },
            priv to {
                WebViewActivity.start(this,
                    "https://agreement.example/#/userPrivacy?productId=YOUR_PRODUCT_ID",
                    priv)
            }
        ))
    }

    private fun isValidPhone(phone: String): Boolean {
        // The whole string must match: 11 digits, with 1 first and 3 to 9 second. "13912345678"
        // passes, while "12912345678" and any 10-digit input fail.
        return Pattern.matches("^1[3-9]\\d{9}$", phone)
    }

    // ==================== 获取验证码 ====================
    private fun onGetCode() {
        if (!canSendCode) return
        val phone = binding.etPhone.text.toString().trim()
        if (!isValidPhone(phone)) {
            Toast.makeText(this, R.string.login_phone_invalid, Toast.LENGTH_SHORT).show()
            return
        }

        // Locked before the thread starts, so a second tap cannot send a second request.
        canSendCode = false
        binding.tvGetCode.isEnabled = false
        binding.tvGetCode.alpha = 0.6f

        Thread {
            // The call blocks, so it runs on a worker thread and its result is handled on the UI
            // thread.
            val result = ApiClient.sendCode(this, phone)
            runOnUiThread {
                if (result.code == 200) {
                    Toast.makeText(this, R.string.login_code_sent, Toast.LENGTH_SHORT).show()
                    startCountDown()
                } else {
                    // Unlocks right away so the user can retry, and an empty server message falls
                    // back to the network-error text.
                    canSendCode = true
                    binding.tvGetCode.isEnabled = true
                    binding.tvGetCode.alpha = 1f
                    val msg = result.msg.ifEmpty { getString(R.string.login_network_error) }
                    Toast.makeText(this, getString(R.string.login_code_send_fail, msg), Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun startCountDown() {
        // Only the worker thread changes this value. Each pass copies it into s, so the posted
        // label shows that tick: 60, 59 and so on down to 1, then the resend text.
        var seconds = 60
        binding.tvGetCode.isEnabled = false

        Thread {
            while (seconds > 0) {
                val s = seconds
                runOnUiThread {
                    binding.tvGetCode.text = getString(R.string.login_countdown, s)
                    // Restores full opacity for the countdown text, but the view stays disabled.
                    binding.tvGetCode.alpha = 1f
                }
                // An interrupt keeps the thread's interrupt flag set and breaks out, and the
                // unlock block after the loop still runs.
                try { Thread.sleep(1000) } catch (e: InterruptedException) { Thread.currentThread().interrupt(); break }
                seconds--
            }
            runOnUiThread {
                canSendCode = true
                binding.tvGetCode.isEnabled = true
                binding.tvGetCode.text = getString(R.string.login_resend)
            }
        }.start()
    }

    // ==================== 登录 ====================
    private fun onLogin() {
        val phone = binding.etPhone.text.toString().trim()
        val code  = binding.etCode.text.toString().trim()

        if (!isValidPhone(phone)) {
            Toast.makeText(this, R.string.login_phone_invalid, Toast.LENGTH_SHORT).show(); return
        }
        // Only a minimum length is checked: "123" is rejected and "1234" passes.
        if (code.length < 4) {
            Toast.makeText(this, R.string.login_code_invalid, Toast.LENGTH_SHORT).show(); return
        }
        if (!binding.cbAgree.isChecked) {
            Toast.makeText(this, R.string.login_need_agree, Toast.LENGTH_SHORT).show(); return
        }

        // Re-enabled on the UI thread whatever the outcome.
        binding.btnLogin.isEnabled = false
        binding.btnLogin.text = getString(R.string.login_ing)

        Thread {
            val result = ApiClient.login(this, phone, code)
            runOnUiThread {
                binding.btnLogin.isEnabled = true
                binding.btnLogin.text = getString(R.string.login_btn)

                if (result.code == 200) {
                    // Null when data is null, and isNullOrEmpty treats null and "" the same as a
                    // missing token.
                    val token = result.data?.optString("accessToken", "")
                    if (!token.isNullOrEmpty()) {
                        // A missing refreshToken is saved as an empty string.
                        val refreshToken = result.data?.optString("refreshToken", "") ?: ""
                        SessionManager.saveToken(this, token, refreshToken)
                        // The screen stays open until the user-info request finishes.
                        fetchUserInfo(phone)
                    } else {
                        Toast.makeText(this,
                            getString(R.string.login_fail, getString(R.string.login_no_token)),
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val msg = result.msg.ifEmpty { getString(R.string.login_network_error) }
                    Toast.makeText(this, getString(R.string.login_fail, msg), Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun fetchUserInfo(phone: String) {
        Thread {
            val infoResult = ApiClient.getUserInfo(this)
            // Prefers "nickName" and falls back to "nickname" when that value is blank or missing.
            // If data is null the name ends up null and is saved as "".
            val nickName = infoResult.data?.optString("nickName", "")?.takeIf { it.isNotBlank() }
                ?: infoResult.data?.optString("nickname", "")
            runOnUiThread {
                SessionManager.saveLogin(this, phone, nickName ?: "")
                Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show()
                // Reached whatever infoResult returned, because its code is never checked.
                setResult(RESULT_OK)
                finish()
            }
        }.start()
    }
}
