/*
 * Handles the command that stores a label template sent as JSON. handleData skips the 4-byte
 * prefix, reads a little-endian length and then that many UTF-8 bytes, and parses them with a Gson
 * instance that knows how barcode types and item orientations are encoded. The template's format
 * type selects a stored template. Its width, height and items are merged with the incoming values
 * through the inherited updateItemsFromParams, and the result is saved through the repository. The
 * reply is one status byte: success, or invalid parameter.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandJsonLabelData
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.LabelTemplate
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandJsonLabelDataSet @Inject constructor(
    private val labelTemplateDtoRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandJsonLabelData(
    fontStyleRepository,
    globalTextRepository,
    labelImageRepository,
    settingsManager,
    passwordManager
) {
    /**
     * Built once, on first use. Barcode types use the same serializer and deserializer pair as
     * product backups. An orientation is written as its numeric code and read back through
     * LabelBackupHandler.getLabelItemOrientationBy.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(
                SupportedBarcodeType::class.java,
                ProductsData.supportedBarcodeFormatSerializer
            )
            .registerTypeAdapter(
                SupportedBarcodeType::class.java,
                ProductsData.supportedBarcodeFormatDeserializer
            )
            .registerTypeAdapter(
                LabelItemOrientation::class.java,
                JsonSerializer<LabelItemOrientation> { src, _, _ ->
                    JsonPrimitive(src.code)
                }
            )
            .registerTypeAdapter(
                LabelItemOrientation::class.java,
                JsonDeserializer<LabelItemOrientation> { json, _, _ ->
                    LabelBackupHandler.getLabelItemOrientationBy(json)
                }
            )
            .create()
    }

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.SET_JSON_LABEL_DATA

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        try {
            val receivedData =
                DataBytesHolder(data.subArray(startIndex = 4).toByteArray()) // skip the 4-byte prefix

            // The length field is two bytes with the low byte first. For example, bytes 0x2C 0x01
            // give 300, so the next 300 bytes are decoded as the JSON text.
            val jsonLabelDataSize = receivedData.next(2).toUShortFromLittleEndian().toInt()
            val receivedLabelJsonValue =
                receivedData.next(jsonLabelDataSize).toString(Charsets.UTF_8)

            val labelTemplate = gson.fromJson(receivedLabelJsonValue, LabelTemplate::class.java)

            val templateId = settingsManager[SettingType.TOTAL_LABEL_TEMPLATE_ID].toInt()

            // Template ids are the format ordinal plus one. For example, labelFormatType 0 selects
            // stored template 1, and 2 selects template 3.
            val supportedLabelTemplatesOrdinal = labelTemplate.labelFormatType
            val supportedLabelTemplateId = supportedLabelTemplatesOrdinal + 1

            // If no template with that id is stored, a fresh one with only the id set is used as
            // the base, so any field the request does not supply takes that object's defaults.
            val labelTemplateDto =
                labelTemplateDtoRepository.getById(supportedLabelTemplateId)
                    ?: LabelTemplateDto(id = supportedLabelTemplateId)

            val labelTemplateDtoId = labelTemplateDto.id
            val labelTemplateDtoName = labelTemplateDto.name

            // Width and height arrive as strings. A non-numeric value such as "40mm" keeps the
            // stored size instead of failing the command.
            val labelTemplateWidth = labelTemplate.width.toIntOrNull() ?: labelTemplateDto.width
            val labelTemplateHeight = labelTemplate.height.toIntOrNull() ?: labelTemplateDto.height

            // Items are rebuilt from the incoming template against the stored one, in the order
            // given by the inherited orderAllItems.
            val updatedItems = updateItemsFromParams(
                orderParams = orderAllItems,
                data = labelTemplate,
                oldLabelTemplateDto = labelTemplateDto,
            )
            // Id and name come from the stored or fresh template, so the request can change only
            // the size and the items.
            val updatedLabelTemplateDto = LabelTemplateDto(
                id = labelTemplateDtoId,
                name = labelTemplateDtoName,
                width = labelTemplateWidth,
                height = labelTemplateHeight,
                items = updatedItems
            )

            labelTemplateDtoRepository.save(updatedLabelTemplateDto)

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            // Any failure is reported to the client as an invalid parameter instead of being
            // thrown. This includes a buffer shorter than the declared length, malformed JSON, a
            // non-numeric template id setting, or a repository error.
            e.printStackTrace()
            LoggerApp.error("HandlerSendJsonLabelData", "Error: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

}
