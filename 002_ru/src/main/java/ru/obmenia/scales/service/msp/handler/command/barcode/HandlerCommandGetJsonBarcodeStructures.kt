/*
 * Serializes every stored barcode structure to JSON with Gson and returns it framed as a status
 * byte, a two-byte little-endian length and the JSON text. Any exception while reading or
 * serializing is logged and turned into a single ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.msp.handler.command.barcode

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetJsonBarcodeStructures @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    private val gson: Gson,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_GET_JSON_BARCODE_STRUCTURES

    override suspend fun handleData_CfwSElw(data: UByteArray, size: Int): ByteArray {
        try {
            val barcodeStructures = barcodeSettingsManager.getBarcodeStructure()
            val barcodes = gson.toJson(barcodeStructures.toTypedArray())
            // The length counts encoded bytes, not characters; for example, a 300-byte JSON text
            // gives the length 300 (0x012C), sent as 0x2C then 0x01.
            val barcodesInBytes = barcodes.toByteArray()

            // Reply: status byte, little-endian JSON length, JSON bytes
            val dataSize = barcodesInBytes.size.toUShort().toByteArrayLittleEndian()
            // toUShort keeps only the low 16 bits, so the length field can express 0 to 65535
            // bytes.
            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) + dataSize + barcodesInBytes
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, e)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
