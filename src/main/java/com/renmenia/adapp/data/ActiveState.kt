/*
 * Decides whether a call show or ringtone is in effect by combining two checks: the system grants
 * (overlay plus phone-state for call shows, write-settings for ringtones) and the item stored in
 * LibraryStore. Each getter returns null as soon as either check fails, so callers treat null as
 * "not in effect".
 */
package com.renmenia.adapp.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * 「正在使用」的判定。
 *
 * 生效 = 已授权（系统授权）+ 已应用（库里的 current* 有值）。
 * 来电秀需要悬浮窗 + 读电话状态授权，铃声需要写系统设置授权。
 */
object ActiveState {
    fun hasOverlay(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun hasPhoneState(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED

    fun callShowGranted(context: Context): Boolean = hasOverlay(context) && hasPhoneState(context)

    /** 铃声授权：能写系统铃声才是真授权（WRITE_SETTINGS 是特殊授权）。 */
    fun ringtoneGranted(context: Context): Boolean = Settings.System.canWrite(context)

    /** ==null 即未生效（未授权 或 未应用）。 */
    fun callShow(context: Context): CallShow? =
        if (callShowGranted(context)) LibraryStore.currentCallShow(context) else null

    /** 铃声：必须「真授权 + 库里有值 + audioRes 非 0」才算生效；==null 即未生效。 */
    fun ringtone(context: Context): Ringtone? {
        // The grant is checked before the store lookup, so a revoked write-settings grant hides an
        // applied ringtone.
        if (!ringtoneGranted(context)) return null
        val r = LibraryStore.currentRingtone(context) ?: return null
        // An applied entry whose audioRes is 0 still counts as not in effect.
        return if (r.audioRes != 0) r else null
    }

    /** ==null 即未生效（未授权 或 未应用）。 */
    fun ringtoneTitle(context: Context): String? = ringtone(context)?.title
}
