package com.renmenia.adapp.ui.callshow

import com.renmenia.adapp.R

/**
 * 来电秀 id → 插画资源映射；无对应插画时返回 0。
 */
object CallShowArt {
    // id N → 下标 N-1；cs_1..cs_40 按 id 顺序共 40 项
    private val ARTS = intArrayOf(
        R.drawable.cs_1,  R.drawable.cs_2,  R.drawable.cs_3,  R.drawable.cs_4,  R.drawable.cs_5,
        R.drawable.cs_6,  R.drawable.cs_7,  R.drawable.cs_8,  R.drawable.cs_9,  R.drawable.cs_10,
        R.drawable.cs_11, R.drawable.cs_12, R.drawable.cs_13, R.drawable.cs_14, R.drawable.cs_15,
        R.drawable.cs_16, R.drawable.cs_17, R.drawable.cs_18, R.drawable.cs_19, R.drawable.cs_20,
        R.drawable.cs_21, R.drawable.cs_22, R.drawable.cs_23, R.drawable.cs_24, R.drawable.cs_25,
        R.drawable.cs_26, R.drawable.cs_27, R.drawable.cs_28, R.drawable.cs_29, R.drawable.cs_30,
        R.drawable.cs_31, R.drawable.cs_32, R.drawable.cs_33, R.drawable.cs_34, R.drawable.cs_35,
        R.drawable.cs_36, R.drawable.cs_37, R.drawable.cs_38, R.drawable.cs_39, R.drawable.cs_40,
    )

    /** 预置编号 id → 资源 id；超范围回 0。 */
    fun of(id: Int): Int = ARTS.getOrNull(id - 1) ?: 0
}
