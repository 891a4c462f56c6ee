/*
 * Requires printable items to expose tare, gross and net weights as doubles.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

interface IWithWeightData {
    val tare: Double
    val grossWeight: Double
    val netWeight: Double
}
