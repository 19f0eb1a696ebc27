/*
 * Holds a fixed, in-memory catalogue of ringtones, each bound to a bundled raw audio resource, and
 * answers every lookup from that one list. ITEMS is built once when the object is first used, and
 * a private id map is derived from it. That map serves the lookups by numeric id and by
 * "r"-prefixed key. Category filters, keyword search, counts and the static recommendation lists
 * (hot, fresh, same category, today's pick) all scan ITEMS directly. The order of ITEMS therefore
 * decides which items the recommendation methods return.
 */
package com.renmenia.adapp.data

import com.renmenia.adapp.R

/**
 * 本地铃声数据
 */
object RingtoneData {

    /**
     * This sentinel is the first entry of CATEGORIES, but no item carries it as its category.
     * byCategory and countOf therefore test for it explicitly; a plain filter on it would return
     * nothing.
     */
    const val ALL = "全部"

    /**
     * Filtering compares categories with ==, so each entry here other than ALL must match an
     * item's category string exactly. A category listed here that no item uses would show zero
     * results and a count of 0.
     */
    val CATEGORIES = listOf(ALL, "流行", "经典", "搞笑", "影视", "游戏", "伤感", "节日", "纯音乐", "电音", "古风")

    /**
     * The list is grouped by category with 12 items each, and ids run 1 to 120 in order, so an
     * item's position is its id minus 1. That position matters: fresh, sameCategory and todayPick
     * pick items by list order, and hot falls back to it when heat values tie.
     */
    val ITEMS: List<Ringtone> = listOf(
        // === 流行 (12) ===
        Ringtone(1, "星河来电", "陈屿", "流行", 10, 186, "热播", 0, R.raw.r_1),
        Ringtone(2, "深夜便利店", "林亦", "流行", 11, 152, null, 1, R.raw.r_2),
        Ringtone(3, "一半晴天", "苏木", "流行", 11, 141, "新上架", 2, R.raw.r_3),
        Ringtone(4, "星期天的海", "周屿安", "流行", 11, 133, null, 3, R.raw.r_4),
        Ringtone(5, "你是晚风", "阿枣", "流行", 11, 128, null, 4, R.raw.r_5),
        Ringtone(6, "三百六十五天", "沈昼", "流行", 11, 119, null, 5, R.raw.r_6),
        Ringtone(7, "落日飞车", "温野", "流行", 11, 112, null, 0, R.raw.r_7),
        Ringtone(8, "慢半拍", "陈屿", "流行", 10, 104, "热播", 1, R.raw.r_8),
        Ringtone(9, "城市漫游", "林亦", "流行", 12, 98, null, 2, R.raw.r_9),
        Ringtone(10, "不说再见", "苏木", "流行", 10, 92, null, 3, R.raw.r_10),
        Ringtone(11, "玻璃海", "周屿安", "流行", 11, 87, null, 4, R.raw.r_11),
        Ringtone(12, "夏夜晚风", "阿枣", "流行", 10, 81, null, 5, R.raw.r_12),

        // === 经典 (12) ===
        Ringtone(13, "老唱片", "群星合辑", "经典", 11, 203, "经典", 1, R.raw.r_13),
        Ringtone(14, "旧梦一场", "何佩", "经典", 11, 178, null, 2, R.raw.r_14),
        Ringtone(15, "月台", "老车站乐队", "经典", 11, 165, null, 0, R.raw.r_15),
        Ringtone(16, "南方以南", "黎歌", "经典", 11, 154, null, 3, R.raw.r_16),
        Ringtone(17, "卡带时光", "群星合辑", "经典", 11, 143, "经典", 4, R.raw.r_17),
        Ringtone(18, "昨日重现", "何佩", "经典", 10, 132, null, 5, R.raw.r_18),
        Ringtone(19, "收音机情歌", "老车站乐队", "经典", 11, 124, null, 0, R.raw.r_19),
        Ringtone(20, "港岛雨夜", "黎歌", "经典", 11, 116, null, 1, R.raw.r_20),
        Ringtone(21, "岁月留声", "群星合辑", "经典", 10, 108, null, 2, R.raw.r_21),
        Ringtone(22, "老街口", "老车站乐队", "经典", 11, 101, null, 3, R.raw.r_22),
        Ringtone(23, "半生缘", "何佩", "经典", 11, 95, null, 4, R.raw.r_23),
        Ringtone(24, "磁带 B 面", "黎歌", "经典", 10, 89, null, 5, R.raw.r_24),

        // === 搞笑 (12) ===
        Ringtone(25, "老板来电话了", "段子手小组", "搞笑", 7, 226, "热播", 4, R.raw.r_25),
        Ringtone(26, "接电话呀", "小胖", "搞笑", 7, 198, null, 5, R.raw.r_26),
        Ringtone(27, "别催了别催了", "阿呆", "搞笑", 7, 176, null, 0, R.raw.r_27),
        Ringtone(28, "起床警报", "闹钟工作室", "搞笑", 7, 162, null, 1, R.raw.r_28),
        Ringtone(29, "领导来电", "职场段子社", "搞笑", 7, 151, null, 2, R.raw.r_29),
        Ringtone(30, "外卖到了", "段子手小组", "搞笑", 7, 138, null, 3, R.raw.r_30),
        Ringtone(31, "妈我错了", "小胖", "搞笑", 6, 126, null, 4, R.raw.r_31),
        Ringtone(32, "摸鱼进行曲", "职场段子社", "搞笑", 7, 115, null, 5, R.raw.r_32),
        Ringtone(33, "甲方爸爸", "阿呆", "搞笑", 7, 107, "新上架", 0, R.raw.r_33),
        Ringtone(34, "打工人之歌", "职场段子社", "搞笑", 6, 99, null, 1, R.raw.r_34),
        Ringtone(35, "手机响了快接", "段子手小组", "搞笑", 7, 92, null, 2, R.raw.r_35),
        Ringtone(36, "群聊@我", "小胖", "搞笑", 7, 84, null, 3, R.raw.r_36),

        // === 影视 (12) ===
        Ringtone(37, "长安夜行", "剧乐工作室", "影视", 10, 187, "热播", 3, R.raw.r_37),
        Ringtone(38, "山海关外", "影音原声", "影视", 11, 168, null, 4, R.raw.r_38),
        Ringtone(39, "疑云序曲", "剧乐工作室", "影视", 12, 152, null, 5, R.raw.r_39),
        Ringtone(40, "春江旧事", "影音原声", "影视", 11, 141, null, 0, R.raw.r_40),
        Ringtone(41, "江湖再见", "剧乐工作室", "影视", 11, 129, null, 1, R.raw.r_41),
        Ringtone(42, "宫墙柳", "影音原声", "影视", 12, 118, null, 2, R.raw.r_42),
        Ringtone(43, "少年游", "剧乐工作室", "影视", 11, 109, "新上架", 3, R.raw.r_43),
        Ringtone(44, "暗涌", "影音原声", "影视", 11, 101, null, 4, R.raw.r_44),
        Ringtone(45, "归途列车", "剧乐工作室", "影视", 11, 94, null, 5, R.raw.r_45),
        Ringtone(46, "旧城故事", "影音原声", "影视", 12, 86, null, 0, R.raw.r_46),
        Ringtone(47, "一问三不知", "剧乐工作室", "影视", 11, 78, null, 1, R.raw.r_47),
        Ringtone(48, "长夜将明", "影音原声", "影视", 12, 71, null, 2, R.raw.r_48),

        // === 游戏 (12) ===
        Ringtone(49, "峡谷集结", "电竞音效", "游戏", 8, 194, "热播", 1, R.raw.r_49),
        Ringtone(50, "开黑进行曲", "电竞音效", "游戏", 8, 172, null, 2, R.raw.r_50),
        Ringtone(51, "像素冒险", "8bit 工坊", "游戏", 8, 156, null, 3, R.raw.r_51),
        Ringtone(52, "最终一击", "电竞音效", "游戏", 8, 143, null, 4, R.raw.r_52),
        Ringtone(53, "吃鸡时刻", "电竞音效", "游戏", 8, 131, null, 5, R.raw.r_53),
        Ringtone(54, "副本开场", "8bit 工坊", "游戏", 8, 119, null, 0, R.raw.r_54),
        Ringtone(55, "暴击连击", "电竞音效", "游戏", 8, 108, null, 1, R.raw.r_55),
        Ringtone(56, "组队语音", "8bit 工坊", "游戏", 8, 97, null, 2, R.raw.r_56),
        Ringtone(57, "王者归来", "电竞音效", "游戏", 8, 88, "新上架", 3, R.raw.r_57),
        Ringtone(58, "复活倒计时", "8bit 工坊", "游戏", 8, 79, null, 4, R.raw.r_58),
        Ringtone(59, "决战之巅", "电竞音效", "游戏", 9, 71, null, 5, R.raw.r_59),
        Ringtone(60, "存档读取中", "8bit 工坊", "游戏", 8, 63, null, 0, R.raw.r_60),

        // === 伤感 (12) ===
        Ringtone(61, "后来才懂", "江迟", "伤感", 12, 176, null, 5, R.raw.r_61),
        Ringtone(62, "空房间", "白屿", "伤感", 13, 158, null, 0, R.raw.r_62),
        Ringtone(63, "未寄出的信", "顾南", "伤感", 11, 144, null, 1, R.raw.r_63),
        Ringtone(64, "雨停之前", "黎歌", "伤感", 11, 132, null, 2, R.raw.r_64),
        Ringtone(65, "遗憾清单", "江迟", "伤感", 11, 121, null, 3, R.raw.r_65),
        Ringtone(66, "一个人住", "白屿", "伤感", 12, 111, null, 4, R.raw.r_66),
        Ringtone(67, "旧外套", "顾南", "伤感", 13, 102, null, 5, R.raw.r_67),
        Ringtone(68, "凌晨三点", "黎歌", "伤感", 12, 94, null, 0, R.raw.r_68),
        Ringtone(69, "说好不哭", "江迟", "伤感", 12, 86, null, 1, R.raw.r_69),
        Ringtone(70, "空港", "白屿", "伤感", 11, 78, null, 2, R.raw.r_70),
        Ringtone(71, "冬天很长", "顾南", "伤感", 11, 71, null, 3, R.raw.r_71),
        Ringtone(72, "那些年", "黎歌", "伤感", 12, 64, null, 4, R.raw.r_72),

        // === 节日 (12) ===
        Ringtone(73, "过年好", "民俗乐团", "节日", 9, 197, "热播", 3, R.raw.r_73),
        Ringtone(74, "生日进行曲", "童声合唱", "节日", 9, 174, null, 4, R.raw.r_74),
        Ringtone(75, "新年快乐", "民俗乐团", "节日", 10, 158, null, 5, R.raw.r_75),
        Ringtone(76, "圣诞铃铛", "冬日乐队", "节日", 9, 143, null, 0, R.raw.r_76),
        Ringtone(77, "婚礼进行时", "弦乐四重奏", "节日", 9, 129, null, 1, R.raw.r_77),
        Ringtone(78, "鞭炮迎春", "民俗乐团", "节日", 9, 117, null, 2, R.raw.r_78),
        Ringtone(79, "中秋月圆", "民乐小组", "节日", 10, 106, null, 3, R.raw.r_79),
        Ringtone(80, "万圣夜", "冬日乐队", "节日", 9, 96, null, 4, R.raw.r_80),
        Ringtone(81, "开学第一天", "童声合唱", "节日", 10, 87, null, 5, R.raw.r_81),
        Ringtone(82, "除夕倒计时", "民俗乐团", "节日", 10, 79, "新上架", 0, R.raw.r_82),
        Ringtone(83, "情人节礼物", "弦乐四重奏", "节日", 10, 70, null, 1, R.raw.r_83),
        Ringtone(84, "端午龙舟", "民乐小组", "节日", 9, 62, null, 2, R.raw.r_84),

        // === 纯音乐 (12) ===
        Ringtone(85, "雨落窗台", "白噪音社", "纯音乐", 10, 182, null, 2, R.raw.r_85),
        Ringtone(86, "清晨钢琴", "河野", "纯音乐", 10, 164, null, 3, R.raw.r_86),
        Ringtone(87, "山谷回响", "环境音室", "纯音乐", 9, 148, null, 4, R.raw.r_87),
        Ringtone(88, "木吉他练习曲", "阿岚", "纯音乐", 10, 135, null, 5, R.raw.r_88),
        Ringtone(89, "电子脉冲", "合成器小组", "纯音乐", 9, 123, null, 0, R.raw.r_89),
        Ringtone(90, "深海低频", "环境音室", "纯音乐", 9, 112, null, 1, R.raw.r_90),
        Ringtone(91, "咖啡馆午后", "河野", "纯音乐", 9, 101, null, 2, R.raw.r_91),
        Ringtone(92, "星空练习", "合成器小组", "纯音乐", 10, 91, null, 3, R.raw.r_92),
        Ringtone(93, "大提琴独白", "弦上", "纯音乐", 10, 82, null, 4, R.raw.r_93),
        Ringtone(94, "森林呼吸", "白噪音社", "纯音乐", 9, 74, null, 5, R.raw.r_94),
        Ringtone(95, "琴房傍晚", "河野", "纯音乐", 9, 66, null, 0, R.raw.r_95),
        Ringtone(96, "潮汐白噪", "环境音室", "纯音乐", 10, 58, null, 1, R.raw.r_96),

        // === 电音 (12) ===
        Ringtone(97, "霓虹脉冲", "合成器小组", "电音", 9, 191, "热播", 0, R.raw.r_97),
        Ringtone(98, "午夜列车", "DJ 北辰", "电音", 9, 170, null, 1, R.raw.r_98),
        Ringtone(99, "低频入侵", "低频实验室", "电音", 9, 154, null, 2, R.raw.r_99),
        Ringtone(100, "银河派对", "DJ 北辰", "电音", 9, 141, null, 3, R.raw.r_100),
        Ringtone(101, "电流共振", "合成器小组", "电音", 9, 129, null, 4, R.raw.r_101),
        Ringtone(102, "赛博街头", "低频实验室", "电音", 9, 118, null, 5, R.raw.r_102),
        Ringtone(103, "心跳加速", "DJ 北辰", "电音", 9, 107, "新上架", 0, R.raw.r_103),
        Ringtone(104, "迷幻漩涡", "合成器小组", "电音", 9, 96, null, 1, R.raw.r_104),
        Ringtone(105, "夜色引擎", "低频实验室", "电音", 9, 87, null, 2, R.raw.r_105),
        Ringtone(106, "电光石火", "DJ 北辰", "电音", 9, 78, null, 3, R.raw.r_106),
        Ringtone(107, "未来来电", "合成器小组", "电音", 9, 69, null, 4, R.raw.r_107),
        Ringtone(108, "鼓点风暴", "低频实验室", "电音", 9, 61, null, 5, R.raw.r_108),

        // === 古风 (12) ===
        Ringtone(109, "青衫故人", "墨弦", "古风", 10, 183, "热播", 1, R.raw.r_109),
        Ringtone(110, "江南雨", "苏韵", "古风", 9, 165, null, 2, R.raw.r_110),
        Ringtone(111, "折花令", "墨弦", "古风", 10, 149, null, 3, R.raw.r_111),
        Ringtone(112, "长安月", "苏韵", "古风", 10, 136, null, 4, R.raw.r_112),
        Ringtone(113, "琵琶语", "民乐小组", "古风", 9, 124, null, 5, R.raw.r_113),
        Ringtone(114, "剑影流光", "墨弦", "古风", 10, 113, null, 0, R.raw.r_114),
        Ringtone(115, "白衣渡口", "苏韵", "古风", 9, 103, null, 1, R.raw.r_115),
        Ringtone(116, "一场雪", "民乐小组", "古风", 10, 94, null, 2, R.raw.r_116),
        Ringtone(117, "故国残梦", "墨弦", "古风", 10, 85, null, 3, R.raw.r_117),
        Ringtone(118, "春江花月", "苏韵", "古风", 10, 76, null, 4, R.raw.r_118),
        Ringtone(119, "半城烟沙", "民乐小组", "古风", 10, 68, null, 5, R.raw.r_119),
        Ringtone(120, "竹里馆", "墨弦", "古风", 10, 60, null, 0, R.raw.r_120)
    )

