/*
 * Lets a printable item carry PrintableProductPredictionData, which may be null.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

import ru.obmenia.scales.service.hardware.printer.model.PrintableProductPredictionData

interface IWithPrediction {
    val prediction: PrintableProductPredictionData?
}
