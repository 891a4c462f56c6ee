/*
 * Acts as the printer's result callback for one printed PrintableData. On success it launches IO
 * work on the holder's scope that records the label when label statistics are on, then clears
 * older statistics. The caller's callback gets the result right away without waiting for that
 * work. On failure only the caller's callback runs.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

class PrintingResultListener(
    private val holder: PrinterHolderImpl,
    private val onPrintingResult: ((Boolean) -> Unit)?,
    private val printableData: PrintableData
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        LoggerApp.debug("LabelPrinterHolder", "onPrintingResult: $success")
        if (success) {
            holder.scope.launch(Dispatchers.IO) {
                val labelPrintingStatisticConfig = holder.labelPrintingStatisticSettings.getLabelPrintingStatisticConfig()
                // The cleanup of older statistics below runs whether or not this flag is on.
                if (labelPrintingStatisticConfig.isOn) {
                    val printableLabelSimpleData = printableData.getPrintableLabelSimpleData()
                    LoggerApp.debug("LabelPrinterHolder", "printableLabelSimpleData: $printableLabelSimpleData")
                    holder.labelPrintingStatisticSaver.confirmLabelPrintingAndSave(printableLabelSimpleData)
                }
                // удалить устаревшую статистику
                holder.clearOlderStatistic()
            }
            onPrintingResult?.invoke(true)
        } else {
            onPrintingResult?.invoke(false)
        }
    }
}
