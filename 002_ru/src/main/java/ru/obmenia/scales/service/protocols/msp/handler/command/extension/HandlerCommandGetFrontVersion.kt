/*
 * Reports the installed version of the package named ru.obmenia.scales.front as raw bytes. The
 * version name from HandlerVersion is split on dots, each part is parsed as an integer, and the
 * first three are checked to lie in 0..255; the reply is NO_ERRORS followed by one byte per part.
 * Malformed names, out-of-range numbers and lookup errors all end in a one-byte
 * ERROR_INVALID_PARAM reply.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.content.Context

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.HandlerVersion

/**
 *  Чтение версии фронта
 */
class HandlerCommandGetFrontVersion @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_VERSION_FRONT_APPLICATION

    companion object {
        const val TAG = "HandlerGetProtocolVersion"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // Splitting with limit 4 keeps at most four parts, so 1.2.3.4.5 leaves 4.5 as the last
            // part and its toInt throws; a non-numeric part such as 3-beta throws the same way.
            val nameVersion = HandlerVersion(
                appContext.packageManager,
                "ru.obmenia.scales.front"
            ).getVersionName()
                .split(".", limit = 4)
                .map { it.toInt() }
            // A name with fewer than three parts fails here with an index exception, and a value
            // outside 0..255 makes check throw IllegalStateException; both reach the catch below.
            check(nameVersion[0] in 0..<256) { "first number version ${nameVersion[0]} not belong to the range 0..15" }
            check(nameVersion[1] in 0..<256) { "second number version ${nameVersion[1]} not belong to the range 0..15" }
            check(nameVersion[2] in 0..<256) { "third number version ${nameVersion[2]} not belong to the range 0..255" }

            // For version 1.2.30 the reply is NO_ERRORS, 1, 2, 30; values above 127 go out as
            // negative signed bytes with the same bit pattern.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + nameVersion.map {
                it.toByte()
            }.toByteArray()
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