    /** id 索引 */
    private val index: Map<Int, Ringtone> = ITEMS.associateBy { it.id }

    /**
     * Returns null for an id not in the catalogue, for example 0 or 121, because the lookup goes
     * through the private id map.
     */
    fun byId(id: Int): Ringtone? = index[id]

    /** key 转铃声（"r12" -> id 12） */
    fun byKey(key: String): Ringtone? = key.removePrefix("r").toIntOrNull()?.let { index[it] }

    /**
     * Passing ALL returns the ITEMS list itself rather than a filtered copy. An unknown category
     * gives an empty list, not null.
     */
    fun byCategory(category: String): List<Ringtone> =
        if (category == ALL) ITEMS else ITEMS.filter { it.category == category }

    /**
     * The match is a case-insensitive substring test on title, artist or category, so one keyword
     * can hit several fields.
     */
    fun search(keyword: String): List<Ringtone> {
        // Trimming first means that input made only of spaces counts as empty and returns the
        // whole catalogue.
        val k = keyword.trim()
        // An empty keyword returns the ITEMS list itself, the same result as byCategory(ALL).
        if (k.isEmpty()) return ITEMS
        // ignoreCase only affects Latin letters here: "dj" matches the artist "DJ 北辰" and "8BIT"
        // matches "8bit 工坊". Searching for "全部" returns nothing, because no item's category
        // contains that text.
        return ITEMS.filter {
            // The title check comes first, but the three checks are joined with ||, so the order
            // only decides which check short-circuits. It does not change the result.
            it.title.contains(k, ignoreCase = true) ||
                it.artist.contains(k, ignoreCase = true) ||
                it.category.contains(k, ignoreCase = true)
        }
    }

