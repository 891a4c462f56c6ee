/*
 * Groups a label's format type, its width and height as strings, and its barcode, text, image and
 * graphic items.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

data class LabelTemplate(
    val labelFormatType: Int,
    val width: String,
    val height: String,
    val barcodeItems: List<BarcodeItem>? = emptyList(),
    val textItems: List<TextItem>? = emptyList(),
    val imageItems: List<ImageItem>? = emptyList(),
    val graphicItems: List<GraphicItem>? = emptyList(),
)
