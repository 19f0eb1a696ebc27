package com.renmenia.adapp.ui.util

object Formats {
    /** Minutes and zero-padded seconds, as the data classes' durationText: 75 gives "1:15". */
    fun duration(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)
}
