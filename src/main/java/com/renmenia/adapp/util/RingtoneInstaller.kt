/*
 * Copies a bundled raw audio resource into shared storage as a ringtone entry, tries to make it
 * the default incoming-call ringtone, and can delete it again. install writes through MediaStore
 * on API 29+ and writes a file then runs a media scan below that. Both paths return a content Uri,
 * which the caller then passes to setAsDefaultRingtone. The file name built from ringtoneId links
 * install and remove, so both must keep using fileName. setAsDefaultRingtone and the pre-29
 * install path sleep on the calling thread while polling.
 */
package com.renmenia.adapp.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicReference

/**
 * 工具类：把彩铃音频复制到系统“Ringtones”公共目录，
 * 使其成为系统来电铃声候选，并尝试设为默认来电铃声。
 *
 * API 29+ (Android 10+) 使用 MediaStore 公共集合：
 *   - IS_RINGTONE = 1，即被系统列为铃声来源；
 *   - 设为默认走 RingtoneManager.setActualDefaultRingtoneUri。
 * API 28 (Android 9) 以及更低：
 *   - 复制到 Environment.DIRECTORY_RINGTONES；
 *   - 通过 MediaScannerConnection 扫描并用 ContentValues 标记为铃声；
 *   - 再通过 RingtoneManager.setActualDefaultRingtoneUri 设置默认值。
 *
 * setAsDefaultRingtone 写入后会回读 Settings.System.RINGTONE 与
 * RingtoneManager 的默认铃声做校验，并返回真实结果供上层反馈用户。
 */
object RingtoneInstaller {

    private const val SUB_DIR = "Ringtones"
    private const val MIME = "audio/mp4"
    private const val TAG = "RingtoneInstaller"
    /**
     * Readback polls up to 5 times with 150 ms gaps, so a readback that never matches costs four
     * sleeps, about 600 ms.
     */
    private const val READBACK_ATTEMPTS = 5
    private const val READBACK_DELAY_MS = 150L

    /**
     * Android 9 及以下需要 WRITE_EXTERNAL_STORAGE 才能写公共目录。
     * Android 10+ 走 MediaStore，无需主动申请该权限。
     */
    fun needsStoragePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return false
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shared by install and remove; id 7 gives cailing_r7.m4a.
     */
    private fun fileName(ringtoneId: Int) = "cailing_r${ringtoneId}.m4a"

