/*
 * Keeps the user's library in one private SharedPreferences file: a string set of favorite keys, a
 * JSON array of recent edit records, and the id and title of the current ringtone and current call
 * show. Every function reopens the same prefs file and writes with apply(), so no in-memory state
 * is shared and calls need no set order. Favorites are resolved back to entries by their prefixed
 * key, current items by their stored id.
 */
package com.renmenia.adapp.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * “我的资料库”的本地存储：收藏（铃声+彩铃统一用 key 标识）+ 剪辑铃声记录。
 * 用 SharedPreferences 持久化（StringSet + JSON 数组）。
 */
object LibraryStore {
    private const val PREFS = "cailing_library"
    private const val KEY_FAV = "favorites"
    private const val KEY_EDITS = "edits"
    private const val KEY_RINGTONE_ID = "current_ringtone_id"
    private const val KEY_RINGTONE_TITLE = "current_ringtone_title"
    private const val KEY_SHOW_ID = "current_show_id"
    private const val KEY_SHOW_TITLE = "current_show_title"

    /** 当前铃声：记录 id 与标题 */
    fun setCurrentRingtone(ctx: Context, r: Ringtone) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt(KEY_RINGTONE_ID, r.id).putString(KEY_RINGTONE_TITLE, r.title).apply()
    }
    fun currentRingtoneTitle(ctx: Context): String? =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RINGTONE_TITLE, null)
            ?.takeIf { it.isNotBlank() }
    fun currentRingtone(ctx: Context): Ringtone? {
        val id = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_RINGTONE_ID, -1)
        // The -1 default marks a missing id; because the test is id > 0, a stored id of 0 also
        // reads as no current ringtone.
        return if (id > 0) RingtoneData.byId(id) else null
    }

    /** 当前彩铃：记录 id 与标题 */
    fun setCurrentCallShow(ctx: Context, s: CallShow) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt(KEY_SHOW_ID, s.id).putString(KEY_SHOW_TITLE, s.title).apply()
    }
    // 当前彩铃仅来自 KEY_SHOW_ID，与 currentRingtone* 用不同 id 区分
    fun currentCallShow(ctx: Context): CallShow? {
        val id = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SHOW_ID, -1)
        return if (id > 0) CallShowData.byId(id) else null
    }

    /**
     * Only the call show entries are removed; the current ringtone stays set.
     */
    fun clearCurrentCallShow(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .remove(KEY_SHOW_ID).remove(KEY_SHOW_TITLE).apply()
    }

    // ---------- 收藏 ----------
    fun favorites(ctx: Context): Set<String> =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_FAV, emptySet())?.toSet() ?: emptySet()

    fun isFavorite(ctx: Context, key: String): Boolean = favorites(ctx).contains(key)

    fun toggleFavorite(ctx: Context, key: String): Boolean {
        // Works on a mutable copy and writes the whole set back, so toggling the same key twice
        // restores the original set.
        val cur = favorites(ctx).toMutableSet()
        val now: Boolean
        if (cur.contains(key)) { cur.remove(key); now = false } else { cur.add(key); now = true }
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_FAV, cur).apply()
        // Returns the new state: true when the key was just added, false when it was removed.
        return now
    }

    fun favoriteCount(ctx: Context): Int = favorites(ctx).size

    /** 收藏列表按 key 取出（r* = 铃声，c* = 彩铃），按 id 排序便于稳定展示 */
    fun favoriteRingtones(ctx: Context): List<Ringtone> =
        favorites(ctx).filter { it.startsWith("r") }
            .mapNotNull { RingtoneData.byKey(it) }
            .sortedBy { it.id }

    /**
     * Only keys starting with "c" are used; keys that CallShowData.byKey cannot resolve are
     * dropped by mapNotNull.
     */
    fun favoriteCallShows(ctx: Context): List<CallShow> =
        favorites(ctx).filter { it.startsWith("c") }
            .mapNotNull { CallShowData.byKey(it) }
            .sortedBy { it.id }

    // ---------- 我的剪辑铃声（最近 10 条） ----------
    data class EditRecord(val name: String, val seconds: Int, val time: Long)

    fun edits(ctx: Context): List<EditRecord> {
        val raw = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_EDITS, "") ?: ""
        if (raw.isEmpty()) return emptyList()
        /**
         * Any JSON parse failure yields an empty list; elements that are not objects are skipped,
         * and missing fields fall back to "", 0 and 0.
         */
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { i ->
                val o = arr.optJSONObject(i) ?: return@mapNotNull null
                EditRecord(o.optString("name", ""), o.optInt("seconds", 0), o.optLong("time", 0))
            }
        }.getOrDefault(emptyList())
    }

    fun addEdit(ctx: Context, record: EditRecord) {
        val max = 10
        val list = edits(ctx).toMutableList()
        // The newest record goes first, so with 10 already stored the list reaches 11 and take(10)
        // drops the oldest.
        list.add(0, record)
        val keep = list.take(max)
        val arr = JSONArray()
        keep.forEach { r ->
            arr.put(JSONObject().put("name", r.name).put("seconds", r.seconds).put("time", r.time))
        }
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_EDITS, arr.toString()).apply()
    }

    fun editCount(ctx: Context): Int = edits(ctx).size

    fun clearAll(ctx: Context) {
        // Clears everything in this file: favorites, edits and both current selections.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
