/*
 * Prints a label, suspends until the end-of-printing flag is set, then saves a log entry with the
 * product name, weight, tare and label number, and returns the stored success flag. The two Ref
 * flags are handed to the result handler, and the loop ends only once isEndOfPrinting becomes
 * true.
 */
package ru.obmenia.scales.service.main.packing

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.util.extensions.roundTo

internal suspend fun WeighingMode.printingResult(
    printableData: PrintableData,
    weight: Double,
    scaleTare: Double,
    markingCode: MarkingDto?,
): Boolean {
    val printingResult = Ref.BooleanRef()
    val isEndOfPrinting = Ref.BooleanRef()

    printerHolder?.printLabel(printableData, PrintLabelResultHandler(markingCode, this, printingResult, isEndOfPrinting))

    // Wait until the printer reports that printing is finished
    while (isEndOfPrinting.element.not()) {
        // Checks the flag every 50 ms with no upper bound; delay suspends the coroutine rather
        // than blocking the thread.
        delay(50)
    }

    // Only product and in-cart labels carry a number; other printable kinds are logged without
    // one.
    val number: Int? = when (printableData) {
        is PrintableData.PrintableProduct -> printableData.number
        is PrintableData.PrintableProductInCart -> printableData.number
        else -> null
    }

    // Saved after every print attempt, whether or not it succeeded; the label number text is
    // appended only when number is non-null.
    logScalesRepository.save(
        LogScalesDto(
            LogScalesType.LABEL_PRINTING,
            " A label was printed for product ${currentProduct?.purchase?.product?.name}. " +
                    "Weight = ${weight.roundTo(3)}; tare = ${scaleTare.roundTo(3)};" +
                    "${if (number == null) {
                        ""
                    } else {
                        " Label number = $number"
                    }}"
        )
    )

    return printingResult.element
}
