/*
 * Forwards each non-null printable item from a flow to Monitoring after a 300 ms delay, which also
 * holds back the next emission for that time.
 */
package ru.obmenia.scales.service.monitoring

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

class PrintLabelCollector(private val monitoring: Monitoring) : FlowCollector<PrintableData?> {
    override suspend fun emit(value: PrintableData?) {
        if (value == null)
            return

        delay(300)
        monitoring.sendToMonitoring(value)
    }
}
