/*
 * Holds a fixed in-memory catalog of 40 call shows and answers lookups over it. An id map built
 * once backs byId and byKey, while the category queries and the usage-ranked rail scan ITEMS in
 * list order. ALL acts as a wildcard category. Same-category recommendations exclude the item
 * itself, and if nothing else shares its category they fall back to the first other items in the
 * list.
 */
package com.renmenia.adapp.data

/** 示例来电秀库。 */
object CallShowData {

    /**
     * This sentinel makes byCategory and countOf skip filtering, and it also heads CATEGORIES.
     */
    const val ALL = "全部"

    /**
     * Every category other than ALL has exactly five entries in ITEMS.
     */
    val CATEGORIES = listOf(ALL, "动态", "唯美", "国风", "搞笑", "明星", "节日", "治愈", "潮玩")

    val ITEMS: List<CallShow> = listOf(
        CallShow(1,  "星河坠落", "视觉工坊", "动态", 12, 186, "热播", 0),
        CallShow(2,  "极光漫游", "视觉工坊", "动态", 10, 158, null, 1),
        CallShow(3,  "像素心跳", "8bit 工坊", "动态", 8,  132, null, 2),
        CallShow(4,  "霓虹街道", "视觉工坊", "动态", 15, 114, null, 3),
        CallShow(5,  "光速穿梭", "未来影像", "动态", 11, 96,  "新上架", 4),
        CallShow(6,  "樱花来信", "花见社", "唯美", 12, 191, "热播", 4),
        CallShow(7,  "海边日出", "花见社", "唯美", 14, 166, null, 5),
        CallShow(8,  "云端花园", "花见社", "唯美", 11, 141, null, 0),
        CallShow(9,  "萤火之森", "微光studio", "唯美", 13, 123, null, 1),
        CallShow(10, "雪落无声", "微光studio", "唯美", 12, 105, null, 2),
        CallShow(11, "水墨山河", "青绿工作室", "国风", 13, 178, "新上架", 1),
        CallShow(12, "竹影清风", "青绿工作室", "国风", 12, 152, null, 2),
        CallShow(13, "灯笼夜宴", "青绿工作室", "国风", 16, 137, null, 3),
        CallShow(14, "折扇半开", "拾遗社", "国风", 14, 119, null, 4),
        CallShow(15, "龙纹跃动", "拾遗社", "国风", 15, 102, null, 5),
        CallShow(16, "猫猫来电", "萌宠社", "搞笑", 9, 218, "热播", 4),
        CallShow(17, "表情包连击", "萌宠社", "搞笑", 7, 183, null, 5),
        CallShow(18, "狗子接电话", "萌宠社", "搞笑", 10, 161, null, 0),
        CallShow(19, "老板震怒", "段子影像", "搞笑", 8, 144, null, 1),
        CallShow(20, "打工人起身", "段子影像", "搞笑", 11, 127, null, 2),
        CallShow(21, "舞台高光", "星迹影业", "明星", 12, 169, null, 0),
        CallShow(22, "追光少年", "星迹影业", "明星", 10, 146, null, 1),
        CallShow(23, "聚光时刻", "星迹影业", "明星", 11, 128, null, 2),
        CallShow(24, "镜头之外", "光年文化", "明星", 13, 111, null, 3),
        CallShow(25, "应援灯海", "光年文化", "明星", 9, 94, "新上架", 4),
        CallShow(26, "烟花岁末", "节庆工坊", "节日", 14, 174, null, 2),
        CallShow(27, "新年红包", "节庆工坊", "节日", 11, 151, null, 3),
        CallShow(28, "中秋圆月", "节庆工坊", "节日", 13, 133, null, 4),
        CallShow(29, "圣诞雪夜", "冬日影像", "节日", 12, 116, null, 5),
        CallShow(30, "生日蛋糕", "节庆工坊", "节日", 10, 98, null, 0),
        CallShow(31, "呼吸的森林", "慢生活社", "治愈", 15, 163, null, 1),
        CallShow(32, "海浪白噪", "慢生活社", "治愈", 16, 142, null, 2),
        CallShow(33, "猫咪打盹", "慢生活社", "治愈", 13, 124, null, 3),
        CallShow(34, "暖光书房", "微光studio", "治愈", 14, 108, null, 4),
        CallShow(35, "雨打窗台", "慢生活社", "治愈", 12, 91, null, 5),
        CallShow(36, "像素宠物", "潮玩实验室", "潮玩", 10, 157, "热播", 0),
        CallShow(37, "涂鸦贴纸", "潮玩实验室", "潮玩", 9, 136, null, 1),
        CallShow(38, "液态金属", "未来影像", "潮玩", 12, 118, null, 2),
        CallShow(39, "机械拼装", "潮玩实验室", "潮玩", 11, 101, null, 3),
        CallShow(40, "霓虹签名", "未来影像", "潮玩", 8, 85, "新上架", 4),
    )

    /**
     * Built once when the object initialises; the ids 1..40 are unique, so each id maps to one
     * entry.
     */
    private val index = ITEMS.associateBy { it.id }

    /**
     * Unknown ids give null. byKey strips only a leading "c", so "c7" and "7" both resolve to 7,
     * while "x7" fails toIntOrNull and gives null.
     */
    fun byId(id: Int): CallShow? = index[id]
    /** 由 key（如 "c1"）反查。 */
    fun byKey(key: String): CallShow? = key.removePrefix("c").toIntOrNull()?.let { index[it] }
    /**
     * For ALL this returns ITEMS itself rather than a filtered copy; an unknown category yields an
     * empty list.
     */
    fun byCategory(category: String): List<CallShow> =
        if (category == ALL) ITEMS else ITEMS.filter { it.category == category }
    /**
     * This returns 40 for ALL, 5 for any listed category and 0 for an unknown one.
     */
    fun countOf(category: String): Int =
        if (category == ALL) ITEMS.size else ITEMS.count { it.category == category }
    /**
     * Sorting by uses descending with the default limit 6 yields ids 16, 6, 1, 17, 11 and 26 (uses
     * 218, 191, 186, 183, 178 and 174).
     */
    fun rail(limit: Int = 6): List<CallShow> = ITEMS.sortedByDescending { it.uses }.take(limit)
    /** 同类推荐（不含自己）。 */
    fun sameCategory(item: CallShow, limit: Int = 4): List<CallShow> =
        ITEMS.filter { it.category == item.category && it.id != item.id }.take(limit)
            .ifEmpty { ITEMS.filter { it.id != item.id }.take(limit) }
}
