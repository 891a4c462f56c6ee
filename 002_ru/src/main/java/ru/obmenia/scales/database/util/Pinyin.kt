package ru.obmenia.scales.database.util

import android.icu.text.Transliterator

/**
 * Transliterates Chinese characters to pinyin through the platform's ICU ("Han-Latin"); other
 * characters pass through. translateNoMark drops the tone marks.
 */
class Pinyin {
    private val noMark: Transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII")

    fun translateNoMark(text: String): String = synchronized(noMark) { noMark.transliterate(text) }
}
