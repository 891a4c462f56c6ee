package ru.obmenia.scales.service.hardware.customerDisplay.impl

/**
 * Task to init Weighing Timer.
 */
internal class InitializeWeighingTimerTask(
    private val impl: CustomerDisplayHolderImpl
) {
    /**
     * Run task and return the display to its default state.
     */
    suspend fun run() {
        // Initialising only resets the display; this task starts no timer itself.
        impl.setDefaultState()
    }
}
