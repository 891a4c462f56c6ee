package ru.obmenia.scales.database.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * Transliterates Chinese characters into pinyin (pinyin4j's dictionary) so that product names can
 * be searched by their Latin spelling; every other character is kept as it is.
 */
class Pinyin {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** The text in pinyin without tone marks; a character with several readings takes its first. */
    fun translateNoMark(text: String): String = buildString {
        for (c in text) {
            val readings = try {
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: BadHanyuPinyinOutputFormatCombination) {
                throw PinyinException(e.message ?: "bad pinyin format")
            }
            append(readings?.firstOrNull() ?: c)
        }
    }
}
