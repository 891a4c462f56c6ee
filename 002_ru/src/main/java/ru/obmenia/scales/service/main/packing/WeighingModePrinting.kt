/*
 * Prints a label from the current weight and tare, using 0.0 when no reading exists, with a 3000
 * timeout.
 */
package ru.obmenia.scales.service.main.packing

internal suspend fun WeighingMode.printLabelAfterWeighing() {
    printLabelWithTimeout(
        scalesHolderImpl?.getWeightAndTare()?.weight ?: 0.0,
        scalesHolderImpl?.getWeightAndTare()?.tare ?: 0.0,
        3000L
    )
}
