/*
 * Declares the label-building contract: accept printable data, change the font, read label
 * metadata, and render a bitmap at a multiplier for a locale.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base

import android.graphics.Bitmap
import android.graphics.Typeface

import ru.obmenia.scales.service.hardware.printer.impl.LabelGenerator
import ru.obmenia.scales.service.hardware.printer.model.LabelMetadata
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

interface ILabelGenerator {
    /**
     * Returns the concrete LabelGenerator rather than the interface, so calls can be chained on
     * it.
     */
    fun setPrintableData(printableData: PrintableData): LabelGenerator
    suspend fun updateFont(typeface: Typeface)
    suspend fun getLabelMetadata(printableData: PrintableData): LabelMetadata
    suspend fun generateLabelBitmap(mul: Int, locale: String): Bitmap
}
