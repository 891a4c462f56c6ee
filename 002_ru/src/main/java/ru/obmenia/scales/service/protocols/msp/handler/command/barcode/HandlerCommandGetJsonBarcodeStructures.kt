/*
 * Serialises every stored barcode structure to JSON with Gson and returns NO_ERRORS, a two-byte
 * little-endian length and the UTF-8 bytes. This is the same length-prefixed layout that the JSON
 * set handler reads. Any exception while building the reply is logged and answered with the single
 * ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

/**
 * Получить структуру всех штрихкодов в виде json.
 */
class HandlerCommandGetJsonBarcodeStructures @Inject constructor(
        private val barcodeSettingsManager: IBarcodeSettingsManager,
        private val gson: Gson,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.EXT_GET_JSON_BARCODE_STRUCTURES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val json = gson.toJson(barcodeSettingsManager.getBarcodeStructure().toTypedArray())
            val bytes = json.toByteArray(Charsets.UTF_8)
            // The length is the UTF-8 byte count, not the character count, and only its low 16
            // bits are kept, so 300 bytes go out as 0x2C 0x01 and 70000 would wrap to 4464.
            val bytesLength = bytes.size.toShort().toUShort().toByteArrayLittleEndian()
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + bytesLength + bytes
        } catch (e: Exception) {
            LoggerApp.error(javaClass.simpleName, e)
        }
        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }
}
