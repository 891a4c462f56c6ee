/*
 * Handles the EXT_CLEAR_UNUSED_LABELS command by reading a length-prefixed UTF-8 JSON block from
 * the payload and decoding it into ClearUnusedLabelsJson. It then clears the items of one label
 * template, or of every template not in the protected list from settings. Standard templates 1..10
 * and protected templates are refused with their own result codes. The reply is always a single
 * result byte, and any exception along the way becomes ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import com.google.gson.Gson
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getProtectedLabelTemplateIds
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandClearNonStandardLabels @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val gson: Gson,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(
    settingsManager, passwordManager
) {
    companion object {
        const val TAG = "HandlerCommandClearNonStandardLabels"
    }
    /**
     * Selects which incoming command code this handler answers.
     */
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_CLEAR_UNUSED_LABELS

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandClearNonStandardLabels' command")
            // Parsing starts after the first four bytes of the received data.
            val dataRaw = data.subArray(4)
            // The parser works on a copy, so reading through it leaves the caller's array
            // untouched.
            val dataParser = DataBytesHolder(dataRaw.copyOf())
            // The JSON length is an unsigned 16-bit little-endian value, so it ranges from 0 to
            // 65535; for example, bytes 0x05 0x00 give 5.
            val dataLen = dataParser.next(2).toUShortFromLittleEndian().toInt()
            // These are the raw JSON bytes, decoded as UTF-8 below; Gson returns null for empty
            // input, which the elvis turns into an exception.
            val jsonRaw = dataParser.next(dataLen)

            val jsonParams: ClearUnusedLabelsJson = gson.fromJson(
                jsonRaw.asByteArray().toString(Charsets.UTF_8),
                ClearUnusedLabelsJson::class.java
            ) ?: throw IllegalArgumentException("json is required")
            // если номер этикетки был передан
            if (jsonParams.labelTemplateNumber != null) {
                // преобразуем в индексную нотацию
                val labelTemplateNumber = jsonParams.labelTemplateNumber + 1
                // проверяем на попытку удаления стандартной этикетки
                if (labelTemplateNumber in 1..10) {
                    // For example, an incoming number 0 becomes 1 and any incoming 0..9 lands
                    // here, while 10 becomes 11 and passes this check.
                    LoggerApp.warn(TAG, "Cannot clear standard label template $labelTemplateNumber")
                    return byteArrayOf(ObmeniaScaleResults.CANNOT_CLEAR_STANDARD_LABEL.code)
                }
                // проверяем на попытку удаления защищённой этикетки
                if (labelTemplateNumber in settingsManager.getProtectedLabelTemplateIds()) {
                    // The protected list is compared against the shifted number, not the one sent.
                    LoggerApp.warn(TAG, "Cannot clear used label template $labelTemplateNumber")
                    return byteArrayOf(ObmeniaScaleResults.CANNOT_CLEAR_USED_LABEL.code)
                }
                // Only the shifted number reaches the repository.
                labelTemplateRepository.clearLabelTemplateItems(labelTemplateNumber)
                LoggerApp.info(TAG, "cleared items of label template $labelTemplateNumber (labelTemplateNumber=${jsonParams.labelTemplateNumber})")
            } else {
                // получаем весь список используемых шаблонов
                val protectedLabelTemplates = settingsManager.getProtectedLabelTemplateIds()
                // получаем список удалённых шаблонов
                val clearedLabels = labelTemplateRepository.clearUnusedLabelTemplateItems(protectedLabelTemplates)
                // The repository returns the cleared templates, which are listed here; a JSON
                // object without labelTemplateNumber leads to this branch.
                LoggerApp.info(TAG, "cleared unused label templates: ${clearedLabels.joinToString()}")
            }
            // This is reached only when neither refusal returned early and nothing threw.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
            // Malformed length, bad JSON and repository failures all produce this same code.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
