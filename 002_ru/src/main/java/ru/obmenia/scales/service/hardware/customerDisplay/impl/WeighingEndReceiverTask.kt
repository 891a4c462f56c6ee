package ru.obmenia.scales.service.hardware.customerDisplay.impl

import kotlinx.coroutines.delay

/**
 * Task that finish weighing in customer display.
 */
internal class WeighingEndReceiverTask(
    private val impl: CustomerDisplayHolderImpl
) {
    /**
     * Run task.
     */
    suspend fun run() {
        // The display is reset one second (1000 ms) after weighing ends, not at once.
        delay(1000L)
        impl.setDefaultState()
    }
}
