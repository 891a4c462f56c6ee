/*
 * Handles the JSON barcode-structures set command by reading a two-byte little-endian length and
 * then that many bytes of UTF-8 JSON. It decodes the JSON with Gson into an array of
 * BarcodeStructure and hands the whole list to the settings manager. The framing matches the
 * get-JSON reply minus its status byte. Any exception is logged and returned as one
 * ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.msp.handler.command.barcode

import com.google.gson.Gson

import javax.inject.Inject

import kotlin.text.Charsets

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandSetJsonBarcodeStructures @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    private val gson: Gson,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_SET_JSON_BARCODE_STRUCTURES

    override suspend fun handleData_CfwSElw(data: UByteArray, size: Int): ByteArray {
        try {
            // Payload after byte 4: little-endian JSON length, then UTF-8 JSON
            val byteHolder = DataBytesHolder(
                data
                    .subArray(4)
                    .toByteArray()
            )
            // The Short is widened through UShort so that lengths from 32768 to 65535 stay
            // positive; for example, the bytes 0x2C 0x01 read as 300.
            val barcodesDataSize = byteHolder.next(2).toShortFromLittleEndian().toUShort().toInt()
            val barcodesInBytes = byteHolder.next(barcodesDataSize).toString(Charsets.UTF_8)

            // JSON that is the literal null makes fromJson return null, so toList throws and the
            // request ends in the error reply.
            val barcodeStructures = gson.fromJson(barcodesInBytes, Array<BarcodeStructure>::class.java)
            barcodeSettingsManager.setBarcodeStructure(barcodeStructures.toList())

            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, e)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
