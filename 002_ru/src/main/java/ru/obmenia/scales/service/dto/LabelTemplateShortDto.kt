/*
 * Holds a label template's fields for transfer and rebuilds the LabelTemplate model from them.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import ru.obmenia.scales.database.model.label.LabelTemplate

data class LabelTemplateShortDto(

    @Since(0.1)
    val id: Int,

    @Since(0.1)
    val name: String? = null,

    @Since(0.1)
    val height: Int,

    @Since(0.1)
    val deleted: Boolean,

    @Since(0.2)
    val width: Int = 58
) {

    /**
     * The model takes width before height, unlike the field order here.
     */
    fun getLabelTemplate() = LabelTemplate(id, name, width, height, deleted)
}
