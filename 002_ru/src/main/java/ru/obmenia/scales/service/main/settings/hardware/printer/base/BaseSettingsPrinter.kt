/*
 * Base type for printer settings, with Gson support for storing it by its abstract type. The type
 * field acts as the JSON discriminator. The deserializer reads it and hands the same JSON to the
 * matching concrete class.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer.base

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.ZplPrinterSettings

abstract class BaseSettingsPrinter(
    val type: PrinterType
) {

    abstract fun clone(): BaseSettingsPrinter

    companion object {
        /**
         * context.serialize(Object) uses the printer's runtime class, so subclass fields and type
         * are written.
         */
        fun getSerializer() =
            JsonSerializer<BaseSettingsPrinter> { printer, type, context ->
                return@JsonSerializer context.serialize(printer)
            }

        // Picks the concrete settings class by the stored printer type
        fun getDeserializer() =
            JsonDeserializer<BaseSettingsPrinter> { src, type, context ->
                val printerType: PrinterType? = context.deserialize(
                    src.asJsonObject.get("type"),
                    PrinterType::class.java
                )
                // A missing or unrecognised type gives a null printerType, so the result is null
                // rather than an exception. CN_MEET_POS, ZPL_PRINTER and FAKE_PRINTER are the only
                // values that are handled.
                return@JsonDeserializer when (printerType) {
                    PrinterType.CN_MEET_POS -> context.deserialize(src, MelreLixPrinterSettings::class.java)
                    PrinterType.ZPL_PRINTER -> context.deserialize(src, ZplPrinterSettings::class.java)
                    PrinterType.FAKE_PRINTER -> context.deserialize(src, FakePrinterSettings::class.java)
                    else -> null
                }
            }
    }
}
