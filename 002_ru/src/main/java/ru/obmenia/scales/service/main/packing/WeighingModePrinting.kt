/*
 * Prints a label from the current weight and tare, using 0.0 when no reading exists, with a 3000
 * timeout.
 */
package ru.obmenia.scales.service.main.packing

internal suspend fun WeighingMode.printLabelAfterWeighing() {
    val weightAndTare = scalesHolderImpl?.getWeightAndTare()
    printLabelWithTimeout(
        weightAndTare?.weight ?: 0.0,
        weightAndTare?.tare ?: 0.0,
        3000L
    )
}
