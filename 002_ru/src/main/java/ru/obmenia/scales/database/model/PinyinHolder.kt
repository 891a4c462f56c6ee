/*
 * Keeps one shared Pinyin instance, created when this object is first accessed.
 */
package ru.obmenia.scales.database.model

import ru.obmenia.scales.database.util.Pinyin

object PinyinHolder {
    val pinyin: Pinyin = Pinyin()
}
