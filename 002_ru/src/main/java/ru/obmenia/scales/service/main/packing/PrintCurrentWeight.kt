package ru.obmenia.scales.service.main.packing

/**
 * A missing weight or tare prints as 0.0, with the print bounded by 3000 ms.
 */
internal suspend fun WeighingMode.printCurrentWeight() {
    printLabelWithTimeout(
        scalesHolderImpl?.getWeightAndTare()?.weight
            ?: 0.0,
        scalesHolderImpl?.getWeightAndTare()?.tare
            ?: 0.0,
        3000L,
    )
}
