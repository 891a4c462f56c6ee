/*
 * Holds one printer's hardware settings: a connection description and the printer's own
 * parameters. It can copy them, either fully or with a new connection, and can produce a default
 * configuration as JSON. Both fields have abstract types. A Gson that reads this JSON back needs
 * the deserializers from BaseSettingsConnection and BaseSettingsPrinter.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer

import com.google.gson.Gson

import ru.obmenia.scales.service.main.settings.hardware.base.HardwareSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed

data class HardwareSettingsPrinterHolder(
    override val connectionSettings: BaseSettingsConnection,
    val printerSettings: BaseSettingsPrinter
) : HardwareSettings {
    override fun clone(): HardwareSettings {
        return cloneSettings()
    }

    /**
     * Makes a deep copy. Each part copies itself through its own cloneSettings, so changes to the
     * copy don't reach this holder.
     */
    fun cloneSettings(): HardwareSettingsPrinterHolder {
        return HardwareSettingsPrinterHolder(
            this.connectionSettings.clone(),
            this.printerSettings.clone()
        )
    }

    /**
     * The given connectionSettings is stored as passed, not copied, while the printer settings are
     * cloned. The caller must not share that connection object with other settings it will later
     * change.
     */
    override fun clone(connectionSettings: BaseSettingsConnection): HardwareSettingsPrinterHolder {
        return HardwareSettingsPrinterHolder(
            connectionSettings,
            this.printerSettings.clone()
        )
    }

    companion object {
        /**
         * Default settings for start app
         */
        fun getDefualt(gson: Gson): String {
            // The default uses an SPI connection and a MelreLix printer. The passed gson determines
            // the JSON written for the abstract-typed fields.
            val defaultSettings = HardwareSettingsPrinterHolder(
                connectionSettings = SpiSettingsConnection("/dev/spidev2.0"),
                printerSettings = MelreLixPrinterSettings(
                    printerMode = PrinterMode.PRINT_MODE_PRE_FEED,
                    density = PrinterDensity.DENSITY_1,
                    paperPeel = PrinterPaperPeel.PAPER_PEEL_0,
                    speed = PrinterSpeed.SPEED_80,
                    typeMelreLixPrinter = "bls/448/181/55"
                )
            )

            return gson.toJson(defaultSettings)
        }
    }
}