    /**
     * 把指定彩铃 raw 资源安装到系统铃声目录。
     * @return 安装后的 Uri，失败返回 null
     */
    fun install(context: Context, @RawRes audioRes: Int, ringtoneId: Int): Uri? {
        // A resource id of 0 means there is no audio, so nothing is installed.
        if (audioRes == 0) return null
        val name = fileName(ringtoneId)
        // The android.resource scheme lets contentResolver.openInputStream read the raw resource
        // like any other content Uri.
        val src = Uri.parse("android.resource://${context.packageName}/${audioRes}")
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                installViaMediaStore(context, src, name, ringtoneId)
            } else {
                installToPublicDir(context, src, name)
            }
        } catch (_: Exception) {
            null
        }
    }

    /** API 29+：通过 MediaStore 公共集合写入系统铃声库，不需要 WRITE_EXTERNAL_STORAGE。 */
    private fun installViaMediaStore(
        context: Context, src: Uri, name: String, ringtoneId: Int
    ): Uri? {
        val resolver = context.contentResolver
        val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // 按 (display_name + relative_path) 删除同名旧记录。
        try {
            // Clearing any earlier row with the same name and folder before the insert keeps one
            // entry per ringtoneId.
            resolver.delete(
                collection,
                "${MediaStore.Audio.Media.DISPLAY_NAME}=? AND ${MediaStore.Audio.Media.RELATIVE_PATH}=?",
                arrayOf(name, "$SUB_DIR/")
            )
        } catch (_: Throwable) {
            // 删除失败不阻断流程
        }

        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, name)
            put(MediaStore.Audio.Media.TITLE, "彩铃 $ringtoneId")
            put(MediaStore.Audio.Media.MIME_TYPE, MIME)
            put(MediaStore.Audio.Media.RELATIVE_PATH, SUB_DIR)
            // IS_RINGTONE is set and the other type flags are cleared, so the entry is listed as a
            // ringtone only.
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            put(MediaStore.Audio.Media.IS_ALARM, false)
            put(MediaStore.Audio.Media.IS_MUSIC, false)
        }
        // The row is created before any bytes are written; its Uri is both the write target and
        // the value returned to the caller.
        val inserted = resolver.insert(collection, values) ?: return null
        // The output stream is opened first and the resource stream inside it; if either open
        // returns null the method returns null, and use closes both streams.
        resolver.openOutputStream(inserted)?.use { out ->
            resolver.openInputStream(src)?.use { input -> input.copyTo(out) } ?: return null
        } ?: return null
        return inserted
    }

    /** API 28 及以下：明确写到 Ringtones 公共目录 + 触发 MediaScanner 让系统生成 ringtone 记录 */
    private fun installToPublicDir(context: Context, src: Uri, name: String): Uri? {
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
            ""
        )
        // Returns null when the Ringtones directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) return null

        val outFile = File(dir, name)
        context.contentResolver.openInputStream(src)?.use { input ->
            FileOutputStream(outFile).use { out -> input.copyTo(out) }
        } ?: return null

        // 触发 MediaScanner，往 ringtone 数据库异步插入记录
        val scanned = AtomicReference<Uri?>(null)
        // scanFile reports its result on a callback, so the AtomicReference carries the Uri from
        // that thread to this one.
        MediaScannerConnection.scanFile(context, arrayOf(outFile.absolutePath), arrayOf(MIME)) { _, uri ->
            scanned.set(uri)
        }
        // 阻塞最多 1500ms 等扫描完成
        var waited = 0L
        // Polls in 60 ms steps until the callback sets a Uri or 1500 ms pass, at most 25 sleeps;
        // if no Uri arrives in that time the method returns null even though the file was written.
        while (scanned.get() == null && waited < 1500) { Thread.sleep(60); waited += 60 }
        val resultUri = scanned.get() ?: return null

        // 扫描完成后显式按 uri 标记为铃声、非音乐。
        try {
            val resolver = context.contentResolver
            val v = ContentValues().apply {
                put(MediaStore.Audio.Media.IS_RINGTONE, true)
                put(MediaStore.Audio.Media.IS_MUSIC, false)
            }
            // The update is best effort: if it throws, the scanned Uri is still returned.
            resolver.update(resultUri, v, null, null)
        } catch (_: Throwable) { /* 写入失败时静默忽略 */ }
        return resultUri
    }

    /**
     * 将 uri 设为系统默认来电铃声。
     *
     * @return 是否确认最终生效。区分：
     *   - `true`  —— 写入并回读校验均通过（作为默认来电铃声已生效）；
     *   - `false` —— 写入失败或回读不上，调用方可判断是否需要引导授权。
     */
    fun setAsDefaultRingtone(context: Context, uri: Uri): Boolean {
        // 1. 尝试写入
        val writeResult = runCatching {
            // Any throwable from the write, including a permission refusal, is captured so the
            // method can log it and return false instead of propagating it.
            RingtoneManager.setActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_RINGTONE, uri
            )
        }
        writeResult.exceptionOrNull()?.let {
            Log.w(TAG, "setActualDefaultRingtoneUri threw, uri=$uri", it)
        }
        if (writeResult.isFailure) return false

        // 2. 写入成功后做回读校验，最多 READBACK_ATTEMPTS 次，每次间隔 READBACK_DELAY_MS。
        var lastRaw: String? = null
        var lastMgr: Uri? = null
        // Each attempt reads both the raw Settings.System value and RingtoneManager's default Uri,
        // and a match with either counts; a match returns at once, and no sleep follows the last
        // attempt.
        repeat(READBACK_ATTEMPTS) { i ->
            lastRaw = readRaw(context)
            lastMgr = readManager()
            // A raw string that fails to parse becomes null and so never matches.
            val rawUri = lastRaw?.let { runCatching { Uri.parse(it) }.getOrNull() }
            val match = sameRingtone(rawUri, uri) || sameRingtone(lastMgr, uri)
            if (match) return true
            if (i < READBACK_ATTEMPTS - 1) Thread.sleep(READBACK_DELAY_MS)
        }
        // 所有尝试都回读不一致：记录日志并返回 false。
        Log.w(TAG, "ringtone readback mismatch: wrote=$uri now=$lastMgr raw=$lastRaw")
        return false
    }

    /**
     * Both readers swallow exceptions and return null, which sameRingtone treats as no match.
     */
    private fun readRaw(context: Context): String? = runCatching {
        Settings.System.getString(context.contentResolver, Settings.System.RINGTONE)
    }.getOrNull()

    private fun readManager(): Uri? = runCatching {
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
    }.getOrNull()

    private fun sameRingtone(a: Uri?, b: Uri?): Boolean {
        if (a == null || b == null) return false
        if (a == b) return true
        if (stripQuery(a) == stripQuery(b)) return true
        // 把 external_primary 卷名归一化为 external 后再比较。
        val an = normalizeVolume(stripQuery(a))
        val bn = normalizeVolume(stripQuery(b))
        if (an == bn) return true
        // canon drops the query and fragment and keeps only the authority and path, but it does
        // not rename the volume.
        return canon(a) == canon(b)
    }

    private fun stripQuery(u: Uri): String = u.toString().substringBefore('?')

    /**
     * 把 MediaStore 的 content://.../media/external_primary/audio/... 归一化为
     * content://.../media/external/audio/...。
     */
    private fun normalizeVolume(s: String): String =
        s.replace("/external_primary/", "/external/")

    private fun canon(u: Uri): String {
        val a = u.authority ?: ""
        // Drops everything up to the first '@' of the authority, so 10@media becomes media; an
        // authority with no '@' is kept whole, and a missing authority or path adds nothing.
        return "content://" + a.substringAfter('@', a) + (u.path ?: "")
    }

    /**
     * 从系统铃声目录中清理对应文件（仅我们安装的命名约定）。
     * @return 是否删除成功
     */
    fun remove(context: Context, ringtoneId: Int): Boolean {
        // Any exception gives false.
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                context.contentResolver.delete(
                    collection,
                    "${MediaStore.Audio.Media.DISPLAY_NAME}=? AND ${MediaStore.Audio.Media.RELATIVE_PATH}=?",
                    arrayOf(fileName(ringtoneId), "$SUB_DIR/")
                ) > 0
            } else {
                val file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
                    fileName(ringtoneId)
                )
                file.delete()
            }
        }.getOrDefault(false)
    }
}
