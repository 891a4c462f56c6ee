package ru.obmenia.scales.service.hardware.printer.impl

import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

/**
 * The customer display gets the data before the flow emission, which may suspend.
 */
internal suspend fun PrinterHolderImpl.emitPrintableData(
    displayIsOn: Boolean,
    printableData: PrintableData
) {
    // положить на экран покупателя если доступно
    if (displayIsOn) {
        sendToCustomerDisplay(printableData)
    }

    // опубликовать последние данные для печати
    _lastPrintableDataFlow.emit(printableData)
}
