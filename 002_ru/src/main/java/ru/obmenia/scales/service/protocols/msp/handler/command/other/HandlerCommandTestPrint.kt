/*
 * Handles the protocol command that prints a test label and turns the outcome into a one-byte
 * result code. The printer is used only when the printer setting is on, the scales holder is
 * opened and a weight-and-tare reading is available; otherwise no print is attempted. A
 * missing-paper failure is reported three ways before its code is returned: as an on-screen
 * message, as an error log entry and as a saved scales log record. Any other throwable becomes a
 * single generic error code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * The settings and password managers are passed straight to HandlerCommandWithPassword and are not
 * kept as fields in this class.
 */
class HandlerCommandTestPrint @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    private val printerHolder: IPrinterHolder,
    val scalesHolder: IScalesHolder,
    private val messages: ScaleMessagesHolder,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository,
    private val printerSettingsManager: IPrinterSettingsManager,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.PRINT_TEST_LABEL

    /**
     * The request bytes, size and host are not read, and every path returns exactly one byte.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // The conditions are checked left to right and stop at the first false one, so the
            // weight reading is requested only when the printer is on and the scales are open.
            if (printerSettingsManager.getPrinterIsOn() && scalesHolder.isOpened && scalesHolder.getWeightAndTare() != null) {
                printerHolder.printLabel(PrintableData.getTestProductFromProtocol())
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else {
                LoggerApp.error(TAG, "Device not initialized")
                return byteArrayOf(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
            }
        } catch (e: NoPaperException) {
            messages.setMessage(MessageNoPaper())
            LoggerApp.error(TAG, "No paper error", e)
            // The saved record uses the no-paper text from string resources, so its wording
            // follows the device's current locale.
            logScalesRepository.save(LogScalesDto(LogScalesType.END_OF_PAPER, appContext.getString(R.string.no_paper)))
            return byteArrayOf(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error with test print", e)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        private const val TAG = "HandlerCmdTestPrint"
    }
}
