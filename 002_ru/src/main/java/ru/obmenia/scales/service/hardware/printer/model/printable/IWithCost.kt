/*
 * Requires a printable item to expose a cost plus an optional discounted cost.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

interface IWithCost {
    val cost: Double
    val discountCost: Double?
}
