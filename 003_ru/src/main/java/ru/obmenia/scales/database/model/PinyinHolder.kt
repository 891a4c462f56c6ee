/*
 * Keeps one shared Pinyin instance that each Product reuses to build name_lc.
 */
package ru.obmenia.scales.database.model

import ru.obmenia.scales.database.util.Pinyin

object PinyinHolder {
    val pinyin: Pinyin = Pinyin()
}
