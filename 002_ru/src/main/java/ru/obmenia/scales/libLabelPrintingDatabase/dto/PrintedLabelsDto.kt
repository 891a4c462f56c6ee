package ru.obmenia.scales.libLabelPrintingDatabase.dto

import java.util.Date

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/**
 * Only name, code and labelType have to be passed, and name and code may be null. Every other
 * field defaults to null.
 */
data class PrintedLabelsDto(
    val name: String?, // Наименование товара
    val code: Int?,  // Код товара
    val labelType: LabelType, // Тип напечатанной этикетки
    val date: Date? = null, // Дата печати
    val count: Int? = null, // Количество этикеток
    val weightOrQuantity: Double? = null, // Вес или количество (шт.)
    val productType: Int? = null, // Тип товара
    val printingSource: ConfirmationSource? = null, // Откуда пришел запрос на печать
    val number: Int? = null, // Номер этикетки
    val markingCode: String? = null // Код маркировки
)
