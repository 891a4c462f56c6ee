/*
 * Declares font operations: listing font names, loading FontInformation by name, preparing a font
 * cache, and reading or storing a selected font.
 */
package ru.obmenia.scales.service.repository.base

interface IFontFilesRepository {
    fun getAllAvailableFonts(): List<String>
    /**
     * fontName is nullable, yet a FontInformation must always be returned or an exception thrown.
     */
    suspend fun getFont(fontName: String?): FontInformation

    suspend fun ensureAllFontsCached()

    suspend fun createFontsCache()
    /**
     * Unlike getFont, this may return null.
     */
    suspend fun getFontFromSettings(): FontInformation?
    suspend fun setSelectedFont(font: String)
}
