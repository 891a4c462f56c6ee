/*
 * Handles the test-label print command by asking the printer holder to print the fixed test
 * product, then turning the outcome into a one-byte result reply. Success answers NO_ERRORS. A
 * paper-out posts a no-paper message to the shared message holder and answers
 * DEVICE_NOT_INITIALIZED. Any other failure is logged and answered with ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.PrintableData
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTestPrint @Inject constructor(
    settingsManager: ISettingsManager,
    private val printerHolder: IPrinterHolder,
    val scalesHolder: IScalesHolder,
    private val messages: ScaleMessagesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.PRINT_TEST_LABEL

    /**
     * The request bytes, size and host are not read; only the outcome of the print call decides
     * which single result byte goes back.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            printerHolder.printLabel(PrintableData.getTestProduct())
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: NoPaperException) {
            messages.setMessage(MessageNoPaper())
            LoggerApp.error("ApiService", "No paper error", e)
            byteArrayOf(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error with test print", e)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        private const val TAG = "HandlerCmdTestPrint"
    }
}
