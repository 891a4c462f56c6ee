/*
 * Contract for holding prepared label template bitmaps: get returns one for a template and locale
 * or null, update stores one, generate builds a blank printer from scale, error height and
 * offsets, and removeFromCache drops cached data with or without a given template.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.dto.LabelTemplateDto

interface ILabelTemplateBitmapHolder {
    suspend fun getLabelTemplateBitmapPrinter(
        labelTemplateDto: LabelTemplateDto,
        locale: String
    ): BitmapPrinter?
    suspend fun updateLabelTemplateBitmap(
        labelTemplateDto: LabelTemplateDto,
        bitmapPrinter: BitmapPrinter,
        locale: String,
    )

    suspend fun generateEmptyLabelTemplateBitmapPrinter(
        labelTemplateDto: LabelTemplateDto,
        mul: Int,
        labelErrorHeight: Int,
        offsetX: Float,
        offsetY: Float
    ): BitmapPrinter

    suspend fun removeFromCache()

    suspend fun removeFromCache(labelTemplateDto: LabelTemplateDto)
}
