/*
 * Answers GET_JSON_MASSAGE_TAGS by building a LabelTextSettings from the current line-spacing
 * multiplier and tag list, then serialising it to JSON with Gson. The reply is a result byte, a
 * length field and the UTF-8 JSON bytes. If reading the settings or building the reply throws, the
 * exception is logged and the reply is just ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import com.google.gson.Gson
import javax.inject.Inject
import kotlin.text.Charsets
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.lineSpacing.LabelTextSettings
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetJsonMessageTags @Inject constructor(
    private val labelTextSettingsManager: ILabelTextSettingsManager,
    private val gson: Gson,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    /**
     * The request bytes and host are not read, so every valid request gets the same current
     * settings.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            val labelTextSettings = LabelTextSettings(
                defaultLineSpacingMultiplier = labelTextSettingsManager.getLabelTextLineSpacingMultiplier()
                    .toDouble(),
                tags = labelTextSettingsManager.getLabelTextTags().toTypedArray()
            )
            val json = gson.toJson(labelTextSettings)
            val jsonBytes = json.toByteArray(Charsets.UTF_8)
            // The length counts encoded bytes, not characters, so non-ASCII tags make it larger
            // than json.length. toUShort keeps only the low 16 bits, so a 70000-byte payload would
            // report 4464.
            val lengthBytes = jsonBytes.size.toUShort().toByteArrayLittleEndian()
            // Layout is result code first, then the length bytes, then the JSON. A client reads
            // the length to know how many JSON bytes follow.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + lengthBytes + jsonBytes
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, e)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_JSON_MASSAGE_TAGS
}
