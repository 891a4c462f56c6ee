/*
 * Holds label backup content in mutable lists that start empty: template data, images with their
 * file bytes embedded as Base64, and global texts. Image records are built from LabelImage rows by
 * reading the file at each row's path. Templates are converted to DTOs by delegating to each
 * LabelTemplateData in list order.
 */
package ru.obmenia.scales.service.main.backup

import android.util.Base64
import java.io.File
import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.service.dto.GlobalTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto

data class LabelsData(
    val labelTemplates: MutableList<LabelTemplateData> = mutableListOf<LabelTemplateData>(),
    val images: MutableList<LabelImageData> = mutableListOf<LabelImageData>(),
    val globalTexts: MutableList<GlobalTextDto> = mutableListOf<GlobalTextDto>()
) {

    /**
     * src is the only var here; every other field is fixed at construction.
     */
    data class LabelImageData(
        val id: Int = 0,
        val number: Int,
        var src: String,
        val base64: String,
        val width: Int,
        val height: Int,
        val needPrintinRostestCode: Boolean
    ) {

        companion object {

            /**
             * Returns null when no file exists at img.src, so a missing image yields no record
             * instead of failing.
             */
            fun getByImage(img: LabelImage): LabelImageData? {
                val file = File(img.src)
                if (!file.exists())
                    return null else {
                    // The whole file is read into memory. Base64.DEFAULT wraps the output with
                    // line breaks.
                    val base64 = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
                    return LabelImageData(
                        id = img.id,
                        number = img.number,
                        src = img.src,
                        base64 = base64,
                        width = img.width,
                        height = img.height,
                        needPrintinRostestCode = img.needPrintingRostestCode
                    )
                }
            }
        }
    }

    /**
     * Keeps the order of labelTemplates and returns an empty list when there are none.
     */
    fun toLabelTemplateDto(): List<LabelTemplateDto> = labelTemplates.map { it.toLabelTemplateDto() }
}