    /**
     * The branches match byCategory, so this count always equals the size of the list byCategory
     * returns. With the data above, ALL gives 120, each listed category gives 12, and an unknown
     * category gives 0.
     */
    fun countOf(category: String): Int =
        if (category == ALL) ITEMS.size else ITEMS.count { it.category == category }

    // ---------- 推荐（静态数据） ----------

    /** 热播：全局 heat 降序取 top N（同 heat 保持 ITEMS 前置顺序，稳定） */
    fun hot(limit: Int = 5): List<Ringtone> =
        ITEMS.sortedByDescending { it.heat }.take(limit)

    /** 新上架：tag=="新上架" 全量 + 非新上架按 ITEMS 顺序取 limit 条 */
    fun fresh(limit: Int = 4): List<Ringtone> {
        // Every "新上架" item is kept, so limit does not bound this part. With the data above, that
        // means the six items with ids 3, 33, 43, 57, 82 and 103.
        val newTag = ITEMS.filter { it.tag == "新上架" }
        // With the default limit of 4, this takes the first four untagged items in list order: ids
        // 1, 2, 4 and 5. A negative limit makes take throw IllegalArgumentException.
        val rest = ITEMS.filter { it.tag != "新上架" }.take(limit)
        // The tagged items come first, so the default call returns 10 items: the six tagged ones,
        // then ids 1, 2, 4 and 5.
        return newTag + rest
    }

    /** 同类：同 category 且 id ≠ item.id，按 ITEMS 顺序取 limit 条 */
    fun sameCategory(item: Ringtone, limit: Int = 3): List<Ringtone> =
        ITEMS.filter { it.category == item.category && it.id != item.id }.take(limit)

    /** 今日推荐：按 dayOfYear 对 size 取模（floorMod）选一条 */
    fun todayPick(dayOfYear: Int): Ringtone {
        // floorMod keeps the index in the range 0 to 119 even for negative input. For example, day
        // 1 gives index 1 (id 2), day 120 gives index 0 (id 1), and day -1 gives index 119 (id
        // 120). The modulus is the list size, so an empty ITEMS would make this throw
        // ArithmeticException.
        val idx = Math.floorMod(dayOfYear, ITEMS.size)
        return ITEMS[idx]
    }
}
