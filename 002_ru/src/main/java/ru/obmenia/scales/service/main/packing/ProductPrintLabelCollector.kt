/*
 * Collects printable label data and, when the AUTO_RESET_TARE setting is true, asks the scale to
 * reset tare once the platform is empty.
 */
package ru.obmenia.scales.service.main.packing

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

internal class ProductPrintLabelCollector(
    private val weighingMode: WeighingMode,
) : FlowCollector<PrintableData?> {
    override suspend fun emit(value: PrintableData?) {
        if (value == null) return

        // A missing setting, or any text other than "true" in any letter case, turns auto reset
        // off.
        val autoResetTare =
            (weighingMode.commonSettingsManager
                .get(SettingType.AUTO_RESET_TARE) as String?)
                ?.toBoolean() == true

        if (!autoResetTare) return

        delay(300)
        weighingMode.scalesHolderImpl?.requestTareResetOnPlatformEmpty()
    }
}
