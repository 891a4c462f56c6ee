/*
 * Applies a label layout sent by a client as JSON to the stored label template it selects. The
 * request body carries a little-endian length and then UTF-8 JSON, which Gson turns into a
 * LabelTemplate. The layout is checked for the mandatory text items. It is then merged with the
 * stored template of the same type and saved back through the repository. The caller gets a
 * one-byte result code.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import com.google.gson.Gson
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.label.base.HandlerCommandJsonLabelData
import ru.obmenia.scales.service.msp.handler.command.label.data.LabelTemplate
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandJsonLabelDataSet @Inject constructor(
    private val labelTemplateDtoRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson

) : HandlerCommandJsonLabelData(
    fontStyleRepository,
    globalTextRepository, labelImageRepository, settingsManager, passwordManager
) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.SET_JSON_LABEL_DATA

    /**
     * Returns one result byte: NO_ERRORS after the save, MISSING_MANDATORY_VALUE when validation
     * fails, and ERROR_INVALID_PARAM for any exception during parsing or storage.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Получаем данные
        try {
            // The first four bytes of the request are skipped, and the rest is consumed in order
            // through the holder.
            val dataBytesHolder = DataBytesHolder(data.subArray(4).toByteArray())
            // The two-byte length is read as a signed short, so it is masked back to unsigned.
            // Bytes 0x10 0x80 give short -32752, and the mask turns that into 32784 bytes of JSON.
            val labelJsonBytes = dataBytesHolder.next(dataBytesHolder.next(2).toShortFromLittleEndian().toInt() and 0xffff )
            var labelJson = labelJsonBytes.toString(Charsets.UTF_8)

            println("labelJson: $labelJson")

            val labelTemplate = gson.fromJson(labelJson, LabelTemplate::class.java)


            // The id of the template configured for the total label. Mandatory fields are waived
            // for it.
            val labelTemplateDtoId = settingsManager.get(SettingType.TOTAL_LABEL_TEMPLATE_ID).toInt()

            // Template ids are the zero-based format type plus one, so format type 0 maps to
            // template 1.
            val curTemplateId = labelTemplate.labelFormatType.plus(1)
            // True only if the text item types include all four names. A null textItems list fails
            // the check.
            val checkMainParams = labelTemplate.run {
                listOf(TextType.PRICE_PRODUCT.name,TextType.COST.name,TextType.TARE.name,TextType.WEIGHT.name)
                    .all { this.textItems?.map{it.type}?.contains(it) == true }
            }
            // Rejects the layout only when fields are missing and it is not the total-label
            // template.
            if(!checkMainParams &&
                labelTemplateDtoId != curTemplateId)
            {
                return byteArrayOf(ObmeniaScaleResults.MISSING_MANDATORY_VALUE.code) // Данное значение, в данном месте - обязательно
            }

            // Loads the stored template for this id. If none exists, a new LabelTemplateDto for
            // the id is used as the base.
            val labelFormatType = labelTemplate.labelFormatType.plus(1)

            // обновляем из шаблона
            val labelTemplateDtoByType = labelTemplateDtoRepository.getById(labelFormatType)
                ?: LabelTemplateDto(labelFormatType)

            // A width or height that is not an integer string keeps the stored value.
            val widthLabel = labelTemplate.width.toIntOrNull() ?: labelTemplateDtoByType.width
            val heightLabel = labelTemplate.height.toIntOrNull() ?: labelTemplateDtoByType.height
            val itemsLabelTemplate = updateItemsFromParams(orderAllItems, labelTemplate, labelTemplateDtoByType)

            // The saved template keeps the stored id and name. Only the size and items come from
            // the request.
            val labelTemplateDto = LabelTemplateDto(
                labelTemplateDtoByType.id,
                labelTemplateDtoByType.name,
                heightLabel,
                widthLabel,
                items = itemsLabelTemplate
            )


            labelTemplateDtoRepository.save(labelTemplateDto)


        } catch (ex: Exception) {
            ex.printStackTrace()
            LoggerApp.error(
                "HandlerSendJsonLabelData",
                "Error: ${ex.message}"
            )
            // Any failure, including malformed JSON or a short buffer, gives the same
            // invalid-parameter code.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
