/*
 * Builds a HardwarePrinter from a settings holder, picking the implementation by the printer type
 * in those settings. Callers set the settings, optional calibration and optional context through
 * chained setters that return the builder, then call build. Each type needs different inputs. The
 * CN_MEET_POS printer needs calibration and an SPI connection, the ZPL printer needs a context and
 * a USB_CDC connection, and the fake printer needs a context and FakePrinterSettings. Missing or
 * mismatched inputs mostly raise IllegalArgumentException.
 */
package ru.obmenia.scales.service.sdk.printer

import android.content.Context

import cn.melrelix.pos.LabelPrinter

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.fake.FakeLabelPrinter
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.wrappers.zpl.ZplLabelLabelPrinter

class LabelPrinterBuilder {

    /**
     * All three fields start null and stay null until set; build checks them only for the printer
     * types that need them.
     */
    private var settings: HardwareSettingsPrinterHolder? = null
    private var printerCalibrationSettings: PrinterCalibrationSettings? = null
    private var context: Context? = null

    fun setSettings(settings: HardwareSettingsPrinterHolder): LabelPrinterBuilder {
        this.settings = settings
        return this
    }

    fun setPrinterCalibrationSettings(settings: PrinterCalibrationSettings): LabelPrinterBuilder {
        this.printerCalibrationSettings = settings
        return this
    }

    fun setContext(context: Context): LabelPrinterBuilder {
        this.context = context
        return this
    }

    /**
     * Throws IllegalArgumentException when setSettings was never called.
     */
    fun build(): HardwarePrinter {
        val targetSettings = settings ?: throw IllegalArgumentException("settings not set")
        LoggerApp.debug(
            TAG,
            "build new printer with type: ${targetSettings.printerSettings.type}"
        )

        // The when is used as the return value with no else branch, so every PrinterType must have
        // a branch here.
        return when (targetSettings.printerSettings.type) {
            PrinterType.CN_MEET_POS -> generateMelreLixPrinter(targetSettings)
            PrinterType.FAKE_PRINTER -> generateFakePrinter(targetSettings = targetSettings)
            PrinterType.ZPL_PRINTER -> generateZPLPrinter(settings = targetSettings)
        }
    }

    /**
     * The casts below rely on the holder pairing an SPI connection with MelreLixPrinterSettings for
     * this type. Calibration is checked before the casts, so the later !! cannot fail.
     */
    private fun generateMelreLixPrinter(settings: HardwareSettingsPrinterHolder): LabelPrinter {
        // Each generator repeats the type check, so it rejects settings of another type on its
        // own.
        if (settings.printerSettings.type != PrinterType.CN_MEET_POS) {
            throw IllegalArgumentException("call this function need of settings has other type")
        }
        if (settings.connectionSettings.connectionType != HardwareConnectionType.SPI) {
            throw IllegalArgumentException("this printer (${PrinterType.CN_MEET_POS.name}) must be connected via SPI")
        }
        if (printerCalibrationSettings == null) {
            throw IllegalArgumentException("this printer (${PrinterType.CN_MEET_POS.name}) calibration settings is null")
        }

        val connectionSettings = settings.connectionSettings as SpiSettingsConnection
        val printerSettings = settings.printerSettings as MelreLixPrinterSettings

        return LabelPrinter(connectionSettings, printerSettings, printerCalibrationSettings!!)
    }

    private fun generateZPLPrinter(
        settings: HardwareSettingsPrinterHolder
    ): ZplLabelLabelPrinter {
        if (settings.printerSettings.type != PrinterType.ZPL_PRINTER) {
            throw IllegalArgumentException("call this function need of settings has other type")
        }
        // Unlike the SPI path, the whole holder is passed on rather than split into typed
        // connection and printer settings.
        if (settings.connectionSettings.connectionType != HardwareConnectionType.USB_CDC) {
            throw IllegalArgumentException("this printer (${PrinterType.ZPL_PRINTER.name}) must be connected via USB")
        }
        // context!! throws NullPointerException rather than IllegalArgumentException when
        // setContext was not called.
        return ZplLabelLabelPrinter(
            context = context!!,
            settings = settings
        )
    }

    private fun generateFakePrinter(
        targetSettings: HardwareSettingsPrinterHolder
    ): FakeLabelPrinter {
        // The context is checked first, so a missing context is reported even when the settings
        // type is also wrong.
        if (context == null) {
            throw IllegalArgumentException("fake printer need set context")
        }
        if (targetSettings.printerSettings.type != PrinterType.FAKE_PRINTER) {
            throw IllegalArgumentException("call this function need of settings has other type (FAKE_PRINTER)")
        }
        // After this is-check, the cast to FakePrinterSettings below cannot fail.
        if (targetSettings.printerSettings !is FakePrinterSettings) {
            throw IllegalArgumentException("this printer (${PrinterType.FAKE_PRINTER.name}) has unknown settings ")
        }

        return FakeLabelPrinter(
            context = context!!,
            printerSettings = targetSettings.printerSettings as FakePrinterSettings
        )
    }

    companion object {
        private const val TAG = "PrinterBuilder"
    }
}
