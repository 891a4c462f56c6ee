/*
 * Turns a font number into its visible size pair joined by an x, and throws when the repository
 * has no pair for it.
 */
package ru.obmenia.scales.service.util

import ru.obmenia.scales.service.repository.base.FontFilesRepository

object FontUIConverter {
    fun Int.convertFontToUIFormat(): String {
        return FontFilesRepository.getFontVisibleSizeByNumber(this)?.let{ "${it.first}x${it.second}" }
            ?: throw IllegalArgumentException("Invalid font size")
    }
}
