/*
 * Carries a category between the service layer and the database model, converting both ways, with
 * @Since tagging each field for Gson versioned serialization.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import ru.obmenia.scales.database.model.Category

data class CategoryDto(
    @Since(0.1)
    val idCategory: Int,
    @Since(0.1)
    val name: String,
    @Since(0.1)
    val number: Int? = null
) {
    constructor(category: Category) : this(category.id, category.name, category.number)

    val category: Category
        get() = Category(idCategory, name, number)

}
