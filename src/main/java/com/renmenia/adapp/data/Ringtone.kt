package com.renmenia.adapp.data

/**
 * 内置曲库的铃声条目。
 * 歌曲/彩铃数据由 [RingtoneData]/[CallShowData] 提供。
 */
data class Ringtone(
    val id: Int,
    val title: String,
    val artist: String,
    val category: String,   // 歌曲分类的类目名
    val durationSec: Int,
    val heat: Int,          // 火热度
    val tag: String? = null, // 可选标签
    val mood: Int = 0,      // 配色索引
    val audioRes: Int = 0   // 可选 raw 资源 id
) {
    /** 收藏/播放的全局唯一 key（r 前缀，区别于彩铃） */
    val key: String get() = "r$id"
    /**
     * Minutes and zero-padded seconds, e.g. 125 becomes "2:05".
     */
    val durationText: String get() = "%d:%02d".format(durationSec / 60, durationSec % 60)
}
