/*
 * Answers a scale protocol request for a stored label layout. It reads the template whose id comes
 * from byte 4 of the request and turns its linear barcode, datamatrix, text, image and line
 * elements into plain item objects. These are serialized to JSON with Gson. The reply is a
 * result-code byte, then the JSON length as a little-endian unsigned 16-bit value, then the JSON
 * bytes. A missing template gives a single empty-label code, and any exception gives a single
 * invalid-parameter code. The font, global text, settings and password dependencies go only to the
 * base handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import android.graphics.Paint

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.protocols.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandJsonLabelData
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.BarcodeItem
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.GraphicItem
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.ImageItem
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.LabelTemplate
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.TextItem
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandJsonLabelDataGet @Inject constructor(
    private val labelTemplateDtoRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson,
) : HandlerCommandJsonLabelData(
    fontStyleRepository = fontStyleRepository,
    globalTextRepository = globalTextRepository,
    labelImageRepository = labelImageRepository,
    settingsManager = settingsManager,
    passwordManager = passwordManager,
) {

    /**
     * Protocol command identifier this handler reports for itself.
     */
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_JSON_LABEL_DATA
    }

    /**
     * Only byte 4 of data is read, so a request shorter than five bytes throws an index exception,
     * which the catch below turns into the invalid-parameter reply.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            // The request carries a zero-based label number, while templates are looked up
            // one-based. Byte 0x00 selects template id 1 and byte 0xFF selects id 256.
            val labelId = (data[4].toInt() and 0xFF) + 1
            // A null template falls through to the elvis operator at the end of this block, which
            // replies with a single LABEL_IS_EMPTY byte and no length or payload.
            this.labelTemplateDtoRepository.getById(labelId, false)?.let { labelDto ->
                val items = labelDto.allListItems

                val barcodes = mutableListOf<BarcodeItem>()
                // Linear barcodes are sent with their stored height plus 9, so a stored height of
                // 40 goes out as 49. Datamatrix heights below are sent unchanged.
                items.itemsBarcodeDto.forEach { item ->
                    barcodes.add(BarcodeItem(
                        type = ItemType.BARCODE.name,
                        x = item.x,
                        y = item.y,
                        width = item.width,
                        height = item.height + 9,
                        lineVerification = item.lineVerification,
                        orientation = item.orientation,
                        number = item.number,
                    ))
                }
                // The datamatrix list is nullable and is skipped when null. Its entries share the
                // barcode list and are told apart only by their type name, and they carry no
                // number.
                items.itemsDatamatrixDto?.forEach { item ->
                    barcodes.add(BarcodeItem(
                        type = ItemType.DATAMATRIX.name,
                        x = item.x,
                        y = item.y,
                        width = item.width,
                        height = item.height,
                        orientation = item.orientation,
                        number = null,
                    ))
                }

                val labelTexts = mutableListOf<TextItem>()
                // Product-message texts that have data get that data appended to the type name,
                // such as PRODUCT_MESSAGE_ followed by the value. A product message with null data
                // takes the else branch and is sent as plain PRODUCT_MESSAGE.
                items.itemsSpecialTextDto.forEach { item ->
                    if (item.textType == TextType.PRODUCT_MESSAGE && item.data != null) {
                        labelTexts.add(TextItem(
                            type = TextType.PRODUCT_MESSAGE.name + "_${item.data}",
                            x = item.x,
                            y = item.y,
                            align = getAlignId(item.textAlign),
                            font = LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(item.idFontStyle),
                            fontName = item.fontName,
                            orientation = item.orientation,
                            width = item.width,
                            height = item.height,
                        ))
                    } else {
                        labelTexts.add(TextItem(
                            type = item.textType.name,
                            x = item.x,
                            y = item.y,
                            align = getAlignId(item.textAlign),
                            font = LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(item.idFontStyle),
                            fontName = item.fontName,
                            orientation = item.orientation,
                            width = item.width,
                            height = item.height,
                        ))
                    }
                }
                // Global texts are tagged with their global text id, so id 5 becomes
                // TEXT_GLOBAL_5. Unlike the special texts above, no height is passed for them.
                items.itemsGlobalTextDto.forEach { item ->
                    labelTexts.add(TextItem(
                        type = ItemType.TEXT_GLOBAL.name + "_${item.idGlobalText}",
                        x = item.x,
                        y = item.y,
                        align = getAlignId(item.textAlign),
                        font = LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(item.idFontStyle),
                        fontName = item.fontName,
                        orientation = item.orientation,
                        width = item.width,
                    ))
                }

                val images = mutableListOf<ImageItem>()
                // Each image element stores an image id, and the repository record supplies the
                // number sent to the scale. Elements whose image is not found are left out without
                // any error.
                items.itemsImageDto.forEach { item ->
                    val image = labelImageRepository.getById(item.image)
                    if(image != null) {
                        images.add(ImageItem(
                            imageNumber = image.number,
                            x = item.x,
                            y = item.y,
                            orientation = item.orientation,
                        ))
                    }
                }

                val graphics = mutableListOf<GraphicItem>()
                items.itemsGraphicDto.forEach { item ->
                    graphics.add(GraphicItem(
                        x = item.x,
                        y = item.y,
                        xEnd = item.xEnd,
                        yEnd = item.yEnd,
                    ))
                }

                // labelFormatType undoes the +1 applied to the request byte, so template id 1 is
                // reported as 0. Width and height are sent as strings.
                val resultItem = LabelTemplate(
                    labelFormatType = labelDto.id - 1,
                    width = labelDto.width.toString(),
                    height = labelDto.height.toString(),
                    barcodeItems = barcodes.toList(),
                    textItems = labelTexts.toList(),
                    imageItems = images.toList(),
                    graphicItems = graphics.toList(),
                )

                val json: String = gson.toJson(resultItem)
                // Kotlin's toByteArray encodes as UTF-8, so the length below counts encoded bytes,
                // not characters.
                val resultByteArray = json.toByteArray()
                // A 300-byte JSON body (0x012C) produces the reply NO_ERRORS, 0x2C, 0x01, followed
                // by the 300 JSON bytes.
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + resultByteArray.size.toUShort().toByteArrayLittleEndian() + resultByteArray
            } ?: byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)
        } catch (error: Exception) {
            // Repository failures and short requests both end here, and the scale receives only
            // the one-byte invalid-parameter code.
            error.printStackTrace()
            LoggerApp.error("HandlerCommandGetJsonLabelData", "Error: ${error.message}")
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Converts a Paint alignment to the protocol code: CENTER gives 1, RIGHT gives 2, and LEFT or
     * null gives 0.
     */
    private fun getAlignId(align: Paint.Align?): Int {
        return when(align) {
            Paint.Align.CENTER -> 1
            Paint.Align.RIGHT -> 2
            else -> 0
        }
    }

}
