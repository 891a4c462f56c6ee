/*
 * Connects the printer holder's last printable-data flow to a ProductPrintLabelCollector so each
 * new label reaches monitoring.
 */
package ru.obmenia.scales.service.monitoring

/**
 * Подписывается на печатаемые этикетки и передаёт их в ProductPrintLabelCollector
 */
internal class ProductPrintLabelObserver(
    private val monitoring: Monitoring,
    private val sendingRecognitionPicturesToS3: Boolean
) {
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        monitoring.printerHolderImpl.lastPrintableDataFlow.collect(
            ProductPrintLabelCollector(
                monitoring,
                sendingRecognitionPicturesToS3
            )
        )
    }
}
