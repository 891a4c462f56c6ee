/*
 * Replaces the stored barcode structures with a list sent as JSON. handleData skips the first four
 * bytes of data, reads a two-byte little-endian length and then that many UTF-8 bytes. It decodes
 * them with Gson into BarcodeStructure objects and passes the whole list to the settings manager.
 * The layout matches what HandlerCommandGetJsonBarcodeStructures sends after its status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.barcode

import android.util.Log

import com.google.gson.Gson

import javax.inject.Inject

import kotlin.text.Charsets

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Установить структуру всех штрихкодов из json.
 */
class HandlerCommandSetJsonBarcodeStructures @Inject constructor(
        private val barcodeSettingsManager: IBarcodeSettingsManager,
        private val gson: Gson,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.EXT_SET_JSON_BARCODE_STRUCTURES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val dataHolder = DataBytesHolder(data.subArray(4).toByteArray())
            // 2 байта длины (little endian), затем сам json
            val json = dataHolder.next(dataHolder.next(2).toUShortFromLittleEndian().toInt()).toString(Charsets.UTF_8)
            Log.e("TEST!", "json: $json")
            val barcodeStructures = gson.fromJson(json, Array<BarcodeStructure>::class.java)
            barcodeSettingsManager.setBarcodeStructure(barcodeStructures.toList())
        } catch (e: Exception) {
            LoggerApp.error(javaClass.simpleName, e)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
        // NO_ERRORS is reached only after setBarcodeStructure returns without throwing.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
