package ru.obmenia.scales.service.repository.base

interface IFontFilesRepository {
    fun getAllAvailableFonts(): List<String>
    suspend fun getFont(fontName: String?): FontInformation

    suspend fun ensureAllFontsCached()
    suspend fun getFontFromSettings(): FontInformation?
    suspend fun setSelectedFont(font: String)
}
