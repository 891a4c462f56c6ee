/*
 * Holds one category row whose fields carry CsvEnabled numbers, and converts that row into a
 * CategoryDto.
 */
package ru.obmenia.scales.service.util.csvParser.entity

import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.util.csvParser.CsvEnabled

data class CategoryCsv (
    @CsvEnabled(number = 1)
    val idCategory: Int? = 0,
    @CsvEnabled(number = 2)
    val name: String = ""
) {

    /**
     * Only a null or zero id throws. An empty name is replaced by a generated one that contains
     * the id, e.g. id 5 gives "Новая категория №5".
     */
    fun convertToCategoryDto(): CategoryDto {
        if (idCategory == null || idCategory == 0)
            throw IllegalStateException("Unsuccessful handle data for category $name. The identifier must be a positive number")
        val categoryName = if (name.isEmpty()) "Новая категория №$idCategory" else name
        return CategoryDto(idCategory, categoryName)
    }
}
