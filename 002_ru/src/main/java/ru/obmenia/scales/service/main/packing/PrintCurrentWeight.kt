/*
 * Prints a label with the scale's current weight and tare, each 0.0 when unread, with a timeout of
 * 3000.
 */
package ru.obmenia.scales.service.main.packing

internal suspend fun WeighingMode.printCurrentWeight() {
    val weightAndTare = scalesHolderImpl?.getWeightAndTare()
    printLabelWithTimeout(
        weightAndTare?.weight
            ?: 0.0,
        weightAndTare?.tare
            ?: 0.0,
        3000L,
    )
}
