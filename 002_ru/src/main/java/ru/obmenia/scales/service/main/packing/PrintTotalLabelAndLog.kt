package ru.obmenia.scales.service.main.packing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters

/**
 * Returns false without printing when there is no current product or printer holder.
 */
suspend fun WeighingMode.printTotalLabelAndLog(
    scope: CoroutineScope
): Boolean {
    var printingResult = false
    var isEndOfPrinting = false

    val product = currentProduct ?: return printingResult
    val holder = printerHolder ?: return printingResult

    holder.printLabel(
        printableData = Converters.convertToPrintableTotalLabel(product, currentProductOriginal!!),
        callback = { result ->
            printingResult = result
            if (result) {
                // Totals are cleared only after a successful print; a failed print leaves them in
                // place.
                currentProduct?.clearTotalResults()
            }

            isEndOfPrinting = true
        }
    )

    // Wait until the printer callback reports the end of printing
    while (!isEndOfPrinting) {
        delay(50)
    }

    // Runs after the callback, so on success the totals logged are read after clearTotalResults.
    // Product types other than weight and piece write no log entry.
    when (currentProduct?.purchase?.product?.type) {
        ProductType.WEIGHT.code -> {
            logScalesRepository.save(
                dto = LogScalesDto(
                    type = LogScalesType.LABEL_PRINTING,
                    description = " A total label was printed for product ${currentProduct?.purchase?.product?.name}." +
                            " Total weight = ${currentProduct?.totalWeight}, " +
                            "tare = ${currentProduct?.scaleTare} and ${currentProduct?.purchase?.weighingCount}"
                )
            )
        }
        ProductType.PIECE.code -> {
            logScalesRepository.save(
                dto = LogScalesDto(
                    type = LogScalesType.LABEL_PRINTING,
                    description = " A total label was printed for product ${currentProduct?.purchase?.product?.name}." +
                            " Total quantity = ${currentProduct?.totalQuantity}, " +
                            "tare = ${currentProduct?.scaleTare} and ${currentProduct?.purchase?.weighingCount}"
                )
            )
        }
    }

    return printingResult
}
