/*
 * Drives a ZPL label printer over a serial, USB-serial, USB CDC, TCP or UDP link, chosen from the
 * printer settings. Construction launches reInit on the IO dispatcher, which builds one
 * IDeviceInteractor for the connection type and opens it. Every later call then shares that
 * interactor field. print sends a ^PW width command sized to the bitmap and runs a round of status
 * queries whose replies are only logged. It then converts the bitmap through ZPLHelper into
 * packets and writes them once per copy. setDensity and printheadTest follow the same open, write
 * and close pattern outside the print path, logging failures instead of returning codes.
 */
package ru.obmenia.scales.service.sdk.wrappers.zpl

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.PrinterState
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.TcpDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.UdpDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.reader.ObmeniaPacketReader
import ru.obmenia.scales.service.hardware.connection.rs.RsDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usbCdc.UsbCdcDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsDeviceInteractor
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbCdcSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType

import unnamed.ZPLHelper

class ZplLabelLabelPrinter(
    private val context: Context,
    private val settings: HardwareSettingsPrinterHolder
) : HardwarePrinter {
    /**
     * Stays null when the connection settings match no known type, when opening in reInit fails,
     * or until the launched reInit has assigned it.
     */
    private var interactor: IDeviceInteractor? = null

    private var printerState: PrinterState = PrinterState.NORMAL
    /**
     * Only print assigns this; setDensity and printheadTest keep their own local flags and leave
     * it untouched.
     */
    var isOpened = false
    val scope = CustomCoroutineScope()

    private var width = 700

    init {
        // reInit runs asynchronously, so a print that arrives before it finishes sees a null
        // interactor.
        scope.launch(Dispatchers.IO) {
            reInit(settings)
        }
    }

    override val printerType: PrinterType
        get() = PrinterType.ZPL_PRINTER

    override suspend fun print(
        bitmap: Bitmap,
        copiesCount: Int
    ): HardwarePrinter.PrintResult {
        val openResult = interactor?.open()
        // Waits 100 ms after opening before the result is recorded and anything is written.
        delay(100)
        // A null interactor yields a null open result, which is recorded here as not opened.
        isOpened = openResult ?: false

        // Only an explicit failure aborts; a missing interactor falls through to the write check
        if (openResult == false) {
            Log.e(TAG, "Failed to open USB printer")
            return HardwarePrinter.PrintResult.ERROR_NOT_INITIALIZED
        }

        // For a bitmap 576 pixels wide, this builds "^XA^PW576^XZ".
        val setWidthCommand = "^XA^PW${bitmap.width}^XZ"

        // With a null interactor the comparison with true fails, so a missing interactor ends here
        // with ERROR_UNKNOWN rather than at the open check.
        if (interactor?.write(setWidthCommand.toByteArray()) != true) {
            Log.e(TAG, "Failed to send set width command to printer")
            interactor?.close()
            return HardwarePrinter.PrintResult.ERROR_UNKNOWN
        }

        // The Boolean result is ignored, so failed or empty query replies never stop the print.
        fetchPrinterConfig()

        val command = ZPLHelper.generateZPLCommandSendImage(bitmap, 0, 0)
        // The whole image command is split into packets using a size argument of 15000, and the
        // same list is reused for every copy.
        val packets = ZPLHelper.splitZPLCommandIntoPackets(command, 15 * 1000)

        // Each copy resends every packet, so 3 copies of a 4-packet image make 12 writes. A
        // copiesCount of zero or less writes nothing and still returns SUCCESS. A failed write
        // stops at once, after earlier copies have already been sent.
        repeat(copiesCount) {
            for (packet in packets) {
                if (interactor?.write(packet.toByteArray()) != true) {
                    Log.e(TAG, "Failed to send ZPL command packet")
                    interactor?.close()
                    return HardwarePrinter.PrintResult.ERROR_UNKNOWN
                }
            }
        }

        interactor?.close()

        return HardwarePrinter.PrintResult.SUCCESS
    }

    override fun setup(
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Int,
        paperPeel: Int
    ): Int? {
        return 0
    }

    override fun setup(
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Double,
        paperPeel: Int,
        detectNoPaper: Int,
        headSensorLen: Int
    ): Int? {
        return 0
    }

    /**
     * Returns false when there is no interactor. Nothing in this class sets the state back to
     * NORMAL afterwards.
     */
    override fun close(): Boolean {
        printerState = PrinterState.OFF
        return interactor?.close() == true
    }

    override fun open(): Boolean {
        return false
    }

    override val state: PrinterState
        get() = printerState

    override val isNoPaper: Boolean
        get() = false

    /**
     * Failures are only logged, so the caller cannot tell whether the density was applied.
     */
    suspend fun setDensity(density: Int) {
        val command = ZPLHelper.generateZPLCommandSetDensity(density)

        val isOpened = interactor?.open() ?: false
        if (!isOpened) {
            Log.e(TAG, "Failed to open USB printer")
            return
        }

        if (interactor?.write(command.toByteArray()) != true) {
            Log.e(TAG, "Failed to send set density command to printer")
            interactor?.close()
            return
        }

        interactor?.close()

        Log.i(TAG, "Set density to $density")
    }

    suspend fun printheadTest(width: Int, height: Int) {
        val isOpened = interactor?.open() ?: false
        if (!isOpened) {
            Log.e(TAG, "Failed to open USB printer")
            return
        }

        // The command is built from the given width and height plus fixed arguments 1, 2 and 1,
        // and is sent once.
        val command = ZPLHelper.generateCheckerboardPattern(width, height, 1, 2, 1)

        if (interactor?.write(command.toByteArray()) != true) {
            Log.e(TAG, "Failed to send printhead test command to printer")
            interactor?.close()
            return
        }

        interactor?.close()

        Log.i(TAG, "Printhead test command sent")
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * Each query is written and then answered by a single read(1000). A failed write skips the
     * read for that query, yet the loop still goes on to the rest. The result is true only if
     * every query was written and got a non-empty reply.
     */
    private suspend fun fetchPrinterConfig(): Boolean {
        val commands = listOf(
            "~HI~HS~HM ^XA^HW*:*.*^XZ",
            "^XA^HH^XZ",
            "^XA^HS^XZ",
        )

        var allSuccessful = true

        for (command in commands) {
            val isWritten = interactor?.write(command.toByteArray()) ?: false

            if (!isWritten) {
                Log.e(TAG, "Failed to send command: $command")
                allSuccessful = false
                continue
            }

            val response = interactor?.read(1000)

            if (response == null || response.isEmpty()) {
                Log.e(TAG, "Empty response for command: $command")
                allSuccessful = false
            } else {
                Log.d(TAG, "Response for command: $command - ${ZPLHelper.parseResponse(response, command)}")
            }
        }

        return allSuccessful
    }

    private suspend fun reInit(settings: HardwareSettingsPrinterHolder): Boolean {
        // Any earlier connection is closed and dropped before a new one is chosen, so two
        // interactors are never held at once.
        interactor?.close()
        interactor = null

        when (settings.connectionSettings) {
            is RsSettingsConnection -> {
                interactor = RsDeviceInteractor(settings.connectionSettings as RsSettingsConnection)
            }

            is UsbRsSettingsConnection -> {
                interactor = UsbRsDeviceInteractor(context, settings.connectionSettings as UsbRsSettingsConnection)
            }

            is UsbCdcSettingsConnection -> {
                interactor = UsbCdcDeviceInteractor(context, settings.connectionSettings as UsbCdcSettingsConnection)
            }

            is EthSettingsConnection -> {
                val type = (settings.connectionSettings as EthSettingsConnection).protocolType

                // Any protocol type other than TCP, not just UDP, selects the UDP interactor.
                interactor = if (type == NetworkProtocolType.TCP) {
                    TcpDeviceInteractor(
                        settings.connectionSettings as EthSettingsConnection,
                        ObmeniaPacketReader()
                    )
                } else {
                    UdpDeviceInteractor(
                        settings.connectionSettings as EthSettingsConnection,
                        ObmeniaPacketReader()
                    )
                }
            }

            else -> {
                LoggerApp.error(TAG, "Unknown hardware settings type ${settings.connectionSettings}")
                interactor = null

                return false
            }
        }

        val isOpened = interactor?.open() ?: false

        if (!isOpened) {
            // Clearing the interactor on a failed open makes print fail at its width write with
            // ERROR_UNKNOWN until reInit runs again.
            interactor = null
        }

        return isOpened
    }


    companion object {
        private const val TAG = "ZPLLabelPrinter"
    }
}
