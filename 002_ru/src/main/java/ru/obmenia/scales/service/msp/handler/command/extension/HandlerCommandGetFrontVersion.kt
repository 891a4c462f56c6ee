/*
 * Replies to the front-application version request with the version of the installed package
 * ru.obmenia.scales.front. The version name is read through HandlerVersion, split on dots and
 * parsed to integers. Each integer is then sent as one byte after a NO_ERRORS status. Any failure
 * along the way, whether the package lookup, the parsing or the range checks, is logged and turned
 * into a one-byte ERROR_INVALID_PARAM reply.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.HandlerVersion

class HandlerCommandGetFrontVersion @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerGetProtocolVersion"
    }

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_GET_VERSION_FRONT_APPLICATION

    override suspend fun handleData(data: ByteArray, size: UInt): ByteArray {
        return try {
            val packageManager = appContext.packageManager
            val handlerVersion = HandlerVersion(
                packageManager,
                "ru.obmenia.scales.front",
                )
            // At most four parts are kept, so "1.2.3" gives [1, 2, 3] and the reply NO_ERRORS, 1,
            // 2, 3. A name with fewer than three parts, or a non-numeric part such as "3-beta",
            // throws here or at the checks below and ends in the catch.
            val versionFront = handlerVersion.getVersionName().split(".", limit = 4).map { str ->
                str.toInt()
            }

            // Проверка, что все значения в диапозоне байта
            if (versionFront[0] !in 0..255) {
                error("first number version ${versionFront[0]} not belong to the range 0..15")
            }
            if (versionFront[1] !in 0..255) {
                error("second number version ${versionFront[1]} not belong to the range 0..15")
            }
            if (versionFront[2] !in 0..255) {
                error("third number version ${versionFront[2]} not belong to the range 0..255")
            }

            byteArrayOf(
                ObmeniaScalesError.NO_ERRORS.byte,
                *versionFront.map { it.toByte() }.toByteArray(),
            )
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(
                ObmeniaScalesError.ERROR_INVALID_PARAM.byte,
            )
        }
    }
}
