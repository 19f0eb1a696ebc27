/*
 * Keeps the signed-in phone number, display nickname and auth tokens in one private
 * SharedPreferences file. Login state depends on the phone key alone, and logout clears all four
 * keys.
 */
package com.renmenia.adapp.util

import android.content.Context
import androidx.core.content.edit

/**
 * 本地会话存储，维护登录状态与展示用昵称。
 */
object SessionManager {
    private const val PREFS = "cailing_session"
    private const val KEY_PHONE = "phone"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_TOKEN = "token"
    private const val KEY_REFRESH_TOKEN = "refresh_token"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * A blank nickname is stored as the phone number itself.
     */
    fun saveLogin(context: Context, phone: String, nickname: String = "") {
        prefs(context).edit {
            putString(KEY_PHONE, phone)
            putString(KEY_NICKNAME, nickname.ifBlank { phone })
        }
    }

    /**
     * Both keys are overwritten, so leaving out refreshToken replaces a previously saved one with
     * an empty string.
     */
    fun saveToken(context: Context, token: String, refreshToken: String = "") {
        prefs(context).edit {
            putString(KEY_TOKEN, token)
            putString(KEY_REFRESH_TOKEN, refreshToken)
        }
    }

    fun getToken(context: Context): String =
        prefs(context).getString(KEY_TOKEN, "") ?: ""

    /**
     * Only the phone entry decides this; a stored token without a phone still counts as logged
     * out.
     */
    fun isLoggedIn(context: Context): Boolean =
        !prefs(context).getString(KEY_PHONE, "").isNullOrEmpty()

    fun getPhone(context: Context): String =
        prefs(context).getString(KEY_PHONE, "") ?: ""

    fun getNickname(context: Context): String {
        val nick = prefs(context).getString(KEY_NICKNAME, "")
        // Falls back to the phone number, which is empty when nobody is logged in.
        return if (!nick.isNullOrBlank()) nick else getPhone(context)
    }

    /** 清除全部会话数据，不做远端令牌吊销。 */
    fun logout(context: Context) {
        prefs(context).edit {
            remove(KEY_PHONE)
            remove(KEY_NICKNAME)
            remove(KEY_TOKEN)
            remove(KEY_REFRESH_TOKEN)
        }
    }
}
