/*
 * Drives a label printer reached through an SPI device path by calling the native spiprinter
 * library, and maps the platform's HardwarePrinter and PageFeedable calls onto its external
 * functions. The native handle returned by open is kept in id. Every wrapper checks that handle
 * first and returns null, false, -1 or ERROR_NOT_INITIALIZED while none is held. open() must run
 * before printing: it reopens the handle, applies the print settings and calibration in one
 * setupEx call, and sets state to NORMAL or ERROR_SETUP. close() releases the handle and puts
 * state back to OFF.
 */
package cn.melrelix.pos

import android.graphics.Bitmap
import android.util.Log

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.PrinterState
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.hardware.printer.base.PageFeedable
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings

class LabelPrinter(
    spiSettingsConnection: SpiSettingsConnection,
    melreLixPrinterSettings: MelreLixPrinterSettings,
    val printerCalibrationSettings: PrinterCalibrationSettings
): HardwarePrinter, PageFeedable {
    /**
     * Native handle from open(spiPath, type), where null means there is no connection. Each
     * wrapper reads it before any native call. close() resets it, so a released handle is never
     * passed to native code again.
     */
    private var id: Long? = null

    override val printerType: PrinterType = PrinterType.CN_MEET_POS

    /**
     * Only initPrinter and close change this value. Callers therefore see OFF until an open
     * succeeds and again after close.
     */
    final override var state: PrinterState = PrinterState.OFF
        private set

    private val spiPath: String = spiSettingsConnection.path
    private val printerSettings: MelreLixPrinterSettings = melreLixPrinterSettings

    companion object {
        const val TAG = "SpiLabelPrinter"
    }

    /**
     * Loading the library here binds all the external functions below. Constructing the class
     * throws UnsatisfiedLinkError if libspiprinter cannot be loaded.
     */
    init {
        Log.d(TAG, "LOAD LIBRARY")
        System.loadLibrary("spiprinter")
    }

    private fun initPrinter() {
        // An existing handle is released first, so calling open() twice does not leave two native
        // connections.
        if (id != null) close()
        Log.d(TAG, "initialization")
        id = open(spiPath, printerSettings.typeMelreLixPrinter)
        Log.d(TAG, "initialization id=$id")
        id?.let {
            val version = getFirmwareVersion(it)
            LoggerApp.info(TAG, "The spiLabelPrinter driver version $version has been initialized")
        }

        val setupResult = setup(
            printMode = printerSettings.printerMode.code,
            speed = printerSettings.speed.code,
            density = printerSettings.density.code,
            paperAdjust = printerCalibrationSettings.paperAdjust.toDouble(),
            paperPeel = printerSettings.paperPeel.code,
            detectNoPaper = 1,
            headSensorLen = printerCalibrationSettings.headSensorLen
        )

        // Only a native result of exactly 0 counts as success. Any other code, or null when no
        // handle is held, sets ERROR_SETUP.
        state = if (setupResult == 0) {
            PrinterState.NORMAL
        } else {
            PrinterState.ERROR_SETUP
        }
        Log.d(TAG, "setupResult=${setupResult}")
    }

    override fun close(): Boolean {
        // Returns false when nothing is open. Otherwise the native close result is ignored, and
        // the handle is dropped and state set to OFF either way.
        return when (id) {
            null -> false
            else -> {
                close(id!!)
                id = null
                state = PrinterState.OFF
                true
            }
        }
    }

    override val isNoPaper: Boolean
        get() {
            // A non-zero value from the native sensor query means paper is out. With no handle
            // this returns false, so it does not signal a missing connection.
            id?.let {
                return isNoPaper(it) != 0
            }
            return false
        }

    override fun open(): Boolean {
        // Succeeds only when initPrinter ended in NORMAL. After an ERROR_SETUP the handle stays
        // open until close() is called.
        initPrinter()
        return state == PrinterState.NORMAL
    }

    /**
     * This overload calls native setup with an Int paperAdjust and has no paper-detection or
     * sensor-distance arguments. It returns null when no handle is open.
     */
    override fun setup(printMode: Int, speed: Int, density: Int, paperAdjust: Int, paperPeel: Int): Int? {
        return id?.let { id ->
            Log.e(TAG, "Settings setup printMode: $printMode, speed: $speed, density: $density, paperAdjust: $paperAdjust, paperPeel: $paperPeel")
            setup(
                id = id,
                printMode = printMode,
                speed = speed,
                density = density,
                paperAdjust = paperAdjust,
                paperPeel = paperPeel
            )
        }
    }

    /**
     * Overload used by initPrinter. It forwards to setupEx and returns that native status, or null
     * when no handle is open.
     */
    override fun setup(
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Double,
        paperPeel: Int,
        detectNoPaper: Int,
        headSensorLen: Int
    ): Int? {
        return id?.let { id ->
            Log.e(TAG, "Settings setup printMode: $printMode, speed: $speed, density: $density, paperAdjust: $paperAdjust, paperPeel: $paperPeel, detectNoPaper: $detectNoPaper, headSensorLen: $headSensorLen")
            setupEx(
                id = id,
                printMode = printMode,
                speed = speed,
                density = density,
                paperAdjust = paperAdjust,
                paperPeel = paperPeel,
                detectNoPaper = detectNoPaper,
                headSensorLen = headSensorLen
            )
        }
    }

    /**
     * Checks run in order: handle present, then paper present, then the native print of
     * copiesCount copies. For example, a native return of 3 is logged and mapped to ERROR_UNKNOWN.
     * A missing handle goes straight to ERROR_NOT_INITIALIZED without querying the paper sensor.
     */
    override suspend fun print(bitmap: Bitmap, copiesCount: Int): HardwarePrinter.PrintResult {
        return id?.let {
            when {
                isNoPaper -> HardwarePrinter.PrintResult.ERROR_NO_PAPER
                else -> {
                    when (val result = print(it, bitmap, copiesCount)) {
                        0 -> HardwarePrinter.PrintResult.SUCCESS
                        else -> {
                            LoggerApp.warn(TAG, "Printer result not zero, actually $result")
                            HardwarePrinter.PrintResult.ERROR_UNKNOWN
                        }
                    }
                }
            }
        } ?: HardwarePrinter.PrintResult.ERROR_NOT_INITIALIZED
    }

    /**
     * Returns -1 when there is no connection; otherwise it passes the native result through
     * unchanged.
     */
    override fun feedPage(step: Int): Int {
        return if (id != null) {
            feedPage(id!!, step)
        } else
            -1
    }

    /**
     * Returns null instead of a status code when no handle is open.
     */
    fun feed(length: Int) = id?.let { feed(it, length) }

    private external fun getFirmwareVersion(id: Long): Int

    private external fun isNoPaper(id: Long): Int

    /**
     * Открыть соединение со spi принтером
     *
     * @param spiPath - путь к spi разъему
     * @param typeMelreLixPrinter - тип принтера MelreLix
     */
    private external fun open(spiPath: String, typeMelreLixPrinter: String): Long
    /**
     * Raw native calls. Each takes the handle from open and returns an integer status, which the
     * wrappers above read with 0 as success where they check it.
     */
    private external fun close(id: Long): Int
    private external fun feed(id: Long, feedLength: Int): Int
    private external fun feedPage(id: Long, step: Int): Int
    private external fun print(id: Long, bitmap: Bitmap, copies: Int): Int

    /**
     * Настройки печатающей головки
     *
     * @param id - идентификатор принтера, получаемый при вызове open
     * @param printMode - режим печати
     * @param speed - скорость печати
     * @param density - плотность печати
     * @param paperAdjust - смещение бумаги
     * @param paperPeel - режим отделения этикетки
     */
    private external fun setup(
        id: Long,
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Int,
        paperPeel: Int
    ): Int

    /**
     * Настройки печатающей головки
     *
     * @param id - идентификатор принтера, получаемый при вызове open
     * @param printMode - режим печати
     * @param speed - скорость печати
     * @param density - плотность печати
     * @param paperAdjust - смещение бумаги
     * @param paperPeel - режим отделения этикетки
     * @param detectNoPaper - обнаружение отсутствия бумаги
     * @param headSensorLen - расстояние от головки до датчика
     */
    private external fun setupEx(
        id: Long,
        printMode: Int,
        speed: Int,
        density: Int,
        paperAdjust: Double,
        paperPeel: Int,
        detectNoPaper: Int,
        headSensorLen: Int
    ): Int
}
