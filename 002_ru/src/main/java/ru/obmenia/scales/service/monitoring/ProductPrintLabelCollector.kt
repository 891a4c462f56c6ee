/*
 * Forwards each non-null printable label from a flow to monitoring after a fixed pause, passing
 * the S3 picture flag through.
 */
package ru.obmenia.scales.service.monitoring

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import kotlin.time.Duration.Companion.milliseconds

/**
 * Обработчик события "Печатаемая этикетка изменена"
 */
internal class ProductPrintLabelCollector(
    private val monitoring: Monitoring,
    private val sendingRecognitionPicturesToS3: Boolean
) :
    FlowCollector<PrintableData?> {
    /**
     * Отправляет данные этикетки в мониторинг с задержкой 300 мс
     */
    override suspend fun emit(value: PrintableData?) {
        // Null emissions are dropped with no delay and no send.
        if (value == null) return
        // The collector waits in emit, so this 300 ms pause also holds back the next label from
        // the same flow.
        delay(300.milliseconds)
        monitoring.sendToMonitoring(value, sendingRecognitionPicturesToS3)
    }
}
