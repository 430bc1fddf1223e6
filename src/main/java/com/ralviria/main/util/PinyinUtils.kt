package com.ralviria.main.util

import android.icu.text.Transliterator
import android.os.Build

/**
 * Index letters for sorting names: a Latin letter stands for itself, a Chinese character for the
 * first letter of its pinyin, anything else for "#".
 */
object PinyinUtils {

    private val toLatin: Transliterator? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            runCatching { Transliterator.getInstance("Han-Latin; Latin-ASCII") }.getOrNull()
        } else null
    }

    @JvmStatic
    fun getChar(c: Char): String {
        if (c in 'a'..'z' || c in 'A'..'Z') return c.toString()
        val latin = toLatin?.transliterate(c.toString())?.firstOrNull { it in 'a'..'z' || it in 'A'..'Z' }
        return latin?.toString() ?: "#"
    }
}

fun getChar(c: Char): String = PinyinUtils.getChar(c)
