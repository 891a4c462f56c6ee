/*
 * Applies label text settings sent by a client as JSON. The handler reads a length-prefixed JSON
 * payload and decodes it into LabelTextSettings with Gson. It stores the line-spacing multiplier
 * and the tag list through the settings manager, then clears the cached label template bitmap. Any
 * exception along the way is logged and reported to the client as an invalid-parameter result.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.lineSpacing.LabelTextSettings
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandSetJsonMessageTags @Inject constructor(
    private val labelTextSettingsManager: ILabelTextSettingsManager,
    private val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
    private val gson: Gson,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.SET_JSON_MASSAGE_TAGS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        try {
            // Payload after the 4-byte command prefix: 2-byte little-endian length, then UTF-8 JSON
            val dataBytesHolder = DataBytesHolder(data.subArray(4).toByteArray())

            // The length is read as two little-endian bytes, so the bytes 0x10 0x00 give 16 bytes
            // of JSON to read next.
            val length = dataBytesHolder.next(2).toUShortFromLittleEndian()
            // Only the declared number of bytes is turned into the string, so any trailing bytes
            // in the packet are ignored.
            val labelTextSettingsJSON = String(dataBytesHolder.next(length.toInt()))
            val labelTextSettings = gson.fromJson(
                labelTextSettingsJSON,
                LabelTextSettings::class.java
            )

            // The multiplier is stored before the tags, and the cache is cleared only after both
            // are stored. A failure in either call skips the cache clear and returns an error.
            labelTextSettingsManager.setLabelTextLineSpacingMultiplier(labelTextSettings.defaultLineSpacingMultiplier)
            labelTextSettingsManager.setLabelTextTags(labelTextSettings.tags.toList())
            // Clearing the cached bitmap keeps a template image built under the old text settings
            // from being reused.
            labelTemplateBitmapHolder.removeFromCache()

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.error(javaClass.simpleName, e)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
