package ru.obmenia.scales.service.main.packing

import kotlinx.coroutines.delay
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.util.extensions.roundTo

/**
 * Prints the label, suspends until the printer callback fires, then logs weight and tare rounded
 * to three places and returns the callback's result.
 */
suspend fun WeighingMode.printLabelAndLog(
    printableData: Any,
    markingCode: MarkingDto?,
    weight: Double,
    scaleTare: Double,
): Boolean {
    // Stays false unless the callback reports success.
    var printingResult = false
    var isEndOfPrinting = false

    printerHolder?.printLabel(
        printableData = printableData as PrintableData,
        callback = { result ->
            printingResult = result
            isEndOfPrinting = true
        }
    )

    // Wait until the printer callback reports the end of printing
    while (!isEndOfPrinting) {
        delay(50)
    }

    // The log entry is saved once printing has ended, whether it succeeded or not.
    logScalesRepository.save(
        dto = LogScalesDto(
            type = LogScalesType.LABEL_PRINTING,
            description = " A label was printed for product ${currentProduct?.purchase?.product?.name}." +
                    " Weight = ${weight.roundTo(3)} and tare = ${scaleTare.roundTo(3)}"
        )
    )

    return printingResult
}
