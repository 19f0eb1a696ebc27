/*
 * Holds one catalog entry whose key and durationText are computed on every read; for example,
 * durationSec 75 gives "1:15".
 */
package com.renmenia.adapp.data

data class CallShow(
    val id: Int,
    val title: String,
    val author: String,
    val category: String,
    val durationSec: Int,
    val uses: Int,
    val tag: String? = null,   // "热播" "新上架" 等角标
    val mood: Int = 0,         // 预览图配色索引
) {
    /** 稳定 key，如 "c1"。 */
    val key: String get() = "c$id"
    val durationText: String get() = "%d:%02d".format(durationSec / 60, durationSec % 60)
}
